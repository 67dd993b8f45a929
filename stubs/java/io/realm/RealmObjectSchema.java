// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmObjectSchema), written from the calls of
// io.realm.DataStoreModuleMediator: the fields of one model class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The schema of one model class: its fields with their Java types. */
public class RealmObjectSchema {

    private final Map<String, Class<?>> fields = new LinkedHashMap<String, Class<?>>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        fields.put(fieldName, fieldType);
        return this;
    }
}
