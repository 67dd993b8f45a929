// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.ColumnInfo), written from the calls of
// io.realm.DataStoreModuleMediator: the column index of each field of one model.
package io.realm.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Field name to column index for one model class, as validated against its table.
 */
public abstract class ColumnInfo {

    private final Map<String, Long> indices;

    protected ColumnInfo(Table table, List<String> fieldNames) {
        Map<String, Long> map = new HashMap<String, Long>();
        List<String> columns = table.getColumnNames();
        for (String fieldName : fieldNames) {
            map.put(fieldName, (long) columns.indexOf(fieldName));
        }
        indices = Collections.unmodifiableMap(map);
    }

    /**
     * The column index of the field, or -1 when the model has no such field.
     */
    public long getColumnIndex(String fieldName) {
        Long index = indices.get(fieldName);
        return index == null ? -1 : index;
    }
}
