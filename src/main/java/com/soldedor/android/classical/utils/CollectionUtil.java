package com.soldedor.android.classical.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.nd.dictionary.module.ConfigProperty;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The collection (favourites) of the maker's collection component.
 */
public class CollectionUtil {

    /** The collection page of the announced component com.nd.social.collection. */
    public static final String COLLECTION_PAGE = "cmp://com.nd.social.collection/collection";
    /** The request code under which the add page answers (see addToCollection). */
    public static final int REQUEST_ADD_COLLECTION = 4097;

    private CollectionUtil() {
    }

    public static void goPageToCollection(Activity activity) {
        AppFactory.instance().goPage(activity, COLLECTION_PAGE);
    }

    /** Opens the component's add page for the reading; it answers activity's request REQUEST_ADD_COLLECTION with source_id and fav_id. */
    public static void addToCollection(Activity activity, String identifier, String word, String spell) {
        AppFactory.instance().goPageForResult(activity, Uri.parse("cmp://com.nd.social.collection/add").buildUpon()
                .appendQueryParameter("source_id", generateSourceId(identifier, spell))
                .appendQueryParameter("word", word).appendQueryParameter("spell", spell).toString(), REQUEST_ADD_COLLECTION);
    }

    /** Takes the reading of this fav id out of the signed-in user's collection. */
    public static void removeFromCollection(Context context, long favId) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.collection/remove?fav_id=" + favId);
    }

    /** The id under which a reading is collected: "dictId:identifier:spell". */
    public static String generateSourceId(String identifier, String spell) {
        return ConfigProperty.getDictId() + ":" + (identifier == null ? "" : identifier)
                + ":" + (spell == null ? "" : spell);
    }
}
