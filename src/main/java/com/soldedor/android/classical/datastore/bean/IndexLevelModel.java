package com.soldedor.android.classical.datastore.bean;

import io.realm.RealmModel;

/**
 * The stored catalogue of a two-level index, one per index type (for example pinyin or stroke).
 * Model of the local data store (DataStoreModule), written by IndexDataStore.
 */
public class IndexLevelModel implements RealmModel {

    /** The index type; primary key. */
    private String type;
    /** The catalogue (an IndexLevel3Bean) as JSON. */
    private String json;

    public IndexLevelModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
