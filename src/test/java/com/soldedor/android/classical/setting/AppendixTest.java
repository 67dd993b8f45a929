/*
 * Tests the appendix list and its image page. The list is reached from the fifth home index entry
 * and from the dictionary settings page. The tests check the server's three titles, that
 * pull-to-refresh sends exactly one more request, retry after a failed load, and the image page's
 * title cutting and its fail view for a missing image. dict.server.url points at an unreachable
 * address only while a failure is needed.
 */
package com.soldedor.android.classical.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.setting.activity.AppendixActivity;
import com.soldedor.android.classical.setting.activity.CommonImageAppendixActivity;
import com.soldedor.android.classical.setting.activity.DictSettingActivity;
import com.soldedor.android.classical.view.CommonToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.started;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The appendix list (from home's index entry and from the general settings) and its image page. */
@RunWith(RobolectricTestRunner.class)
public class AppendixTest {

    /**
     * Titles in the order the server returns them. The image page's title is checked against the
     * first.
     */
    private static final List<String> TITLES = Arrays.asList("文言常用虚词表", "古代纪年法", "古代文化常识");

    static {
        TestServer.ensure();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static int listSize(Activity list) {
        // The adapter can be unset before the first response arrives, so a null adapter counts as
        // 0.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeEntryListsTheServersAppendicesRefreshesAndOpensAnImage() throws Exception {
        Activity home = home();
        ((ViewGroup) home.findViewById(R.id.indexWrapView)).getChildAt(4).performClick();
        final Activity list = next(home, AppendixActivity.class);
        // Waits for both the data and the content layout, then waits again for the child views,
        // which the RecyclerView creates later.
        waitFor(() -> listSize(list) == 3 && shown(list, R.id.ll_appendix_content));
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(TITLES.get(i), ((TextView) recycler.getChildAt(i).findViewById(R.id.tv_appendix_title)).getText().toString());
        }

        // Pull to refresh asks the server again and ends refreshing.
        final int before = TestServer.requests("GET /api/appendix");
        final SwipeRefreshLayout refresh = list.findViewById(R.id.srl_refresh);
        // SwipeRefreshLayout keeps its listener in the private field mListener, so the test reads
        // it by reflection and calls it directly instead of performing a swipe. Calling
        // setRefreshing(true) first lets the wait see refreshing end.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Exactly one more request plus refreshing ended shows the refresh went to the server and
        // completed.
        waitFor(() -> TestServer.requests("GET /api/appendix") == before + 1 && !refresh.isRefreshing());
        assertEquals(3, listSize(list));

        recycler.getChildAt(0).performClick();
        Intent image = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonImageAppendixActivity.class.getName(), started(image));
        // The extra carries the path with its ${ref_path} placeholder left as is.
        assertEquals("${ref_path}appendix/1.png", image.getStringExtra(CommonImageAppendixActivity.APPENDIX_IMG_URL));
        // The image page is built from the captured intent, because Robolectric only records the
        // start request.
        final Activity page = Robolectric.buildActivity(CommonImageAppendixActivity.class, image).setup().visible().get();
        assertEquals(TITLES.get(0), ((CommonToolBar) page.findViewById(R.id.toolbar)).getTitle().toString());
        waitFor(() -> shown(page, R.id.iv_appendix));
        assertEquals(View.GONE, page.findViewById(R.id.common_load_fail).getVisibility());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoadsTheList() throws Exception {
        Activity settings = Robolectric.buildActivity(DictSettingActivity.class).setup().get();
        final Activity list;
        // Only the first load sees the unreachable address. The finally block restores the server
        // before the retry click, so the retry loads the three titles.
        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        try {
            settings.findViewById(R.id.rl_setting_appendix).performClick();
            list = next(settings, AppendixActivity.class);
            waitFor(() -> shown(list, R.id.common_load_fail));
        } finally {
            TestServer.ensure();
        }
        assertEquals(View.GONE, list.findViewById(R.id.ll_appendix_content).getVisibility());
        list.findViewById(R.id.common_load_fail).performClick();
        waitFor(() -> listSize(list) == 3 && shown(list, R.id.ll_appendix_content));
        assertEquals(View.GONE, list.findViewById(R.id.common_load_fail).getVisibility());
    }

    @Test
    public void imagePageCutsALongTitleAndShowsTheFailViewForAMissingImage() throws Exception {
        // After trimming, the title is 13 characters, and the toolbar shows its first 10 followed
        // by "...".
        Intent intent = new Intent(app, CommonImageAppendixActivity.class)
                .putExtra(CommonImageAppendixActivity.APPENDIX_IMG_URL, "${ref_path}appendix/none.jpg")
                .putExtra(CommonImageAppendixActivity.APPENDIX_IMG_TITLE, " 古代官职与科举制度简表附图 ");
        final Activity page = Robolectric.buildActivity(CommonImageAppendixActivity.class, intent).setup().visible().get();
        assertEquals("古代官职与科举制度简...", ((CommonToolBar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // none.jpg is missing, so loading ends in the fail view, with both the image and the
        // loading view hidden.
        waitFor(() -> shown(page, R.id.common_load_fail));
        assertEquals(View.GONE, page.findViewById(R.id.iv_appendix).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.common_loading).getVisibility());
    }
}
