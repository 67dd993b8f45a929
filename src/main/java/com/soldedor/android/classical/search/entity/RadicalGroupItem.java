package com.soldedor.android.classical.search.entity;

/**
 * Group header of a radical search: the radical, the remaining stroke count shared by the group's
 * characters, and how many characters the group holds.
 */
public class RadicalGroupItem {
    private String radical;
    private int strokes;
    private int count;

    public RadicalGroupItem() {
    }

    public RadicalGroupItem(String radical, int strokes, int count) {
        this.radical = radical;
        this.strokes = strokes;
        this.count = count;
    }

    public String getRadical() {
        return radical;
    }

    public void setRadical(String radical) {
        this.radical = radical;
    }

    public int getStrokes() {
        return strokes;
    }

    public void setStrokes(int strokes) {
        this.strokes = strokes;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
