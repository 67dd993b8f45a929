package com.soldedor.android.classical.datastore.bean;

/**
 * The stored word list of one entry of a spelling (pinyin) index.
 * Model of the local data store (DataStoreModule), written by IndexDataStore.
 */
public class SpellWordListModel implements WordListRow {

    /** Index type + "/" + entry key; primary key. */
    private String key;
    /** The word list (a WordListModel) as JSON. */
    private String json;

    public SpellWordListModel() {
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
