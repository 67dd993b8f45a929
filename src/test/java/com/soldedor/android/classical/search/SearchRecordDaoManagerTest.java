/*
 * Checks how SearchRecordDaoManager decides when a saved word replaces an older history record,
 * which depends on the dictionary id currently set in ConfigProperty. Each test switches
 * dictionary, saves DictWord or SearchRecord values, and reads the history back newest first as
 * "identifier/spell/type/item_belong" strings.
 */
package com.soldedor.android.classical.search;

import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.SearchRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchRecordDaoManagerTest {

    /**
     * Captured when the test instance is built, before any test changes it. It is put back after
     * each test because the dictionary id is global.
     */
    private final int mDictId = ConfigProperty.getDictId();
    private final SearchRecordDaoManager mManager = new SearchRecordDaoManager();

    @After
    public void restoreDict() {
        ConfigProperty.setDictId(mDictId);
    }

    private static DictWord word(String id, String title, String spell, int type, String belong) {
        DictWord w = new DictWord();
        w.setId(id);
        w.setTitle(title);
        w.setSpell(spell);
        w.setType(type);
        w.setItem_belong(belong);
        // Takes the dictionary id current at call time, so words must be built after setDictId.
        w.setDictId(ConfigProperty.getDictId());
        return w;
    }

    private List<String> history() {
        List<String> out = new ArrayList<>();
        for (SearchRecord r : mManager.getRecentSearchRecord()) {
            out.add(r.getIdentifier() + "/" + r.getSpell() + "/" + r.getType() + "/" + r.getItem_belong());
        }
        return out;
    }

    @Test
    public void classicalKeysAreIdSpellAndTypeAndDeleteGoesByCharacter() throws Exception {
        ConfigProperty.setDictId(DictionarySource.CLASSICAL_CHINESE.getDictId());
        mManager.saveSearchWordRecordToDB(word("CC0015", "夫", "fū", 1, null));
        // The pauses space the saves out in time, so the newest-first order is fixed.
        Thread.sleep(5);
        mManager.saveSearchWordRecordToDB(word("CC0015", "夫", "fū", 2, null));
        Thread.sleep(5);
        mManager.saveSearchWordRecordToDB(word("CC0016", "夫", "fú", 2, null));
        Thread.sleep(5);
        mManager.saveSearchWordRecordToDB(word("CC0015", "夫", "fū", 1, null));
        Thread.sleep(5);
        // Four saves share only three distinct id/spell/type keys. The last save repeats the first
        // and moves it to the top rather than adding a row.
        assertEquals(3, history().size());
        assertEquals("CC0015/fū/1/null", history().get(0));

        // Re-looking up from the history (the SearchRecord overload) keeps one record too.
        SearchRecord again = mManager.getRecentSearchRecord().get(1);
        mManager.saveSearchWordRecordToDB(again);
        assertEquals(3, history().size());
        assertEquals("CC0016/fú/2/null", history().get(0));

        // All three records share the character 夫, so deleting one removes them all.
        mManager.delRecentWord(again);
        assertEquals(0, history().size());
    }

    @Test
    public void otherDictionariesKeyOnIdAndSpellOrOnTheCharacter() {
        ConfigProperty.setDictId(DictionarySource.NEW_STUDENT_DICTIONARY.getDictId());
        // Keyed on id and spell: the two S1/xíng saves count once despite their different types,
        // and S2/háng adds a second record, giving 2.
        mManager.saveSearchWordRecordToDB(word("S1", "行", "xíng", 1, null));
        mManager.saveSearchWordRecordToDB(word("S1", "行", "xíng", 2, null));
        mManager.saveSearchWordRecordToDB(word("S2", "行", "háng", 1, null));
        assertEquals(2, history().size());
        mManager.clearDB();

        ConfigProperty.setDictId(DictionarySource.MODERN_CHINESE.getDictId());
        // Keyed on the character alone: both saves are 行, so one record remains.
        mManager.saveSearchWordRecordToDB(word("M1", "行", "xíng", 1, null));
        mManager.saveSearchWordRecordToDB(word("M2", "行", "háng", 1, null));
        assertEquals(1, history().size());
        mManager.clearDB();

        // Olympics: one character per item_belong; a record without one goes on any save.
        ConfigProperty.setDictId(DictionarySource.OLYMPICS.getDictId());
        // O1 has no item_belong and is removed by later saves, O4 replaces O2 under 夏季, and O3
        // stays under 残奥. The expected strings show type 0, not the saved 1.
        mManager.saveSearchWordRecordToDB(word("O1", "跳水", null, 1, null));
        mManager.saveSearchWordRecordToDB(word("O2", "跳水", null, 1, "夏季"));
        mManager.saveSearchWordRecordToDB(word("O3", "跳水", null, 1, "残奥"));
        mManager.saveSearchWordRecordToDB(word("O4", "跳水", null, 1, "夏季"));
        List<String> h = history();
        assertEquals(2, h.size());
        assertEquals(true, h.contains("O3/null/0/残奥") && h.contains("O4/null/0/夏季"));
    }
}
