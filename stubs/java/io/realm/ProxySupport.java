// Stand-in helper for the 26 io.realm.<Model>RealmProxy stand-ins: the work that Realm Java 2.x/3.0
// generates into each proxy, written once. A proxy holds one instance for its model and delegates.
package io.realm;

import android.util.JsonReader;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The table of one model: "class_" + its simple name, the first field (if any) its primary key. A
 * row holds the model's bean properties. Models and caches come in untyped from the proxies (whose
 * signatures are kept short) and are checked here.
 */
final class ProxySupport {

    final Class<? extends RealmModel> clazz;
    final String name;
    final String table;
    final List<String> fields;

    ProxySupport(Class<? extends RealmModel> clazz, String... fields) {
        this.clazz = clazz;
        this.name = clazz.getSimpleName();
        this.table = "class_" + name;
        this.fields = Arrays.asList(fields);
    }

    Table initTable(SharedRealm sharedRealm) {
        Table t = sharedRealm.getTable(table);
        t.setPrimaryKey(fields.isEmpty() ? null : fields.get(0));
        return t;
    }

    RealmObjectSchema schema(RealmSchema realmSchema) {
        if (realmSchema.contains(name)) {
            return realmSchema.get(name);
        }
        RealmObjectSchema schema = realmSchema.create(name);
        for (String field : fields) {
            schema.addField(field, String.class);
        }
        return schema;
    }

    /** The rows are maps by field name: there are no column indices to give. */
    ColumnInfo validate(SharedRealm sharedRealm, boolean allowExtraColumns) {
        return new ColumnInfo() {
        };
    }

    /** copyOrUpdate: the stored object (a proxy), once per object of the cache (RealmModel to RealmObjectProxy). */
    RealmModel copy(Realm realm, RealmModel object, boolean update, Map<?, ?> objectCache) {
        @SuppressWarnings("unchecked") Map<RealmModel, RealmObjectProxy> cache = (Map<RealmModel, RealmObjectProxy>) objectCache;
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        RealmModel stored = realm.getObject(clazz, realm.putObject(table, clazz.cast(object), update));
        cache.put(object, (RealmObjectProxy) stored);
        return stored;
    }

    /**
     * insert / insertOrUpdate of one object (its row index is returned) or of an Iterator of them
     * (-1 is returned); the cache maps each object written to its row index.
     */
    long put(Realm realm, Object objects, boolean update, Map<?, ?> rowCache) {
        @SuppressWarnings("unchecked") Map<RealmModel, Long> cache = (Map<RealmModel, Long>) rowCache;
        if (objects instanceof Iterator) {
            Iterator<?> iterator = (Iterator<?>) objects;
            while (iterator.hasNext()) {
                put(realm, iterator.next(), update, cache);
            }
            return -1;
        }
        RealmModel object = clazz.cast(objects);
        Long cached = cache.get(object);
        if (cached != null) {
            return cached;
        }
        long rowIndex = realm.putObject(table, object, update);
        cache.put(object, rowIndex);
        return rowIndex;
    }

    RealmModel json(Realm realm, JSONObject json, boolean update) throws JSONException {
        return copy(realm, Realm.fromJson(json, clazz), update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    RealmModel json(Realm realm, JsonReader reader) throws IOException {
        return copy(realm, Realm.fromJson(reader, clazz), false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /** createDetachedCopy: a plain (non-proxy) copy, once per object of the cache. */
    RealmModel copy(RealmModel object, int currentDepth, int maxDepth, Map<?, ?> copyCache) {
        @SuppressWarnings("unchecked") Map<RealmModel, CacheData<RealmModel>> cache = (Map<RealmModel, CacheData<RealmModel>>) copyCache;
        if (currentDepth > maxDepth || object == null) {
            return null;
        }
        CacheData<RealmModel> cached = cache.get(object);
        if (cached != null && cached.minDepth <= currentDepth) {
            return cached.object;
        }
        RealmModel copy;
        try {
            copy = Realm.copyProperties(object, clazz.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Cannot make a " + name, e);
        }
        cache.put(object, new CacheData<RealmModel>(currentDepth, copy));
        return copy;
    }
}
