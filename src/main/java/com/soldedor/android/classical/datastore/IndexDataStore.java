package com.soldedor.android.classical.datastore;

import android.content.Context;

import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Model;
import com.soldedor.android.classical.datastore.bean.IndexLevelModel;
import com.soldedor.android.classical.datastore.bean.ProjectWordListModel;
import com.soldedor.android.classical.datastore.bean.SpellWordListModel;
import com.soldedor.android.classical.datastore.bean.StrokeWordListModel;
import com.soldedor.android.classical.datastore.bean.WordListRow;
import com.soldedor.android.classical.utils.JsonUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

/**
 * The local store of the index screens: the catalogue of each index type and the word list of each
 * index entry, kept as JSON in the Realm models of DataStoreModule (file {@link #REALM_NAME} in the
 * app's files dir), so an index once loaded opens again from here without asking the server.
 * <p>
 * Catalogues: depth three in IndexLevel3Model, other depths in IndexLevelModel, keyed by the index
 * type. Word lists: the stroke index's in StrokeWordListModel, the function words' in
 * ProjectWordListModel, the others' in SpellWordListModel, keyed by index type + "/" + entry key.
 * A get returns null when nothing is stored.
 */
public class IndexDataStore {
    public static final String REALM_NAME = "datastore.realm";
    /** The index type whose word lists go to StrokeWordListModel. */
    private static final String TYPE_STROKE = "stroke";
    /** The index type of the function words, whose one list goes to ProjectWordListModel. */
    public static final String TYPE_XUCI = "xuci";

    private IndexDataStore() {
    }

    public static IndexLevel3Bean getIndexLevel(Context context, String type) {
        Realm realm = open(context);
        try {
            IndexLevel3Model level3 = realm.where(IndexLevel3Model.class).equalTo("type", type).findFirst();
            String json = level3 == null ? null : level3.getJson();
            if (json == null) {
                IndexLevelModel level = realm.where(IndexLevelModel.class).equalTo("type", type).findFirst();
                json = level == null ? null : level.getJson();
            }
            return JsonUtil.fromJson(json, IndexLevel3Bean.class);
        } finally {
            realm.close();
        }
    }

    /**
     * Stores the catalogue of the index type, replacing the one stored before.
     */
    public static void putIndexLevel(Context context, String type, IndexLevel3Bean bean) {
        String json = JsonUtil.toJson(bean);
        boolean depthThree = bean.getDepth() == IndexLevel3Bean.DEPTH_THREE;
        IndexLevel3Model level3 = new IndexLevel3Model();
        level3.setType(type);
        level3.setJson(depthThree ? json : null);
        IndexLevelModel level = new IndexLevelModel();
        level.setType(type);
        level.setJson(depthThree ? null : json);
        // Both rows are written so that the model not used for this depth holds no older catalogue.
        write(context, level3, level);
    }

    /**
     * The stored word list of one entry of the index type, read as valueType (a WordListModel, or
     * the EmptyWordEntity of the function words).
     */
    public static <T> T getWordList(Context context, String type, String key, Class<T> valueType) {
        Realm realm = open(context);
        try {
            WordListRow model = realm.where(newWordListRow(type).getClass()).equalTo("key", wordListKey(type, key)).findFirst();
            return JsonUtil.fromJson(model == null ? null : model.getJson(), valueType);
        } finally {
            realm.close();
        }
    }

    /**
     * Stores the word list of one entry of the index type, replacing the one stored before.
     */
    public static void putWordList(Context context, String type, String key, Object wordList) {
        WordListRow model = newWordListRow(type);
        model.setKey(wordListKey(type, key));
        model.setJson(JsonUtil.toJson(wordList));
        write(context, model);
    }

    /** The model that holds the word lists of the index type. */
    private static WordListRow newWordListRow(String type) {
        if (TYPE_STROKE.equals(type)) {
            return new StrokeWordListModel();
        }
        return TYPE_XUCI.equals(type) ? new ProjectWordListModel() : new SpellWordListModel();
    }

    private static String wordListKey(String type, String key) {
        return type + "/" + key;
    }

    private static Realm open(Context context) {
        Realm.init(context);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(new DataStoreModule())
                .build();
        return Realm.getInstance(configuration);
    }

    private static void write(Context context, RealmModel... models) {
        Realm realm = open(context);
        try {
            realm.beginTransaction();
            for (RealmModel model : models) {
                realm.insertOrUpdate(model);
            }
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }
}
