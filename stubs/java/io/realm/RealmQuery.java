// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmQuery), written from the needs of the app's
// IndexDataStore: equality on String fields, first match or all matches.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A query over the rows of one model class; the conditions are all met by a match.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Keeps the objects whose field has this value (null matches a null field).
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        if (!realm.getFieldNames(clazz).contains(fieldName)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The first matching object, or null.
     */
    public E findFirst() {
        realm.checkIfValid();
        List<Map<String, Object>> rows = realm.getRows(clazz);
        for (int i = 0; i < rows.size(); i++) {
            if (matches(rows.get(i))) {
                return realm.getObject(clazz, i);
            }
        }
        return null;
    }

    /**
     * All matching objects, in the order they were first stored.
     */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<Map<String, Object>> rows = realm.getRows(clazz);
        List<E> found = new ArrayList<E>();
        for (int i = 0; i < rows.size(); i++) {
            if (matches(rows.get(i))) {
                found.add(realm.getObject(clazz, i));
            }
        }
        return new RealmResults<E>(found);
    }

    private boolean matches(Map<String, Object> row) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object actual = row.get(fieldNames.get(i));
            String expected = values.get(i);
            if (expected == null ? actual != null : !expected.equals(actual)) {
                return false;
            }
        }
        return true;
    }
}
