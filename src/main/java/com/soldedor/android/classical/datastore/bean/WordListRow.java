package com.soldedor.android.classical.datastore.bean;

import io.realm.RealmModel;

/**
 * A stored word list: one JSON value under its primary key "key" (index type + "/" + entry key).
 * Implemented by SpellWordListModel, StrokeWordListModel and ProjectWordListModel.
 */
public interface WordListRow extends RealmModel {

    void setKey(String key);

    String getJson();

    void setJson(String json);
}
