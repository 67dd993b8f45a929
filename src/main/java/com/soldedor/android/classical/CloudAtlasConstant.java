package com.soldedor.android.classical;

/**
 * Analytics event ids passed to CloudAtlas.onEvent.
 */
public class CloudAtlasConstant {

    /** The home search box was tapped. */
    public static final String DICT_HOME_SEARCH_ID = "dict_home_search";

    /** A discovery page (products, learning column) was opened. */
    public static final String DICT_ENTER_DISCOVERY_ID = "dict_enter_discovery";

    /** The collection was opened from the settings. */
    public static final String DICT_CHECK_COLLECT_ID = "dict_check_collect";

    /** A character recognised by the camera was looked up. */
    public static final String DICT_OCR_RECOGNIZE_ID = "dict_ocr_recognize";

    private CloudAtlasConstant() {
    }
}
