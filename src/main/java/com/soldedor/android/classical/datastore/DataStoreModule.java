package com.soldedor.android.classical.datastore;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the local data store: all Realm models of the app. Its mediator is
 * io.realm.DataStoreModuleMediator (found by this class's simple name).
 */
@RealmModule(library = true, allClasses = true)
public class DataStoreModule {
}
