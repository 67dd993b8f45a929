/*
 * Tests the guess page that lists words near a keyword. The page is reached from the search page
 * when the search key is pressed, or opened directly with a "keyword" extra. The tests check the
 * words shown, that tapping one opens its card and adds a single history record, the empty state
 * for a keyword with no near words, and the retry state when the server is unreachable.
 */
package com.soldedor.android.classical.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.dao.http.entity.FuzzySearchEntity;
import com.soldedor.android.classical.dao.model.SearchRecord;
import com.soldedor.android.classical.view.flowLayout.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.soldedor.android.classical.search.SearchWordTest.openSearchFromHome;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.waitFor;
import static com.soldedor.android.classical.card.CardTest.assertCardOpened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchNearWordTest {

    static {
        TestServer.ensure();
    }

    /**
     * Skips the search page by starting the activity with the "keyword" extra it reads.
     */
    private static SearchNearWordActivity openGuessPage(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNearWordActivity.class)
                .putExtra("keyword", keyword);
        return Robolectric.buildActivity(SearchNearWordActivity.class, intent).setup().visible().get();
    }

    @Test
    public void guessPageFromSearchShowsNearWordsAndTapRecordsOnce() throws Exception {
        final SearchWordActivity search = openSearchFromHome();
        EditText box = search.findViewById(R.id.et_search_word);
        box.setText("君王");
        // Waits for the as-you-type search to settle before pressing the search key, so the key
        // acts on loaded results.
        waitFor(() -> search.findViewById(R.id.pb_search_loading).getVisibility() != View.VISIBLE);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final SearchNearWordActivity page = next(search, SearchNearWordActivity.class);
        assertEquals("君王", ((TextView) page.findViewById(R.id.search_et)).getText().toString());
        final FlowLayout words = page.findViewById(R.id.fl_word);
        waitFor(() -> words.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < words.getChildCount(); i++) {
            shown.add(((TextView) words.getChildAt(i)).getText().toString());
        }
        // Only the first character of the first word is checked, and 君子 must appear somewhere in
        // the list.
        assertEquals("君", shown.get(0).substring(0, 1));
        assertTrue(shown.toString(), shown.contains("君子"));

        View first = words.getChildAt(0);
        first.performClick();
        // Each word view carries its item as its tag, which supplies the id and title the card
        // must show.
        FuzzySearchEntity.ItemsBean guessed = (FuzzySearchEntity.ItemsBean) first.getTag();
        assertCardOpened(page, guessed.getId(), guessed.getTitle());
        // A second tap on the same word must not add another history record, so the count stays at
        // 1.
        first.performClick();
        List<SearchRecord> history = new SearchRecordDaoManager().getRecentSearchRecord();
        assertEquals(1, history.size());
        assertEquals(shown.get(0), history.get(0).getCharacter());

        // The more button opens a popup, and its feedback entry must start some activity.
        page.findViewById(R.id.search_more_btn).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_feedback).performClick();
        assertNotNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void nothingNearShowsEmptyStateWithKeyword() throws Exception {
        // 龘 is expected to have no near words, so the empty message shows and names the keyword
        // while the word list stays hidden.
        final SearchNearWordActivity page = openGuessPage("龘");
        final View empty = page.findViewById(R.id.tv_msg_no_result);
        waitFor(() -> empty.isShown());
        assertTrue(((TextView) empty).getText().toString().contains("龘"));
        assertTrue(!page.findViewById(R.id.fl_word).isShown());
    }

    @Test
    public void serverDownShowsRetryState() throws Exception {
        // Points requests at an unreachable local address. The finally block restores the test
        // server even when the wait fails.
        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        try {
            final SearchNearWordActivity page = openGuessPage("君王");
            waitFor(() -> page.findViewById(R.id.ll_page_retry).isShown());
            assertTrue(!page.findViewById(R.id.ll_page_loading).isShown());
        } finally {
            TestServer.ensure();
        }
    }
}
