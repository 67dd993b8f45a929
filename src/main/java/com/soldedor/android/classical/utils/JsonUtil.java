package com.soldedor.android.classical.utils;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON from and to beans with one shared Jackson mapper that skips unknown properties.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /** The JSON of the object, or null when it cannot be written. */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            Log.e(TAG, "toJson", e);
            return null;
        }
    }

    /** The bean of the JSON, or null when the text is empty or not of this type. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            Log.e(TAG, "fromJson", e);
            return null;
        }
    }
}
