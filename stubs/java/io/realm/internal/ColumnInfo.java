// Stand-in for Realm Java 2.x/3.0 (io.realm.internal.ColumnInfo), written from the calls of
// io.realm.DataStoreModuleMediator: the column info of one model. The stand-in's rows are maps by
// field name, so it holds nothing.
package io.realm.internal;

public abstract class ColumnInfo {
}
