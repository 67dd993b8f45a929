// Stand-in for Realm Java 2.x/3.0 (io.realm.RealmConfiguration), written from the calls of
// io.realm.DataStoreModuleMediator and the app's IndexDataStore: a Realm file and its modules.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which file a Realm uses (a name in the app's files dir) and which model classes it holds (the
 * modules' mediators).
 */
public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File realmDirectory;
    private final String realmFileName;
    private final List<RealmProxyMediator> mediators;

    private RealmConfiguration(Builder builder) {
        realmDirectory = builder.directory;
        realmFileName = builder.fileName;
        mediators = Collections.unmodifiableList(new ArrayList<RealmProxyMediator>(builder.mediators));
    }

    public File getRealmDirectory() {
        return realmDirectory;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getPath() {
        return new File(realmDirectory, realmFileName).getAbsolutePath();
    }

    List<RealmProxyMediator> getMediators() {
        return mediators;
    }

    /**
     * The mediator of the module that holds clazz (a model class or one of its proxies).
     */
    RealmProxyMediator getMediator(Class<?> clazz) {
        for (RealmProxyMediator mediator : mediators) {
            if (mediator.getModelClasses().contains(clazz)) {
                return mediator;
            }
        }
        if (clazz != null && clazz.getSuperclass() != null && RealmModel.class.isAssignableFrom(clazz.getSuperclass())) {
            return getMediator(clazz.getSuperclass());
        }
        throw new RealmException(clazz + " is not part of the schema for this Realm.");
    }

    public static class Builder {
        private final File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private final List<RealmProxyMediator> mediators = new ArrayList<RealmProxyMediator>();

        /**
         * A configuration in the files dir of the context given to Realm.init.
         */
        public Builder() {
            Context context = BaseRealm.applicationContext;
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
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
                mediators.add(findMediator(module));
            }
            return this;
        }

        public RealmConfiguration build() {
            if (mediators.isEmpty()) {
                throw new IllegalStateException("No module given: call modules(...) with a @RealmModule instance");
            }
            return new RealmConfiguration(this);
        }

        private static RealmProxyMediator findMediator(Object module) {
            if (module == null) {
                throw new IllegalArgumentException("A module must not be null");
            }
            Class<?> moduleClass = module.getClass();
            if (!moduleClass.isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(moduleClass.getName() + " is not a RealmModule. "
                        + "Add @RealmModule to the class definition.");
            }
            String mediatorName = "io.realm." + moduleClass.getSimpleName() + "Mediator";
            try {
                Class<?> mediatorClass = Class.forName(mediatorName, true, moduleClass.getClassLoader());
                Constructor<?> constructor = mediatorClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmProxyMediator) constructor.newInstance();
            } catch (ClassNotFoundException e) {
                throw new RealmException("Could not find " + mediatorName, e);
            } catch (ReflectiveOperationException e) {
                throw new RealmException("Could not create an instance of " + mediatorName, e);
            }
        }
    }
}
