// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.Table), written from the calls of
// io.realm.DataStoreModuleMediator and the proxies: one table of a SharedRealm. Its rows (maps by
// field name) are kept by the SharedRealm, so a table only names its primary key.
package io.realm.internal;

public class Table {

    private String primaryKey;

    /** Names the field whose value identifies a row; null for a table without one. */
    public void setPrimaryKey(String columnName) {
        primaryKey = columnName;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }
}
