// Stand-in for Realm Java 2.x/3.0 (io.realm.annotations.RealmModule), written from the calls of
// io.realm.DataStoreModuleMediator and the app's DataStoreModule.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module: a named set of model classes. RealmConfiguration finds the module's mediator by
 * name, "io.realm." + the module's simple name + "Mediator".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {

    /** A library module is not merged into an app's default module. */
    boolean library() default false;

    /** The module holds every model class of its project. */
    boolean allClasses() default false;
}
