// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.Row), written from the calls of
// io.realm.DataStoreModuleMediator: one row of a table, as handed to RealmProxyMediator.newInstance.
// The stand-in's rows are maps kept by SharedRealm.
package io.realm.internal;

public interface Row {
}
