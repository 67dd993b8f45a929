// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.Row), written from the calls of
// io.realm.DataStoreModuleMediator.
package io.realm.internal;

/**
 * One row of a table, as handed to RealmProxyMediator.newInstance.
 */
public interface Row {

    /** Position of the row in its table. */
    long getIndex();
}
