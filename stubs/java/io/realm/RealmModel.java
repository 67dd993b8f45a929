// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmModel), written from the calls of
// io.realm.DataStoreModuleMediator.
package io.realm;

/**
 * Marker of a model class that a Realm can store. Models are plain Java beans: the stand-in reads
 * and writes them through their getters and setters.
 */
public interface RealmModel {
}
