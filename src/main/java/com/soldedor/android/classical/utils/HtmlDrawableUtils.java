package com.soldedor.android.classical.utils;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of the drawables of HTML images, by address.
 */
public class HtmlDrawableUtils {

    private static final Map<String, Drawable> CACHE = new HashMap<>();

    private HtmlDrawableUtils() {
    }

    /** The cached drawable of this address, or null. */
    public static synchronized Drawable getDrawableByUrl(String url) {
        return url == null ? null : CACHE.get(url);
    }

    public static synchronized void saveDrawable(Drawable drawable, String url) {
        if (url != null && drawable != null) {
            CACHE.put(url, drawable);
        }
    }
}
