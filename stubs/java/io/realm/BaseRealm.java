// Stand-in for Realm Java 2.x/3.0 (io.realm.BaseRealm), written from the calls of
// io.realm.DataStoreModuleMediator and the app's IndexDataStore: what every Realm instance has (file,
// tables, transactions).
package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.Closeable;
import java.util.List;

/**
 * Base of Realm: opens the shared data of its configuration's file, makes the table of every model
 * class of its modules through their mediators, and runs the write transactions.
 */
abstract class BaseRealm implements Closeable {

    /** Set by Realm.init; the files dir of this context holds the Realm files. */
    static Context applicationContext;

    /** What RealmProxyMediator.newInstance hands a proxy while it is being built on this thread. */
    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmConfiguration configuration;
    final SharedRealm sharedRealm;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.sharedRealm = SharedRealm.getInstance(configuration.getPath());
        for (RealmProxyMediator mediator : configuration.getMediators()) {
            for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
                mediator.createTable(clazz, sharedRealm);
            }
        }
    }

    public void beginTransaction() {
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        sharedRealm.commitTransaction();
    }

    /** A write transaction left open on this thread (by an error) is cancelled. */
    @Override
    public void close() {
        if (sharedRealm.isInTransaction()) {
            sharedRealm.cancelTransaction();
        }
    }

    /**
     * The context of a proxy being built. The proxies here are filled from their row's values after
     * they are made (Realm.getObject), so they read nothing from it.
     */
    static final class RealmObjectContext {
        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludedFields) {
        }

        public void clear() {
        }
    }
}
