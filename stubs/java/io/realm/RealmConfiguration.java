// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmConfiguration), written from the calls of
// io.realm.DataStoreModuleMediator and the app's IndexDataStore: a Realm file and its modules.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Which file a Realm uses (a name in the app's files dir) and which model classes it holds (the
 * modules' mediators).
 */
public class RealmConfiguration {

    private final String path;
    private final List<RealmProxyMediator> mediators;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.fileName).getAbsolutePath();
        mediators = builder.mediators;
    }

    public String getPath() {
        return path;
    }

    List<RealmProxyMediator> getMediators() {
        return mediators;
    }

    /** The mediator of the module that holds the model class. */
    RealmProxyMediator getMediator(Class<?> clazz) {
        for (RealmProxyMediator mediator : mediators) {
            if (mediator.getModelClasses().contains(clazz)) {
                return mediator;
            }
        }
        throw new RealmException(clazz + " is not part of the schema for this Realm.");
    }

    public static class Builder {
        private final File directory = BaseRealm.applicationContext.getFilesDir();
        private String fileName = "default.realm";
        private final List<RealmProxyMediator> mediators = new ArrayList<RealmProxyMediator>();

        public Builder name(String filename) {
            fileName = filename;
            return this;
        }

        /**
         * Replaces the modules: each an instance of a class annotated @RealmModule, whose mediator
         * is io.realm.&lt;its simple name&gt;Mediator.
         */
        public Builder modules(Object... modules) {
            mediators.clear();
            for (Object module : modules) {
                String mediatorName = "io.realm." + module.getClass().getSimpleName() + "Mediator";
                try {
                    Constructor<?> constructor = Class.forName(mediatorName, true, module.getClass().getClassLoader())
                            .getDeclaredConstructor();
                    constructor.setAccessible(true);
                    mediators.add((RealmProxyMediator) constructor.newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new RealmException("Could not create an instance of " + mediatorName, e);
                }
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
