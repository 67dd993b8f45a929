// Stand-in for the proxy that Realm Java 2.x/3.0 generates for SpellWordRModel, written from the calls of
// io.realm.DataStoreModuleMediator: table "class_SpellWordRModel", no fields.
package io.realm;

import android.util.JsonReader;

import com.soldedor.android.classical.datastore.bean.SpellWordRModel;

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
 * The stored form of SpellWordRModel: the rows of table class_SpellWordRModel hold its bean
 * properties; objects read from the Realm are instances of this class.
 */
public class SpellWordRModelRealmProxy extends SpellWordRModel implements RealmObjectProxy {

    private static final String CLASS_NAME = "SpellWordRModel";
    private static final String TABLE_NAME = "class_SpellWordRModel";
    private static final List<String> FIELD_NAMES = Collections.<String>emptyList();

    static final class SpellWordRModelColumnInfo extends ColumnInfo {
        SpellWordRModelColumnInfo(Table table) {
            super(table, FIELD_NAMES);
        }
    }

    SpellWordRModelRealmProxy() {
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

    public static SpellWordRModelColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable(TABLE_NAME)) {
            throw new RealmException("The '" + CLASS_NAME + "' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable(TABLE_NAME);
        List<String> columns = table.getColumnNames();
        if (!columns.containsAll(FIELD_NAMES) || (!allowExtraColumns && columns.size() > FIELD_NAMES.size())) {
            throw new RealmException("The columns of '" + CLASS_NAME + "' do not match its fields: " + columns);
        }
        return new SpellWordRModelColumnInfo(table);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

    public static SpellWordRModel copyOrUpdate(Realm realm, SpellWordRModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (SpellWordRModel) cached;
        }
        SpellWordRModel stored = realm.getObject(SpellWordRModel.class, realm.putObject(TABLE_NAME, object, update));
        cache.put(object, (RealmObjectProxy) stored);
        return stored;
    }

    public static long insert(Realm realm, SpellWordRModel object, Map<RealmModel, Long> cache) {
        return put(realm, object, false, cache);
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            put(realm, (SpellWordRModel) objects.next(), false, cache);
        }
    }

    public static long insertOrUpdate(Realm realm, SpellWordRModel object, Map<RealmModel, Long> cache) {
        return put(realm, object, true, cache);
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            put(realm, (SpellWordRModel) objects.next(), true, cache);
        }
    }

    private static long put(Realm realm, SpellWordRModel object, boolean update, Map<RealmModel, Long> cache) {
        Long cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        long rowIndex = realm.putObject(TABLE_NAME, object, update);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    public static SpellWordRModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        return copyOrUpdate(realm, Realm.fromJson(json, SpellWordRModel.class), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static SpellWordRModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        return copyOrUpdate(realm, Realm.fromJson(reader, SpellWordRModel.class), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public static SpellWordRModel createDetachedCopy(SpellWordRModel realmObject, int currentDepth, int maxDepth,
                                         Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cached = cache.get(realmObject);
        if (cached != null && cached.minDepth <= currentDepth) {
            return (SpellWordRModel) cached.object;
        }
        SpellWordRModel copy = Realm.copyProperties(realmObject, new SpellWordRModel());
        cache.put(realmObject, new CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }
}
