// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmSchema), written from the calls of
// io.realm.DataStoreModuleMediator: the class schemas of one Realm.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The schemas of the model classes of one Realm, by class name.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<String, RealmObjectSchema>();

    RealmSchema() {
    }

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    /**
     * The schema of that class, or null when the Realm has no such class.
     */
    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /**
     * Adds an empty class schema; the class must not exist yet.
     */
    public synchronized RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}
