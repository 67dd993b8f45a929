package com.soldedor.android.classical;

/**
 * Keys of the values kept in the app's own preferences (utils.SharedPreferencesUtil).
 */
public class Keys {

    /**
     * Suffix after an offline package type: the key "type + KEY_UNZIP_ID" holds that package's
     * unzip state (1 started, 2 unzipping, 3 done, 4 failed).
     */
    public static final String KEY_UNZIP_ID = "_unzip_state";

    /** One-shot flag: set when the camera could not be opened for lack of permission. */
    public static final String KEY_NO_CAMERA_PERMISSION_STATUS = "no_camera_permission_status";

    /** The education products JSON of the discovery page. */
    public static final String KEY_DISCOVERY = "discovery_edu_products";

    /** Time stamp (long) appended to appendix image URLs so that a new value reloads them. */
    public static final String KEY_SETTINGS_IMAGE_CAHCE = "settings_image_cache_time";

    private Keys() {
    }
}
