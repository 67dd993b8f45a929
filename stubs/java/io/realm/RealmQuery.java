// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmQuery), written from the needs of the app's
// IndexDataStore: equality on String fields, first match.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** A query over the rows of one model class; the conditions are all met by a match. */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, String> conditions = new LinkedHashMap<String, String>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps the objects whose field has this value (null matches a null field). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    /** The first matching object, or null. */
    public E findFirst() {
        List<Map<String, Object>> rows = realm.getRows(clazz);
        for (int i = 0; i < rows.size(); i++) {
            if (matches(rows.get(i))) {
                return realm.getObject(clazz, i);
            }
        }
        return null;
    }

    private boolean matches(Map<String, Object> row) {
        for (Map.Entry<String, String> condition : conditions.entrySet()) {
            if (!Objects.equals(condition.getValue(), row.get(condition.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
