/*
 * Opens each index screen the way a user would, by tapping its tile on home, and checks what it
 * shows against the local test server. The tests read the server's request log, both through a
 * counter of index API requests and through the raw request list, to prove which data comes from
 * the network and which comes from the on-device store on a second visit. One test seeds the store
 * directly to cover a depth-two catalogue. Others cover the stroke index with its radical tabs,
 * the function-word grid, hint sorting kept in shared preferences, and the retry view shown when
 * requests to an unreachable server address fail. Server state is restored after every test by
 * calling TestServer.ensure().
 */
package com.soldedor.android.classical.index;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HintActivity;
import com.soldedor.android.classical.datastore.IndexDataStore;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.index.Adapter.IndexDepthFiveRightAdapter;
import com.soldedor.android.classical.index.activity.EmptyWordActivity;
import com.soldedor.android.classical.index.activity.IndexSpellActivity;
import com.soldedor.android.classical.index.activity.IndexStrokeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

import static com.soldedor.android.classical.Ui.cardUrl;
import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.openClickGuard;
import static com.soldedor.android.classical.Ui.text;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each home index entry opens its screen, shows the server's data and leads to a word's card. */
@RunWith(RobolectricTestRunner.class)
public class IndexBrowseTest {
    /**
     * One server handle for the class; the stroke test reads its recorded requests to see which
     * stroke count was asked for.
     */
    static final ContentServer SERVER = TestServer.ensure();

    @After
    public void restoreServer() {
        TestServer.ensure();
    }

    /** Taps the home entry at index as a user would and builds the screen it starts. */
    static <T extends Activity> T openFromHome(int index, Class<T> expected) {
        // Each call builds a fresh home screen, so a second open of the same index starts from
        // scratch; any data kept between opens must come from the store.
        Activity home = home();
        ((ViewGroup) home.findViewById(R.id.indexWrapView)).getChildAt(index).performClick();
        return next(home, expected);
    }

    /**
     * A count, not a list, so tests compare it with a value taken before they start.
     */
    static int indexRequests() {
        return TestServer.requests("GET /api/index/");
    }

    @Test
    public void pinyinIndexShowsSyllableWordsOpensACardAndReopensFromTheStore() throws Exception {
        int before = indexRequests();
        final IndexSpellActivity page = openFromHome(0, IndexSpellActivity.class);
        final ListView words = page.findViewById(R.id.lv_index_words);
        waitFor(() -> words.getAdapter() != null && words.getAdapter().getCount() > 1);
        assertEquals("dào", text(words.getAdapter().getView(0, null, words), R.id.tv_section_content));
        assertEquals("道", text(words.getAdapter().getView(1, null, words), R.id.tv_content_word));
        words.performItemClick(null, 1, 1);
        String url = cardUrl(page);
        assertTrue(url, url.contains("/card?identifier=") && url.contains("spell=d%C3%A0o"));
        // Two requests: one for the syllable catalogue and one for the first syllable's word list.
        assertEquals(before + 2, indexRequests());

        IndexSpellActivity again = openFromHome(0, IndexSpellActivity.class);
        ListView stored = again.findViewById(R.id.lv_index_words);
        // Only the main looper is idled here, with no waitFor, so the list can only be filled if
        // it comes from the store.
        ShadowLooper.idleMainLooper();
        assertEquals(words.getAdapter().getCount(), stored.getAdapter().getCount());
        // The count stays at before + 2, which shows the second open sent no index request.
        assertEquals(before + 2, indexRequests());
    }

    @Test
    public void storedDepthTwoCatalogueListsEachGroupsItems() throws Exception {
        // Seeds the store with one key, "D", holding two syllables before the screen opens, so the
        // screen reads this catalogue instead of the server's.
        IndexLevel3Bean.Level1 group = new IndexLevel3Bean.Level1();
        group.setItemList(Arrays.asList("dào", "dé"));
        IndexLevel3Bean catalogue = new IndexLevel3Bean();
        catalogue.setDepth(IndexLevel3Bean.DEPTH_TWO);
        catalogue.setKeyList(Arrays.asList("D"));
        catalogue.setList(Arrays.asList(group));
        IndexDataStore.putIndexLevel(RuntimeEnvironment.getApplication(), IndexSpellActivity.INDEX_TYPE, catalogue);

        IndexSpellActivity page = openFromHome(0, IndexSpellActivity.class);
        final ListView catalog = page.findViewById(R.id.lv_index_catalog);
        final ListView words = page.findViewById(R.id.lv_index_words);
        // Three catalogue rows: the key header "D" followed by its two items, which puts "dé" at
        // position 2.
        waitFor(() -> catalog.getAdapter().getCount() == 3 && words.getAdapter().getCount() > 1);
        assertEquals("dé", text(catalog.getAdapter().getView(2, null, catalog), R.id.tv_child_content));
        catalog.performItemClick(null, 2, 2);
        // Tapping "dé" replaces the word list, so row 1, the first word after the section header,
        // becomes "德".
        waitFor(() -> "德".equals(text(words.getAdapter().getView(1, null, words), R.id.tv_content_word)));
    }

    @Test
    public void strokeIndexLoadsTheChosenStrokeCountWithRadicalTabs() throws Exception {
        final IndexStrokeActivity page = openFromHome(1, IndexStrokeActivity.class);
        final ListView catalog = page.findViewById(R.id.lv_index_catalog);
        final ListView words = page.findViewById(R.id.lv_index_words);
        waitFor(() -> catalog.getAdapter().getCount() > 2 && words.getAdapter().getCount() > 0);
        // Row 0 is a range header and row 2 a single stroke count, so the catalogue mixes headers
        // and child rows.
        assertEquals("1～5画", text(catalog.getAdapter().getView(0, null, catalog), R.id.tv_content));
        assertEquals("3画", text(catalog.getAdapter().getView(2, null, catalog), R.id.tv_child_content));

        catalog.performItemClick(null, 2, 2);
        // Waits both for the request that carries the key 3 and for the list to show the new
        // words, since the older list may still be on screen until the answer arrives.
        waitFor(() -> SERVER.getRequests().toString().contains("type=stroke&key=3")
                && text(words.getAdapter().getView(1, null, words), R.id.tv_content_word).equals("之"));
        ViewGroup tabs = page.findViewById(R.id.flowlayout);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ftv_index_tabs).getVisibility());
        // The first radical tab carries the same text as the first section header in the word
        // list.
        assertEquals(text(words.getAdapter().getView(0, null, words), R.id.tv_section_content),
                ((TextView) tabs.getChildAt(0)).getText().toString());
        words.performItemClick(null, 1, 1);
        assertTrue(cardUrl(page).contains("identifier="));

        // The last radical's tab, too, brings its section to the top: a filler row follows the words.
        catalog.performItemClick(null, 3, 3);
        waitFor(() -> "文部".equals(((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString())
                && words.getAdapter().getCount() > ((IndexDepthFiveRightAdapter) words.getAdapter()).getData().size());
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Lets the scroll queued by the tab tap finish before the first visible child is read.
        ShadowLooper.idleMainLooper();
        // words.getChildAt(0) is the first on-screen row, not adapter row 0, so this checks the
        // scroll position.
        assertEquals("文部", text(words.getChildAt(0), R.id.tv_section_content));
    }

    @Test
    public void functionWordsGridOpensACardAndReopensFromTheStore() throws Exception {
        int before = indexRequests();
        EmptyWordActivity page = openFromHome(2, EmptyWordActivity.class);
        final RecyclerView grid = page.findViewById(R.id.rv_empty_word);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        assertEquals("而", text(grid.getChildAt(0), R.id.tv_content));
        grid.getChildAt(0).performClick();
        // The URL carries the percent-encoded UTF-8 bytes of the reading "ér".
        assertTrue(cardUrl(page).contains("spell=%C3%A9r"));

        EmptyWordActivity again = openFromHome(2, EmptyWordActivity.class);
        RecyclerView stored = again.findViewById(R.id.rv_empty_word);
        assertEquals(grid.getAdapter().getItemCount(), stored.getAdapter().getItemCount());
        // Only one index request is made across both opens; the grid needs no second level and the
        // second open reads the store.
        assertEquals(before + 1, indexRequests());
    }

    /**
     * Reduces each hint row to its first four characters after removing whitespace, ideographic
     * spaces and object-replacement characters, so inline images and padding do not affect the
     * comparison; a row with fewer than four such characters would throw.
     */
    static List<String> hintRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), R.id.tv_content).replaceAll("[\\s\u3000\uFFFC]", "").substring(0, 4));
        }
        return rows;
    }

    static void chooseSort(HintActivity page, int option) throws Exception {
        openClickGuard();
        page.findViewById(R.id.tv_hint_sort).performClick();
        // The sort options live in a popup, which is found as the latest popup window shown by the
        // application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(option).performClick();
    }

    @Test
    public void hintsSortInOrderOrShuffleAndTheChoiceIsKept() throws Exception {
        List<String> inOrder = Arrays.asList("在首页搜", "标有“虚", "一字多音", "条目下列");
        HintActivity page = openFromHome(3, HintActivity.class);
        final ListView list = page.findViewById(R.id.lv_hint);
        // Exactly four hints are served; the sort tests depend on that count.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The default sort label reads "随机".
        assertEquals("随机", text(page.getWindow().getDecorView(), R.id.tv_hint_sort));

        chooseSort(page, R.id.ll_order);
        assertEquals(inOrder, hintRows(list));
        HintActivity again = openFromHome(3, HintActivity.class);
        final ListView againList = again.findViewById(R.id.lv_hint);
        waitFor(() -> againList.getAdapter().getCount() == 4);
        // The reopened screen shows the order label, so the choice made on the previous screen
        // carried over.
        assertEquals("顺序", text(again.getWindow().getDecorView(), R.id.tv_hint_sort));
        assertEquals(inOrder, hintRows(againList));

        boolean shuffled = false;
        // A shuffle of four rows can come back in the original order, so up to ten shuffles are
        // tried; each must keep the same set of rows.
        for (int i = 0; i < 10 && !shuffled; i++) {
            chooseSort(again, R.id.ll_random);
            assertEquals(new java.util.HashSet<>(inOrder), new java.util.HashSet<>(hintRows(againList)));
            shuffled = !inOrder.equals(hintRows(againList));
        }
        assertTrue(shuffled);
        // After the random choice the stored sort index is 1; -1 would mean nothing was stored.
        assertEquals(1, again.getSharedPreferences("sort_or_random", Context.MODE_PRIVATE).getInt("hintSortIndex", -1));
    }

    @Test
    public void failedIndexRequestShowsRetryAndRetryLoads() throws Exception {
        // Port 1 on loopback is not served, so every request made until the server is restored
        // fails.
        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        IndexSpellActivity page = openFromHome(0, IndexSpellActivity.class);
        final View retry = page.findViewById(R.id.ll_page_retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // The hint screen has its own retry view with a different id, checked while the server is
        // still unreachable.
        HintActivity hints = openFromHome(3, HintActivity.class);
        final View hintRetry = hints.findViewById(R.id.rl_retry);
        waitFor(() -> hintRetry.getVisibility() == View.VISIBLE);

        // Restores the server before the tap, so only the retry, not the original load, can fill
        // the list.
        TestServer.ensure();
        retry.performClick();
        final ListView words = page.findViewById(R.id.lv_index_words);
        // The retry view must also go back to GONE, not just stay behind a filled list.
        waitFor(() -> words.getAdapter().getCount() > 0 && retry.getVisibility() == View.GONE);

        // A syllable's word list that fails shows the same retry, which asks for that list again.
        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        ((ListView) page.findViewById(R.id.lv_index_catalog)).performItemClick(null, 2, 2);
        // The catalogue loaded earlier stays, so position 2 is still "dé" and only its word
        // request fails.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        TestServer.ensure();
        retry.performClick();
        waitFor(() -> retry.getVisibility() == View.GONE
                && "德".equals(text(words.getAdapter().getView(1, null, words), R.id.tv_content_word)));
    }
}
