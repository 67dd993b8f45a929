/*
 * Follows a word card and its web page the way a user reaches them. A search result tap opens the
 * card page, which loads the card for that entry from the test server. A page started for a
 * product hides every toolbar action except back and the title. An observer registered for a
 * page's exact address receives the lifecycle and URL callbacks in order, and its back choice
 * decides whether back steps through web history or closes the page. assertCardOpened is a public
 * static check that any test holding the starting activity can call.
 */
package com.soldedor.android.classical.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.dao.model.EduProducts;
import com.soldedor.android.classical.discovery.DiscoveryJsHelper;
import com.soldedor.android.classical.dao.model.SearchWordResult.SearchWordItem.IndicesBean.ItemsBean;
import com.soldedor.android.classical.search.SearchWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.text;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The word card, opened from a search result as a user does, and its pages' observers. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    static {
        // The static block runs once when the class loads, before any test, so the server address
        // is in place before home() builds an activity.
        TestServer.ensure();
    }

    /** The screen started from `from` is the card page, and it loads the card of that entry. */
    public static void assertCardOpened(Activity from, String identifier, String word) throws Exception {
        // next drains the looper, asserts the started class and builds that activity from the
        // captured intent.
        WebViewActivity card = next(from, WebViewActivity.class);
        String url = shadowOf(card.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestServer.ensure().getUrl() + "/card?"));
        assertEquals(url, identifier, Uri.parse(url).getQueryParameter("identifier"));
        String page;
        // Fetches the page over HTTP from the test server, so the check covers the HTML actually
        // served, not just the address.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The word must sit in an h1 directly inside the element that carries the same identifier,
        // which ties the title to that entry.
        assertTrue(page, page.contains("data-identifier=\"" + identifier + "\"><h1 class=\"word\">" + word + "</h1>"));
        // The search action is shown on a card page, unlike the product page checked below, where
        // it is GONE.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_search).getVisibility());
    }

    @Test
    public void aSearchResultOpensItsCard() throws Exception {
        Activity home = home();
        home.findViewById(R.id.enter_search).performClick();
        Activity search = next(home, SearchWordActivity.class);
        final ListView results = search.findViewById(R.id.lv_search_result);
        ((EditText) search.findViewById(R.id.et_search_word)).setText("之");
        waitFor(() -> results.getAdapter().getCount() > 0);
        // The expected identifier and word are read from the adapter's own first item, so the test
        // does not depend on fixed data.
        ItemsBean first = (ItemsBean) results.getAdapter().getItem(0);
        shadowOf(results).performItemClick(0);
        assertCardOpened(search, first.getIdentifier(), first.getWord());
    }

    @Test
    public void aProductPageShowsBackAndTitleOnly() {
        Activity home = home();
        EduProducts.ItemsBean product = new EduProducts.ItemsBean();
        product.setTitle("学生字典");
        product.setJump_web_url(TestServer.ensure().getUrl() + "/cs/web/dict_1.html");
        // The helper starts the page from the home activity, so next(home, …) picks up its intent.
        new DiscoveryJsHelper(home).startWebView(product);
        Activity page = next(home, WebViewActivity.class);
        for (int id : new int[]{R.id.ll_collect, R.id.ll_search, R.id.ll_book, R.id.ll_more}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_back).getVisibility());
        assertEquals("学生字典", text(page.getWindow().getDecorView(), R.id.tv_title));
        // Back on a product page finishes the activity directly.
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void observersOfTheUrlAreToldTheLifecycleAndChosenBack() {
        // Observers are keyed by this exact string. The create entry later checks that the page
        // reports the same URL, so the intent extra must carry it unchanged.
        final String url = TestServer.ensure().getUrl() + "/card?identifier=CC0002&spell=";
        final List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous observer read a value the test changes between
        // the two back presses.
        final boolean[] defaultBack = {true};
        AppFactory.instance().getIApfH5().regiesterWebviewObserver(url, new WebviewObserver() {
            public void onCreate(Context c, Toolbar t, String u) { calls.add("create " + (t != null) + " " + u.equals(url)); }
            public void onResume(Context c, Toolbar t, String u) { calls.add("resume"); }
            public void onPause(Context c, Toolbar t, String u) { calls.add("pause"); }
            public void onDestory(Context c, Toolbar t, String u) { calls.add("destroy"); }
            public void onUrlChange(Context c, String o, String n) { calls.add("url " + o.equals(url) + " " + n); }
            public boolean isUserDefaultBack(String u) { calls.add("back " + u); return defaultBack[0]; }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("wantLoadURL", url);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = controller.get();
        WebView web = page.getWebView();
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://x/next", null);
        shadowOf(web).setCanGoBack(true);
        // With the observer answering true and history available, back calls goBack once and
        // leaves the activity open.
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // Once the observer answers false, the next back finishes the page even though history
        // still exists.
        defaultBack[0] = false;
        page.onBackPressed();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
        // The expected list has no stop entry because the observer has no stop callback; each back
        // press asks isUserDefaultBack with the current URL.
        assertEquals(Arrays.asList("create true true", "resume", "url true http://x/next", "back http://x/next",
                "back http://x/next", "pause", "destroy"), calls);
    }
}
