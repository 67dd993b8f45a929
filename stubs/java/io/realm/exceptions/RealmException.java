// Stand-in for Realm Java 2.x/3.0 (io.realm.exceptions.RealmException), written from the calls of
// io.realm.DataStoreModuleMediator.
package io.realm.exceptions;

/**
 * Unchecked error of the Realm stand-in: a class outside the schema, an unreadable file, a broken
 * primary key.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
