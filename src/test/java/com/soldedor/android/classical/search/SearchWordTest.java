/*
 * Exercises the search page reached from home. It covers results as the box changes, the radical
 * tab, pinyin candidates and their expanded grid, the index popup, search history, rows for other
 * dictionaries, and what the search key does on an exact match. Pages open through
 * openSearchFromHome, which SearchNearWordTest reuses, and typing is done by setting the EditText
 * text. typeAndWait holds until results exist before any row is read. Tests that switch dictionary
 * restore the id in a finally block, because ConfigProperty is shared by all tests.
 */
package com.soldedor.android.classical.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.dao.model.SearchRecord;
import com.soldedor.android.classical.dao.model.SearchWordResult.SearchWordItem.IndicesBean.ItemsBean;
import com.soldedor.android.classical.index.activity.IndexStrokeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.text;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {

    static {
        TestServer.ensure();
    }

    /** Home → tap the search box → the search page, as a user starts it. */
    static SearchWordActivity openSearchFromHome() {
        Activity home = home();
        home.findViewById(R.id.enter_search).performClick();
        return next(home, SearchWordActivity.class);
    }

    /**
     * Waits both for the loading indicator to hide and for at least one result row, so it only
     * suits words the server finds.
     */
    private static void typeAndWait(SearchWordActivity page, String word) throws Exception {
        final ListView results = page.findViewById(R.id.lv_search_result);
        ((EditText) page.findViewById(R.id.et_search_word)).setText(word);
        waitFor(() -> page.findViewById(R.id.pb_search_loading).getVisibility() != View.VISIBLE
                && results.getAdapter().getCount() > 0);
    }

    @Test
    public void searchPageShowsEntriesRadicalsCandidatesAndIndexPopup() throws Exception {
        final SearchWordActivity page = openSearchFromHome();
        EditText box = page.findViewById(R.id.et_search_word);
        // Request count before typing blanks. An unchanged count afterwards means whitespace-only
        // text sent no search.
        int asked = TestServer.requests("GET /api/search");
        box.setText("  ");
        ShadowLooper.idleMainLooper();
        assertEquals("an empty box searches nothing", asked, TestServer.requests("GET /api/search"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history).getVisibility());

        typeAndWait(page, "之");
        ListView results = page.findViewById(R.id.lv_search_result);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("之", text(row, R.id.tv_title));
        assertEquals("zhī", text(row, R.id.tv_pinyin));
        assertTrue(text(row, R.id.tv_content).startsWith("①动词，往，到。"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_xuci).getVisibility());

        // 子 is a radical: its characters (子 +0, 学 +5) come in two stroke groups.
        box.setText("子");
        // Waiting for the tabs to appear shows that the radical data for the typed character has
        // arrived.
        waitFor(() -> page.findViewById(R.id.ll_search_tabs).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_tab_radical).performClick();
        ExpandableListView radical = page.findViewById(R.id.elv_radical);
        assertEquals(View.VISIBLE, radical.getVisibility());
        ExpandableListAdapter groups = radical.getExpandableListAdapter();
        // There are two groups, 子 with 0 extra strokes and 学 with 5, so the first child of group 1
        // is 学. The (2) in the tab text is the number of characters listed.
        assertEquals(2, groups.getGroupCount());
        assertEquals("学", ((ItemsBean) groups.getChild(1, 0)).getWord());
        assertEquals("部首“子”（2）", text(page.getWindow().getDecorView(), R.id.tv_tab_radical));
        // 说 is no radical: the tab and the header name the radical whose characters they list, 讠.
        box.setText("说");
        // groups is still the adapter read for 子, so that same adapter must now carry the group
        // for 讠.
        waitFor(() -> page.findViewById(R.id.ll_search_tabs).getVisibility() == View.VISIBLE);
        assertEquals("部首“讠”（2）", text(page.getWindow().getDecorView(), R.id.tv_tab_radical));
        assertEquals("讠", text(groups.getGroupView(0, false, null, radical), R.id.tv_radical_content));

        // Pinyin typed: the characters found are candidates; a tap puts one in the box.
        box.setText("zhi");
        waitFor(() -> page.findViewById(R.id.ll_candidates).getVisibility() == View.VISIBLE);
        RecyclerView candidates = page.findViewById(R.id.rv_horizontal_words);
        // The RecyclerView creates child views only once it has been measured and laid out. The
        // 1000x200 size leaves room for both candidates of zhi.
        candidates.measure(0, 0);
        candidates.layout(0, 0, 1000, 200);
        assertEquals(2, candidates.getChildCount());
        // Tapping the first candidate replaces the pinyin in the box with 之.
        candidates.getChildAt(0).findViewById(R.id.tv_content).performClick();
        assertEquals("之", box.getText().toString());
        // Expanded, the candidates fill rows of seven; typed on to fewer, the blank cells send no word.
        box.setText("y");
        // y has 11 candidates. Expanded into rows of seven, they take two rows, 14 cells, with the
        // last three blank.
        waitFor(() -> candidates.getAdapter().getItemCount() == 11);
        page.findViewById(R.id.iv_candidates_expand).performClick();
        RecyclerView grid = page.findViewById(R.id.rv_vertical_words);
        ShadowLooper.idleMainLooper();
        assertEquals(14, grid.getChildCount());
        box.setText("ye");
        // After ye only cell 0 holds a word, so clicking cells 1 to 6 must leave the box text
        // unchanged.
        waitFor(() -> candidates.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        for (int i = 1; i < 7; i++) {
            grid.getChildAt(i).findViewById(R.id.tv_content).performClick();
        }
        assertEquals("ye", box.getText().toString());

        page.findViewById(R.id.iv_search_index).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The popup's ll_2 entry starts the stroke index page.
        pop.getContentView().findViewById(R.id.ll_2).performClick();
        assertEquals(IndexStrokeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lookedUpWordIsKeptOnceInHistoryAndCanBeDeletedAndCleared() throws Exception {
        final SearchWordActivity page = openSearchFromHome();
        EditText box = page.findViewById(R.id.et_search_word);
        ListView results = page.findViewById(R.id.lv_search_result);
        final ListView history = page.findViewById(R.id.lv_history);
        // 之 is looked up twice, and history keeps it once at the top, so the list reads 之 then 君.
        // Each row click must start an activity, and clearing the box returns the page to its
        // history view.
        for (String word : new String[]{"之", "君", "之"}) {
            typeAndWait(page, word);
            results.performItemClick(null, 0, 0);
            assertTrue(shadowOf(page).getNextStartedActivity() != null);
            box.setText("");
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_history).getVisibility());
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("之", text(history.getAdapter().getView(0, null, history), R.id.tv_title));
        assertEquals("君", text(history.getAdapter().getView(1, null, history), R.id.tv_title));

        // Deleting the top row leaves only 君.
        history.getAdapter().getView(0, null, history).findViewById(R.id.iv_del).performClick();
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("君", text(history.getAdapter().getView(0, null, history), R.id.tv_title));

        // Clearing empties the list and shows the empty-history text.
        page.findViewById(R.id.tv_history_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_history_empty).getVisibility());

        // A word is kept under the server's type of a word (1 character, 2 function word, 3 word), which
        // the guess page keeps too.
        typeAndWait(page, "君子");
        // 君子 is a multi-character word, so its record is stored under type 3.
        results.performItemClick(null, 0, 0);
        box.setText("");
        assertEquals(3, ((SearchRecord) history.getAdapter().getItem(0)).getType());
    }

    /** Other dictionaries: the explanation shows, and a reused row shows only the forms of its own entry. */
    @Test
    public void otherDictionariesShowTheExplanationAndTheEntrysOwnForms() throws Exception {
        int dict = ConfigProperty.getDictId();
        try {
            // In the modern Chinese dictionary, rows also start with the explanation.
            ConfigProperty.setDictId(DictionarySource.MODERN_CHINESE.getDictId());
            SearchWordActivity page = openSearchFromHome();
            typeAndWait(page, "之");
            ListView results = page.findViewById(R.id.lv_search_result);
            assertTrue(text(results.getAdapter().getView(0, null, results), R.id.tv_content).startsWith("①动词，往，到。"));

            ConfigProperty.setDictId(DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId());
            page = openSearchFromHome();
            typeAndWait(page, "为");
            results = page.findViewById(R.id.lv_search_result);
            View row = results.getAdapter().getView(0, null, results);
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_variant).getVisibility());
            typeAndWait(page, "则");
            // Passing row as the convertView rebinds the same view for 则. The variant block set
            // for 为 must be hidden again while the traditional block shows.
            results.getAdapter().getView(0, row, results);
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_traditional).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.ll_variant).getVisibility());
        } finally {
            ConfigProperty.setDictId(dict);
        }
    }

    @Test
    public void searchKeyWithAnExactMatchOpensTheCardNotTheGuessPage() throws Exception {
        final SearchWordActivity page = openSearchFromHome();
        typeAndWait(page, "君子");
        ((EditText) page.findViewById(R.id.et_search_word)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With an exact match for 君子, the search key starts exactly one activity and it is not the
        // guess page. The second call returns null, showing nothing else was started.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertTrue(!SearchNearWordActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
