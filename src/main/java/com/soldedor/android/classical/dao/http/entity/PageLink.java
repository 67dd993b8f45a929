package com.soldedor.android.classical.dao.http.entity;

import io.realm.RealmModel;

/**
 * A model of the local data store (DataStoreModule). Nothing in the app reads or writes its data,
 * so it has no fields.
 */
public class PageLink implements RealmModel {
}
