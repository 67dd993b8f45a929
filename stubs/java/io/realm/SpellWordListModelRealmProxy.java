// Stand-in for Realm's generated proxy of SpellWordListModel: what DataStoreModuleMediator calls.
package io.realm;

import com.soldedor.android.classical.datastore.bean.SpellWordListModel;
import io.realm.internal.*;
import java.io.IOException;
import java.util.*;
import org.json.*;

/**
 * Realm's generated proxy overrides every field accessor to read and write the underlying row, but
 * this one declares no accessors, so its values stay in plain fields.
 */
public class SpellWordListModelRealmProxy extends SpellWordListModel implements RealmObjectProxy {
    static final ProxySupport S = new ProxySupport(SpellWordListModel.class, "key", "json");
    static Table initTable(SharedRealm r) { return S.initTable(r); }
    static RealmObjectSchema createRealmObjectSchema(RealmSchema s) { return S.schema(s); }
    static ColumnInfo validateTable(SharedRealm r, boolean x) { return S.validate(r, x); }
    static List<String> getFieldNames() { return S.fields; }
    static String getTableName() { return S.table; }
    static RealmModel copyOrUpdate(Realm r, RealmModel o, boolean u, Map<?, ?> c) { return S.copy(r, o, u, c); }
    static long insert(Realm r, Object o, Map<?, ?> c) { return S.put(r, o, false, c); }
    static long insertOrUpdate(Realm r, Object o, Map<?, ?> c) { return S.put(r, o, true, c); }
    static RealmModel createOrUpdateUsingJsonObject(Realm r, JSONObject j, boolean u) throws JSONException { return S.json(r, j, u); }
    static RealmModel createUsingJsonStream(Realm r, android.util.JsonReader j) throws IOException { return S.json(r, j); }
    static RealmModel createDetachedCopy(RealmModel o, int d, int m, Map<?, ?> c) { return S.copy(o, d, m, c); }
}
