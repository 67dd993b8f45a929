// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.Table), written from the calls of
// io.realm.DataStoreModuleMediator and the proxies: a table's name, columns and primary key.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The description of one table of a SharedRealm. Its rows are kept by the SharedRealm.
 */
public class Table {

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private String primaryKey;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds a column unless the table has it already; returns its index.
     */
    public synchronized long addColumn(String columnName) {
        int index = columnNames.indexOf(columnName);
        if (index >= 0) {
            return index;
        }
        columnNames.add(columnName);
        return columnNames.size() - 1;
    }

    public synchronized boolean hasColumn(String columnName) {
        return columnNames.contains(columnName);
    }

    public synchronized List<String> getColumnNames() {
        return Collections.unmodifiableList(new ArrayList<String>(columnNames));
    }

    /**
     * Names the column whose value identifies a row; null for a table without one.
     */
    public synchronized void setPrimaryKey(String columnName) {
        if (columnName != null && !columnNames.contains(columnName)) {
            throw new IllegalArgumentException("Table " + name + " has no column " + columnName);
        }
        primaryKey = columnName;
    }

    public synchronized String getPrimaryKey() {
        return primaryKey;
    }
}
