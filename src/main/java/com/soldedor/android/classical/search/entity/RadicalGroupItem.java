package com.soldedor.android.classical.search.entity;

/**
 * Group header of a radical search: the radical, the remaining stroke count shared by the group's
 * characters, and how many characters the group holds.
 */
public class RadicalGroupItem {
    private final String radical;
    private final int strokes;
    private final int count;

    public RadicalGroupItem(String radical, int strokes, int count) {
        this.radical = radical;
        this.strokes = strokes;
        this.count = count;
    }

    public String getRadical() {
        return radical;
    }

    public int getStrokes() {
        return strokes;
    }

    public int getCount() {
        return count;
    }
}
