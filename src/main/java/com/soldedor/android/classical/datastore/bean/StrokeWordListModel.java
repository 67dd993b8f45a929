package com.soldedor.android.classical.datastore.bean;

/**
 * The stored word list of one entry of the stroke index.
 * Model of the local data store (DataStoreModule), written by IndexDataStore.
 */
public class StrokeWordListModel implements WordListRow {

    /** Index type + "/" + entry key; primary key. */
    private String key;
    /** The word list (a WordListModel) as JSON. */
    private String json;

    public StrokeWordListModel() {
    }

    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getJson() {
        return json;
    }

    @Override
    public void setJson(String json) {
        this.json = json;
    }
}
