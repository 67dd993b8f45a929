package com.soldedor.android.classical.datastore.bean;

/**
 * The stored word list of an index that is one list, such as the function words (虚词).
 * Model of the local data store (DataStoreModule), written by IndexDataStore.
 */
public class ProjectWordListModel implements WordListRow {

    /** Index type + "/" + entry key; primary key. */
    private String key;
    /** The word list as JSON. */
    private String json;

    public ProjectWordListModel() {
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
