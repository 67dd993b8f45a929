// Stand-in for Realm Java 2.x/3.0 (io.realm.Realm), written from the calls of
// io.realm.DataStoreModuleMediator and the app's IndexDataStore. It really stores data: the rows
// live in memory per Realm file (SharedRealm) and are written to that file as JSON on commit.
package io.realm;

import android.content.Context;
import android.util.JsonReader;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Realm over one configuration. Objects are written through the module's mediator and the
 * model's proxy; a row is the map of the model's bean properties. Objects read back (findFirst,
 * findAll, copyToRealmOrUpdate) are proxies filled from the row: copies, not live objects.
 */
public class Realm extends BaseRealm {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final TypeReference<LinkedHashMap<String, Object>> ROW_TYPE =
            new TypeReference<LinkedHashMap<String, Object>>() {
            };

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Keeps the application context; RealmConfiguration.Builder puts the Realm files in its
     * files dir.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext();
        applicationContext = appContext != null ? appContext : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    /**
     * Stores the object, replacing the row with the same primary key; returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkIfInTransaction();
        Class<?> clazz = modelClass(object);
        if (table(clazz).getPrimaryKey() == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        return configuration.getMediator(clazz).copyOrUpdate(this, object, true, new HashMap<RealmModel, RealmObjectProxy>());
    }

    /**
     * Stores the object like copyToRealmOrUpdate, without handing back a stored copy.
     */
    public void insertOrUpdate(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        checkIfInTransaction();
        configuration.getMediator(modelClass(object)).insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    // ---- used by the proxies and RealmQuery ----

    /**
     * Writes object as a row of its table: with update, over the row with the same primary key;
     * without, a second row with that key is an error. Returns the row's index.
     */
    long putObject(String tableName, RealmModel object, boolean update) {
        checkIfInTransaction();
        Map<String, Object> row = MAPPER.convertValue(object, ROW_TYPE);
        String primaryKey = sharedRealm.getTable(tableName).getPrimaryKey();
        List<Map<String, Object>> rows = sharedRealm.getRows(tableName);
        if (primaryKey != null) {
            Object key = row.get(primaryKey);
            for (int i = 0; i < rows.size(); i++) {
                if (equal(rows.get(i).get(primaryKey), key)) {
                    if (!update) {
                        throw new RealmException("Primary key value already exists: " + key + " in " + tableName);
                    }
                    rows.set(i, row);
                    return i;
                }
            }
        }
        rows.add(row);
        return rows.size() - 1;
    }

    /**
     * The object at a row of clazz's table: a proxy made by the mediator, filled from the row.
     */
    <E extends RealmModel> E getObject(Class<E> clazz, final long rowIndex) {
        String tableName = configuration.getMediator(clazz).getTableName(clazz);
        Map<String, Object> values = sharedRealm.getRows(tableName).get((int) rowIndex);
        Row row = new Row() {
            @Override
            public long getIndex() {
                return rowIndex;
            }
        };
        E object = configuration.getMediator(clazz).newInstance(clazz, this, row, getColumnInfo(clazz), false,
                Collections.<String>emptyList());
        return copyProperties(values, object);
    }

    List<Map<String, Object>> getRows(Class<? extends RealmModel> clazz) {
        return sharedRealm.getRows(configuration.getMediator(clazz).getTableName(clazz));
    }

    List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        return configuration.getMediator(clazz).getFieldNames(clazz);
    }

    /**
     * Sets target's bean properties from source (a bean or a map of property values).
     */
    static <E> E copyProperties(Object source, E target) {
        try {
            return MAPPER.updateValue(target, source);
        } catch (IOException e) {
            throw new RealmException("Cannot copy " + source.getClass().getName() + " into " + target.getClass().getName(), e);
        }
    }

    /**
     * A new bean of the type, its properties set from the JSON object.
     */
    static <E> E fromJson(JSONObject json, Class<E> type) throws JSONException {
        try {
            return MAPPER.readValue(json.toString(), type);
        } catch (IOException e) {
            JSONException jsonException = new JSONException(e.getMessage());
            jsonException.initCause(e);
            throw jsonException;
        }
    }

    /**
     * A new bean of the type, its properties set from the object the reader is at.
     */
    static <E> E fromJson(JsonReader reader, Class<E> type) throws IOException {
        Object value = readValue(reader);
        if (!(value instanceof Map)) {
            throw new IOException("Expected a JSON object for " + type.getName());
        }
        try {
            return MAPPER.convertValue(value, type);
        } catch (IllegalArgumentException e) {
            throw new IOException("Cannot read " + type.getName() + ": " + e.getMessage(), e);
        }
    }

    private static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    map.put(name, readValue(reader));
                }
                reader.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                reader.beginArray();
                while (reader.hasNext()) {
                    list.add(readValue(reader));
                }
                reader.endArray();
                return list;
            case STRING:
                return reader.nextString();
            case NUMBER:
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                throw new IOException("Unexpected JSON token " + reader.peek());
        }
    }

    private Table table(Class<?> modelClass) {
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) modelClass;
        return sharedRealm.getTable(configuration.getMediator(clazz).getTableName(clazz));
    }

    private static Class<?> modelClass(RealmModel object) {
        return object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
