// Stand-in for the proxy that Realm Java 2.x/3.0 generates for RealmString, written from the calls of
// io.realm.DataStoreModuleMediator: table "class_RealmString", no fields.
package io.realm;

import android.util.JsonReader;

import com.soldedor.android.classical.dao.http.entity.RealmString;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored form of RealmString: the rows of table class_RealmString hold its bean
 * properties; objects read from the Realm are instances of this class.
 */
public class RealmStringRealmProxy extends RealmString implements RealmObjectProxy {

    private static final String CLASS_NAME = "RealmString";
    private static final String TABLE_NAME = "class_RealmString";
    private static final List<String> FIELD_NAMES = Collections.<String>emptyList();

    static final class RealmStringColumnInfo extends ColumnInfo {
        RealmStringColumnInfo(Table table) {
            super(table, FIELD_NAMES);
        }
    }

    RealmStringRealmProxy() {
    }

    public static Table initTable(SharedRealm sharedRealm) {
        Table table = sharedRealm.getTable(TABLE_NAME);
        for (String fieldName : FIELD_NAMES) {
            table.addColumn(fieldName);
        }
        return table;
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (realmSchema.contains(CLASS_NAME)) {
            return realmSchema.get(CLASS_NAME);
        }
        return realmSchema.create(CLASS_NAME);
    }

    public static RealmStringColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable(TABLE_NAME)) {
            throw new RealmException("The '" + CLASS_NAME + "' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable(TABLE_NAME);
        List<String> columns = table.getColumnNames();
        if (!columns.containsAll(FIELD_NAMES) || (!allowExtraColumns && columns.size() > FIELD_NAMES.size())) {
            throw new RealmException("The columns of '" + CLASS_NAME + "' do not match its fields: " + columns);
        }
        return new RealmStringColumnInfo(table);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

    public static RealmString copyOrUpdate(Realm realm, RealmString object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (RealmString) cached;
        }
        RealmString stored = realm.getObject(RealmString.class, realm.putObject(TABLE_NAME, object, update));
        cache.put(object, (RealmObjectProxy) stored);
        return stored;
    }

    public static long insert(Realm realm, RealmString object, Map<RealmModel, Long> cache) {
        return put(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            put(realm, (RealmString) objects.next(), false, cache);
        }
    }

    public static long insertOrUpdate(Realm realm, RealmString object, Map<RealmModel, Long> cache) {
        return put(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            put(realm, (RealmString) objects.next(), true, cache);
        }
    }

    private static long put(Realm realm, RealmString object, boolean update, Map<RealmModel, Long> cache) {
        Long cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        long rowIndex = realm.putObject(TABLE_NAME, object, update);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static RealmString createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return copyOrUpdate(realm, Realm.fromJson(json, RealmString.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static RealmString createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return copyOrUpdate(realm, Realm.fromJson(reader, RealmString.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static RealmString createDetachedCopy(RealmString realmObject, int currentDepth, int maxDepth,
                                         Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cached = cache.get(realmObject);
        if (cached != null && cached.minDepth <= currentDepth) {
            return (RealmString) cached.object;
        }
        RealmString copy = Realm.copyProperties(realmObject, new RealmString());
        cache.put(realmObject, new CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }
}
