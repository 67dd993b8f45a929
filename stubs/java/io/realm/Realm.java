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
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Realm over one configuration. Objects are written through the module's mediator and the
 * model's proxy; a row is the map of the model's bean properties. Objects read back (findFirst)
 * are proxies filled from the row: copies, not live objects.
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

    /** Keeps the application context; RealmConfiguration.Builder puts the Realm files in its files dir. */
    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    /** Stores the object, replacing the row with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        configuration.getMediator(clazz).insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    // ---- used by the proxies and RealmQuery ----

    /**
     * Writes object as a row of its table: with update, over the row with the same primary key;
     * without, a second row with that key is an error. Returns the row's index.
     */
    long putObject(String tableName, RealmModel object, boolean update) {
        Map<String, Object> row = MAPPER.convertValue(object, ROW_TYPE);
        String primaryKey = sharedRealm.getTable(tableName).getPrimaryKey();
        List<Map<String, Object>> rows = sharedRealm.getRows(tableName);
        if (primaryKey != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(rows.get(i).get(primaryKey), row.get(primaryKey))) {
                    if (!update) {
                        throw new RealmException("Primary key value already exists: " + row.get(primaryKey) + " in " + tableName);
                    }
                    rows.set(i, row);
                    return i;
                }
            }
        }
        rows.add(row);
        return rows.size() - 1;
    }

    /** The object at a row of clazz's table: a proxy made by the mediator, filled from the row. */
    <E extends RealmModel> E getObject(Class<E> clazz, long rowIndex) {
        RealmProxyMediator mediator = configuration.getMediator(clazz);
        E object = mediator.newInstance(clazz, this, null, null, false, Collections.<String>emptyList());
        return copyProperties(getRows(clazz).get((int) rowIndex), object);
    }

    List<Map<String, Object>> getRows(Class<? extends RealmModel> clazz) {
        return sharedRealm.getRows(configuration.getMediator(clazz).getTableName(clazz));
    }

    /** Sets target's bean properties from source (a bean or a map of property values). */
    static <E> E copyProperties(Object source, E target) {
        try {
            return MAPPER.updateValue(target, source);
        } catch (IOException e) {
            throw new RealmException("Cannot copy " + source.getClass().getName() + " into " + target.getClass().getName(), e);
        }
    }

    /** A new bean of the type, its properties set from the JSON object. */
    static <E> E fromJson(JSONObject json, Class<E> type) throws JSONException {
        try {
            return MAPPER.readValue(json.toString(), type);
        } catch (IOException e) {
            JSONException jsonException = new JSONException(e.getMessage());
            jsonException.initCause(e);
            throw jsonException;
        }
    }

    /** A new bean of the type, its properties set from the object the reader is at. */
    static <E> E fromJson(JsonReader reader, Class<E> type) throws IOException {
        try {
            return MAPPER.convertValue(readValue(reader), type);
        } catch (IllegalArgumentException e) {
            throw new IOException("Cannot read " + type.getName() + ": " + e.getMessage(), e);
        }
    }

    /** The value the reader is at; numbers as their text, which Jackson converts to the field's type. */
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
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}
