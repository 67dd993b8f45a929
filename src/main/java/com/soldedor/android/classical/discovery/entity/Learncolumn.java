package com.soldedor.android.classical.discovery.entity;

/**
 * A learning column tile of the discovery page: icon, title and a tile style (0, 1 or 2).
 */
public class Learncolumn {
    private int iconResId;
    private int titleResId;
    private int type;

    public Learncolumn() {
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
