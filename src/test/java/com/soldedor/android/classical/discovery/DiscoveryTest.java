/*
 * Covers the discovery area: the tiles and product list reached from home, the learning columns
 * with their catalogues and card links, and the products screen in settings, including its offline
 * state. Before and after each test, the global dictionary id is swapped and the static column
 * list is cleared. This keeps one test's data from leaking into the next. Shared helpers read row
 * texts straight from adapters and follow catalogue and content taps to the scroll position and
 * the card address they produce.
 */
package com.soldedor.android.classical.discovery;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.discovery.activity.DiscoveryActivity;
import com.soldedor.android.classical.discovery.activity.EduProductsActivity;
import com.soldedor.android.classical.discovery.activity.LearnColumnActivity;
import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.setting.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.soldedor.android.classical.Ui.cardUrl;
import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.network;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    static {
        TestServer.ensure();
    }

    /**
     * Instance fields are set after the static block has run, so the property already holds the
     * server address.
     */
    private final String mServer = System.getProperty("dict.server.url");
    private int mDictId;

    @Before
    public void setUp() {
        mDictId = ConfigProperty.getDictId();
        ConfigProperty.setDictId(DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId());
        // The column list is static, so clearing it here and in tearDown keeps a list loaded by
        // one test out of the next.
        DiscoveryData.mLearncolumnList = null;
    }

    @After
    public void tearDown() {
        ConfigProperty.setDictId(mDictId);
        DiscoveryData.mLearncolumnList = null;
    }

    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so all rows are read, not only
            // those on screen.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The address the browser chooser started by a product tap opens. */
    private static String browserUrl(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A product tap starts a chooser; the download address is in the wrapped VIEW intent.
        return view.getDataString();
    }

    @Test
    public void discoveryFromHomeShowsTilesAndTwoProductsButItsOwn() throws Exception {
        Activity home = home();
        IndexWrapView indexes = home.findViewById(R.id.indexWrapView);
        // The discovery entry is the last child of the index view.
        View entry = indexes.getChildAt(indexes.getChildCount() - 1);
        assertEquals("发现", ((TextView) entry.findViewById(R.id.tv_zidian_title)).getText().toString());
        entry.performClick();
        DiscoveryActivity discovery = next(home, DiscoveryActivity.class);
        AdapterView<?> grid = discovery.findViewById(R.id.gridview);
        assertEquals(Arrays.asList("古文字演变", "辨析", "注意", "简繁体字"), texts(grid, R.id.tv_learn_title));
        final ListView products = discovery.findViewById(R.id.listview);
        // Products load asynchronously; with the dictionary id set in setUp the list settles at
        // two rows.
        waitFor(() -> products.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("学生字典", "小学生字典"), texts(products, R.id.tv_title));

        // Position 1 is the second product, whose download is dict_2.apk.
        products.performItemClick(null, 1, 1);
        assertEquals(mServer + "/cs/download/dict_2.apk", browserUrl(discovery));
        discovery.findViewById(R.id.ll_more).performClick();
        next(discovery, EduProductsActivity.class);
    }

    /** Opens the column of the tile, waits for its content and taps the catalogue button. */
    private LearnColumnActivity openColumn(String tile) throws Exception {
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().visible().get();
        AdapterView<?> grid = discovery.findViewById(R.id.gridview);
        // The tile is found by its text, so columns can be opened regardless of their order in the
        // grid.
        grid.getChildAt(texts(grid, R.id.tv_learn_title).indexOf(tile)).performClick();
        LearnColumnActivity column = next(discovery, LearnColumnActivity.class);
        final RecyclerView content = column.findViewById(R.id.lv_content);
        waitFor(() -> content.getAdapter().getItemCount() > 0);
        // A short screen, so that any entry can scroll to the top.
        content.getLayoutParams().height = 60;
        // Set after the content has loaded; requestLayout applies the new height on the next
        // layout pass.
        content.requestLayout();
        column.findViewById(R.id.iv_right).performClick();
        // One second of looper time lets the work posted by the catalogue tap finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return column;
    }

    private static int firstShown(Activity column) {
        // Advancing the clock lets delayed scrolling work run before the first visible row is
        // read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RecyclerView content = column.findViewById(R.id.lv_content);
        return ((LinearLayoutManager) content.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** The text of a catalogue row (letter or entry). */
    static String label(View row) {
        TextView text = row.findViewById(R.id.tv_group);
        // Letter rows carry tv_group and entry rows tv_child, so whichever exists gives the label.
        return (text != null ? text : (TextView) row.findViewById(R.id.tv_child)).getText().toString();
    }

    /** Taps the flat position of the expandable catalogue. */
    private static void tapCatalogue(ExpandableListView menu, int flat) {
        // Flat positions count letter and entry rows of open groups together, with the adapter's
        // id passed as a real tap would.
        menu.performItemClick(menu.getAdapter().getView(flat, null, menu), flat, menu.getAdapter().getItemId(flat));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Taps the content row at position and returns the card address it opened. */
    private static String tapContent(Activity column, int position) {
        RecyclerView content = column.findViewById(R.id.lv_content);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must already be scrolled into view.
        content.findViewHolderForAdapterPosition(position).itemView.performClick();
        return cardUrl(column);
    }

    @Test
    public void ancientFormsColumn() throws Exception {
        LearnColumnActivity column = openColumn("古文字演变");
        ExpandableListView menu = column.findViewById(R.id.lv_left_menu2);
        // Catalogue: M[马] R S T Y Z, the first group open; content 马 人 日 山 水 天 月 之.
        tapCatalogue(menu, 3);
        assertEquals(3, firstShown(column));
        tapCatalogue(menu, 4);
        assertEquals(4, firstShown(column));
        assertEquals(mServer + "/card?identifier=CC0043&spell=shu%C7%90", tapContent(column, 4));
    }

    @Test
    public void traditionalFormsColumn() throws Exception {
        LearnColumnActivity column = openColumn("简繁体字");
        ExpandableListView menu = column.findViewById(R.id.lv_left_menu2);
        // Catalogue: G[盖、蓋 归、歸 国、國] J L M S W X Y Z; content in the same order.
        assertEquals("国、國", label(menu.getAdapter().getView(3, null, menu)));
        // Flat 3 is the third entry of open group G; content is 盖 0, 归 1, 国 2, so it scrolls to 2.
        tapCatalogue(menu, 3);
        assertEquals(2, firstShown(column));
        assertEquals(mServer + "/card?identifier=CC0039&spell=gu%C3%B3", tapContent(column, 2));
    }

    @Test
    public void groupedColumn() throws Exception {
        LearnColumnActivity column = openColumn("注意");
        ListView menu = column.findViewById(R.id.lv_left_menu);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            rows.add(label(menu.getAdapter().getView(i, null, menu)));
        }
        // This column's catalogue is a flat list of letters and entries; 于 at flat 3 scrolls the
        // content to position 1.
        assertEquals(Arrays.asList("G", "盖", "Y", "于"), rows);
        menu.performItemClick(null, 3, 3);
        assertEquals(1, firstShown(column));
        assertEquals(mServer + "/card?identifier=CC0008&spell=y%C3%BA", tapContent(column, 1));
    }

    @Test
    public void productsListFromSettingsLeavesOutItsOwnOpensTheDownloadAndOfflineOffersRetry() throws Exception {
        // Overrides the id set in setUp; tearDown still restores the saved one.
        ConfigProperty.setDictId(DictionarySource.CLASSICAL_CHINESE.getDictId());
        Activity home = home();
        home.findViewById(R.id.iv_home_uc).performClick();
        Activity settings = next(home, SettingActivity.class);
        settings.findViewById(R.id.rt_setting_product).performClick();
        EduProductsActivity products = next(settings, EduProductsActivity.class);
        final ListView list = products.findViewById(R.id.listview);
        // isShown also requires the page state to have switched from loading to the list.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.isShown());
        assertEquals(Arrays.asList("学生字典", "小学生字典", "汉字源流字典", "成语词典"), texts(list, R.id.tv_title));
        // Position 2 is the third product, whose download is dict_3.apk.
        list.performItemClick(null, 2, 2);
        assertEquals(mServer + "/cs/download/dict_3.apk", browserUrl(products));

        // With no active network, a newly built products screen shows the retry state and hides
        // the list.
        network(-1);
        EduProductsActivity offline = Robolectric.buildActivity(EduProductsActivity.class).setup().visible().get();
        assertTrue(offline.findViewById(R.id.ll_page_retry).isShown());
        assertFalse(offline.findViewById(R.id.listview).isShown());
    }
}
