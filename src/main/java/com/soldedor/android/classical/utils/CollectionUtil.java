package com.soldedor.android.classical.utils;

import android.app.Activity;

import com.nd.dictionary.module.ConfigProperty;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The collection (favourites) of the maker's collection component.
 */
public class CollectionUtil {

    /** The collection page of the announced component com.nd.social.collection. */
    public static final String COLLECTION_PAGE = "cmp://com.nd.social.collection/collection";

    private CollectionUtil() {
    }

    public static void goPageToCollection(Activity activity) {
        AppFactory.instance().goPage(activity, COLLECTION_PAGE);
    }

    /** The id under which a reading is collected: "dictId:identifier:spell". */
    public static String generateSourceId(String identifier, String spell) {
        return ConfigProperty.getDictId() + ":" + (identifier == null ? "" : identifier)
                + ":" + (spell == null ? "" : spell);
    }
}
