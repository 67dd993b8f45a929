// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmSchema), written from the calls of
// io.realm.DataStoreModuleMediator: the class schemas of one Realm.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/** The schemas of the model classes of one Realm, by class name. */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<String, RealmObjectSchema>();

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** The schema of that class, or null when the Realm has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Adds an empty class schema. */
    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        classes.put(className, schema);
        return schema;
    }
}
