// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmObjectSchema), written from the calls of
// io.realm.DataStoreModuleMediator: the fields of one model class.
package io.realm;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The schema of one model class: its name and its fields with their Java types.
 */
public class RealmObjectSchema {

    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<String, Class<?>>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public synchronized RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }

    public synchronized Set<String> getFieldNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(fields.keySet()));
    }
}
