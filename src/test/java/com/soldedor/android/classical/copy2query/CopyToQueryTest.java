/*
 * Exercises copy-to-query end to end, with the clipboard service showing results in overlay
 * windows. The settings switches start and stop the service and choose between a full result and a
 * small icon that expands when tapped. Copied text is reduced to its Chinese characters. Text with
 * none shows nothing, and several characters lead to the search page. Helpers copy text through
 * the real clipboard and drain the looper, then read overlays from the window manager shadow with
 * activity windows removed, so each check sees only what the service added.
 */
package com.soldedor.android.classical.copy2query;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.setting.activity.Copy2querySettingActivity;
import com.soldedor.android.classical.setting.activity.DictSettingActivity;
import com.soldedor.android.classical.setting.activity.SettingActivity;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.ClipboardSearchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.text;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Copy to query, switched in settings reached from the home page. */
@RunWith(RobolectricTestRunner.class)
public class CopyToQueryTest {

    static {
        TestServer.ensure();
    }

    /**
     * Services are compared by component class name, since the shadow records only intents.
     */
    private static final String SERVICE = ClipboardSearchService.class.getName();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with the overlay permission granted; the permission test revokes it
        // itself.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void theSwitchesStartTheServiceAndChooseBetweenEntryAndIcon() throws Exception {
        Copy2querySettingActivity settings = openFromHome();
        // Opening the settings screen already starts the service once, matching the enable switch
        // being checked on arrival.
        assertEquals(SERVICE, shadowOf(app).getNextStartedService().getComponent().getClassName());
        SwitchCompat enable = settings.findViewById(R.id.switch_enable_copy2query);
        assertTrue(enable.isChecked());
        enable.performClick();
        assertEquals(SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Unchecking only stops the service; nothing is started in its place.
        assertNull(shadowOf(app).getNextStartedService());
        enable.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, start.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the captured
        // intent and driven by hand (flags 0, start id 1).
        ServiceController<ClipboardSearchService> service =
                Robolectric.buildService(ClipboardSearchService.class, start).create().startCommand(0, 1);

        copy("则");
        View overlay = lastWindow();
        // The lookup is asynchronous, so the test waits until the detail panel is visible.
        waitFor(() -> overlay.findViewById(R.id.ll_container_detail).getVisibility() == View.VISIBLE);
        ListView rows = overlay.findViewById(R.id.lv_explains);
        View row = rows.getAdapter().getView(0, null, rows);
        // The first row for 则 shows its complex (traditional) part.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_complex).getVisibility());
        // The next copy shows in the same window; the reused row shows no traditional form of 之.
        copy("Hello 之!");
        waitFor(() -> "之".equals(text(overlay, R.id.tv_one_word)));
        // Passing the old row as convertView makes the adapter reuse it, which checks that the
        // complex part is hidden again for 之.
        rows.getAdapter().getView(0, row, rows);
        assertEquals("zhī", text(row, R.id.tv_pinyin));
        assertEquals(View.GONE, row.findViewById(R.id.ll_complex).getVisibility());
        // An ACTION_DOWN touch on the overlay closes it and removes its window.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(windows().isEmpty());

        // Text without Chinese characters opens no window at all.
        copy("Hello, world!");
        assertTrue(windows().isEmpty());

        // The display switch changes what a copy shows, from the full result to an icon window.
        settings.findViewById(R.id.swich_display_result).performClick();
        copy("之");
        View icon = lastWindow();
        assertTrue(icon instanceof ImageView);
        // Tapping the icon removes it and adds the result window in its place.
        icon.performClick();
        View result = lastWindow();
        assertFalse(windows().contains(icon));
        waitFor(() -> result.findViewById(R.id.ll_container_detail).getVisibility() == View.VISIBLE);
        result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));

        enable.performClick();
        assertEquals(SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Stopping through the switch and then destroying the service means later copies show
        // nothing.
        service.destroy();
        copy("之");
        assertTrue(windows().isEmpty());
    }

    /** Only the Chinese characters of a copy are looked up; several give the matches and a way to the search page. */
    @Test
    public void theFilterKeepsOnlyChineseAndSeveralCharactersLeadToTheSearchPage() throws Exception {
        // Creating the service without a start command is enough here for copies to open windows.
        Robolectric.buildService(ClipboardSearchService.class).create();
        copy("a|b^c");
        assertTrue(windows().isEmpty());

        copy("Hello, 学而!");
        View overlay = lastWindow();
        // From "Hello, 学而!" only 学而 remains; with two characters the overlay shows the search word
        // and the go-search link instead of a single-character detail.
        waitFor(() -> "学而".equals(text(overlay, R.id.tv_search_word)));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.tv_go_search).getVisibility());
        overlay.findViewById(R.id.ll_container_result).performClick();
        assertTrue(windows().isEmpty());
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchWordActivity.class.getName(), search.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside an activity,
        // as it is here from the service's window.
        assertTrue((search.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutTheOverlayPermissionTheRowLeadsToItsSettings() throws Exception {
        // Revoked before the screen opens, so the permission row is shown on arrival.
        ShadowSettings.setCanDrawOverlays(false);
        Copy2querySettingActivity settings = openFromHome();
        View row = settings.findViewById(R.id.rl_permission);
        assertEquals(View.VISIBLE, row.getVisibility());
        settings.findViewById(R.id.tv_permission_setting).performClick();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        // The row's link asks for the system overlay-permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());

        Robolectric.buildService(ClipboardSearchService.class).create();
        copy("之");
        // Without the permission, a copy opens no window even though the service exists.
        assertTrue(windows().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        // Returning a result for the same intent makes the screen check again; with permission now
        // granted, the row hides.
        shadowOf(settings).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(View.GONE, row.getVisibility());
    }

    /**
     * Walks the user's path: home, then the user-centre icon, then settings, then general
     * settings, then the copy-to-query screen.
     */
    private Copy2querySettingActivity openFromHome() {
        Activity home = home();
        home.findViewById(R.id.iv_home_uc).performClick();
        Activity setting = next(home, SettingActivity.class);
        setting.findViewById(R.id.rt_setting).performClick();
        Activity general = next(setting, DictSettingActivity.class);
        general.findViewById(R.id.rl_setting_copy_query).performClick();
        return next(general, Copy2querySettingActivity.class);
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copy", text));
        // Runs the clipboard change callbacks that setPrimaryClip posts.
        ShadowLooper.idleMainLooper();
    }

    private List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>(manager.getViews());
        // Activity windows are decor views, so dropping them leaves only the overlays the service
        // added.
        views.removeIf(v -> v.getClass().getName().endsWith("DecorView"));
        return views;
    }

    private View lastWindow() {
        // The newest window is last, since windows are listed in the order they were added.
        return windows().get(windows().size() - 1);
    }
}
