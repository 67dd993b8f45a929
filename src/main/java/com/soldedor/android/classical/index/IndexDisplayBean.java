package com.soldedor.android.classical.index;

/**
 * One index function of the home page and the search popup: its title, which function it is
 * (type) and how it is opened (jumpType).
 */
public class IndexDisplayBean {

    /** Pinyin index (拼音检字). */
    public static final int TYPE_SPELL = 1;
    /** Stroke index (笔画检字). */
    public static final int TYPE_STROKE = 2;
    /** Function words (常用文言虚词). */
    public static final int TYPE_XUCI = 3;
    /** Usage hints (提示). */
    public static final int TYPE_HINT = 4;
    /** Appendices (附录). */
    public static final int TYPE_APPENDIX = 5;
    /** The discovery page (learning columns and products). */
    public static final int TYPE_DISCOVERY = 6;

    /** Opened as a screen of the app (6 would be an ebook, which no dictionary here has). */
    public static final int JUMP_TYPE_NATIVE = 0;

    private String title;
    private int type;
    private int jumpType;

    public IndexDisplayBean(String title, int type, int jumpType) {
        this.title = title;
        this.type = type;
        this.jumpType = jumpType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getJumpType() {
        return jumpType;
    }
}
