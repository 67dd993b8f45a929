// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.RealmObjectProxy), written from the calls of
// io.realm.DataStoreModuleMediator.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Implemented by the proxy class of each model (io.realm.&lt;Model&gt;RealmProxy); objects a Realm hands
 * out are proxies, so their model class is their superclass.
 */
public interface RealmObjectProxy extends RealmModel {

    /**
     * A detached copy made at some depth of an object graph, kept so that an object met twice is
     * copied once.
     */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
