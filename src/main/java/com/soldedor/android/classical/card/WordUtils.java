package com.soldedor.android.classical.card;

/**
 * Markers placed around a highlighted passage in entry text. CommonUtils.generateBackGround gives
 * the text between them a grey background and removes the markers.
 */
public class WordUtils {
    public static String HTML_BG_COLOR_START = "[[bg]]";
    public static String HTML_BG_COLOR_END = "[[/bg]]";
}
