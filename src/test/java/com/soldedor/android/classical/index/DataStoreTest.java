package com.soldedor.android.classical.index;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldedor.android.classical.datastore.DataStoreModule;
import com.soldedor.android.classical.datastore.IndexDataStore;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.datastore.bean.SpellWordListModel;
import com.soldedor.android.classical.datastore.bean.WordListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.SpellWordListModelRealmProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The index store: values written go through DataStoreModuleMediator to the Realm file and come back. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    static final ObjectMapper JSON = new ObjectMapper();

    static WordListModel words(String word) throws Exception {
        return JSON.readValue("{\"items\":[{\"key\":\"" + word + "\",\"section_type\":0}]}", WordListModel.class);
    }

    @Test
    public void wordListsRoundTripPerIndexTypeAndAreReplacedByKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(IndexDataStore.getWordList(context, "pinyin", "dao", WordListModel.class));
        IndexDataStore.putWordList(context, "pinyin", "dao", words("道"));
        IndexDataStore.putWordList(context, "stroke", "dao", words("乃"));
        IndexDataStore.putWordList(context, "pinyin", "dao", words("到"));

        assertEquals("到", IndexDataStore.getWordList(context, "pinyin", "dao", WordListModel.class).getItems().get(0).getKey());
        assertEquals("乃", IndexDataStore.getWordList(context, "stroke", "dao", WordListModel.class).getItems().get(0).getKey());
        assertTrue(new File(context.getFilesDir(), IndexDataStore.REALM_NAME).length() > 0);

        Realm.init(context);
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name(IndexDataStore.REALM_NAME)
                .modules(new DataStoreModule()).build());
        try {
            assertEquals(1, realm.where(SpellWordListModel.class).findAll().size());
            SpellWordListModel row = realm.where(SpellWordListModel.class).equalTo("key", "pinyin/dao").findFirst();
            assertTrue(row instanceof SpellWordListModelRealmProxy);
        } finally {
            realm.close();
        }
    }

    @Test
    public void aCatalogueOfAnotherDepthReplacesTheStoredOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IndexDataStore.putIndexLevel(context, "pinyin", JSON.readValue(
                "{\"depth\":3,\"keyList\":[\"D\"],\"list\":[{\"keyList\":[\"dao\"],\"itemList\":[\"dao\"]}]}", IndexLevel3Bean.class));
        IndexDataStore.putIndexLevel(context, "pinyin", JSON.readValue(
                "{\"depth\":2,\"keyList\":[\"E\"],\"list\":[{\"keyList\":[\"er\"],\"itemList\":[\"er\"]}]}", IndexLevel3Bean.class));
        IndexLevel3Bean stored = IndexDataStore.getIndexLevel(context, "pinyin");
        assertEquals(IndexLevel3Bean.DEPTH_TWO, stored.getDepth());
        assertEquals("E", stored.getKeyList().get(0));
        assertNull(IndexDataStore.getIndexLevel(context, "stroke"));
    }
}
