package com.soldedor.android.classical.datastore.bean;

import io.realm.RealmModel;

/**
 * A model of the local data store (DataStoreModule). Nothing in the app reads or writes its data,
 * so it has no fields.
 */
public class IndexLevelItemBean implements RealmModel {
}
