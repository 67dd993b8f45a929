/*
 * Drives the offline-package flow end to end under Robolectric against the local TestServer. The
 * first test downloads and unzips the dictionary package from the settings page, then makes the
 * install look older so the page offers an update, then cuts the server off and checks that hints
 * and images come from the unzipped files. The second test points the package URL first at an
 * unreachable host and then at a non-zip response, checking each failure path. Both tests track
 * progress through the shared-preferences unzip state and the row texts, and rely on restoreServer
 * to undo any server URL they change.
 */
package com.soldedor.android.classical.offline;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HintActivity;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageUrlEntity;
import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.setting.activity.OfflinePackageActivityV2;
import com.soldedor.android.classical.setting.activity.SettingActivity;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.HtmlDrawableUtils;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.soldedor.android.classical.utils.uzip.UzipManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.network;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    static {
        // Runs once when the class loads, so the server is up before the first activity sends
        // requests.
        TestServer.ensure();
    }

    @After
    public void restoreServer() {
        // The first test leaves dict.server.url pointing at an unreachable address, and calling
        // ensure() again after each test is what returns later tests to the test server.
        TestServer.ensure();
    }

    /**
     * Reads the unzip progress recorded for the "dict" package. The default 0 means no unzip was
     * recorded, which is what the failed-download case expects.
     */
    private static int unzipState() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getInt("dict" + Keys.KEY_UNZIP_ID, 0);
    }

    /**
     * Always binds position 0, because the package page lists a single package. Idling the main
     * looper first applies posted updates, so the text read is current.
     */
    private static String row(ListView list, int id) {
        ShadowLooper.idleMainLooper();
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Opens a fresh package page on Wi-Fi, so a click starts downloading without the mobile-data
     * hint. It returns the list once the single package row has loaded.
     */
    private static ListView page() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        final ListView list = Robolectric.buildActivity(OfflinePackageActivityV2.class).setup().visible().get()
                .findViewById(R.id.lv_offline_package);
        waitFor(() -> list.getAdapter().getCount() == 1);
        return list;
    }

    @Test
    public void packageFromSettingsIsDownloadedUnzippedAndServesHintsAndImagesOffline() throws Exception {
        // Baseline count of update-check requests, so the wait below can tell when home has sent
        // its own check.
        final int asked = TestServer.requests("POST /api/offlinepkg/update");
        Activity home = home();
        // home's own start-up check runs first (it would unzip the same zip once downloaded)
        waitFor(() -> TestServer.requests("POST /api/offlinepkg/update") > asked);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.iv_home_uc).performClick();
        Activity settings = next(home, SettingActivity.class);
        settings.findViewById(R.id.rt_setting_package).performClick();
        final ListView list = next(settings, OfflinePackageActivityV2.class).findViewById(R.id.lv_offline_package);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("词典离线包", row(list, R.id.tv_pkg_title));
        assertTrue(row(list, R.id.tv_pkg_size).matches("[0-9.]+ [kK]?B"));
        assertEquals("未下载", row(list, R.id.tv_pkg_state));

        // Robolectric's network is a mobile one: the hint asks first.
        list.performItemClick(null, 0, 0);
        // The click opens the hint dialog instead of downloading. Confirming it starts the
        // download, and the unzip state reaching MSG_COMPLETED marks the end.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.offline_mobile_hint), ((TextView) hint.findViewById(R.id.tv_dialog_content)).getText().toString());
        hint.findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> unzipState() == UzipManager.MSG_COMPLETED);
        assertEquals("已下载", row(list, R.id.tv_pkg_state));
        assertTrue(DictApp.getInstance().canOffline());

        // An older version installed: the page offers the newer one.
        assertTrue(DownloadUtil.getPkgUnzipDir("dict", 2).renameTo(DownloadUtil.getPkgUnzipDir("dict", 1)));
        // Renaming the version-2 directory to version 1 makes the installed package older than the
        // server's version 2. This fresh page therefore shows the update state and prompt, and
        // confirming it fetches version 2 again, which the wait checks through the newest unzipped
        // version.
        final ListView again = page();
        assertEquals("有更新", row(again, R.id.tv_pkg_state));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("有新的离线包可以下载", ((TextView) update.findViewById(R.id.tv_dialog_content)).getText().toString());
        update.findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> DownloadUtil.getNewestUnzippedVersion("dict") == 2 && unzipState() == UzipManager.MSG_COMPLETED);
        assertEquals("已下载", row(again, R.id.tv_pkg_state));

        // From here the server is unreachable, so whatever the hint page shows must come from the
        // unzipped package. The @After method puts the URL back.
        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        IndexWrapView indexes = home.findViewById(R.id.indexWrapView);
        // The fourth index entry opens the hint page.
        indexes.getChildAt(3).performClick();
        final ListView hints = next(home, HintActivity.class).findViewById(R.id.lv_hint);
        waitFor(() -> hints.getAdapter().getCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Binding each of the four rows renders its content before the test waits for the
            // image.
            hints.getAdapter().getView(i, null, hints);
        }
        String image = DictServiceFactory.getFactory().getDataApi(null).getRefPath("image") + "hint1.png";
        // The image reference path resolves inside the version-2 unzip directory, so hint1.png is
        // read from the package and not from the server.
        assertTrue(image.startsWith(DownloadUtil.getPkgUnzipDir("dict", 2).getAbsolutePath()));
        waitFor(() -> HtmlDrawableUtils.getDrawableByUrl(image) != null); // read from the package
    }

    private static void setUrl(ListView list, String url) {
        // Rewrites, in place, the download URL of every package in the first adapter item. The
        // next row click downloads from that URL.
        for (OfflinePackageUrlEntity.PackUrlInfo pkg : ((OfflinePackageEntity.OfflinepkgInfo) list.getAdapter().getItem(0)).getPkgs()) {
            pkg.setUrl(url);
        }
    }

    @Test
    public void failedDownloadOrUnzipShowsItsErrorAndInstallsNothing() throws Exception {
        final ListView list = page();
        // The version-2 zip path is checked after each failure: no file may be left behind.
        File zip = new File(DownloadUtil.getPkgDownloadPath("dict", 2));

        // Nothing answers at this address, so the download fails before any unzip starts. The row
        // shows a text beginning with 下载失败, and the same text is toasted.
        setUrl(list, "http://127.0.0.1:1/cs/offline/dict_2.zip");
        list.performItemClick(null, 0, 0);
        waitFor(() -> row(list, R.id.tv_pkg_state).startsWith("下载失败"));
        assertEquals(row(list, R.id.tv_pkg_state), ShadowToast.getTextOfLatestToast());
        assertFalse(zip.exists());
        assertEquals(0, unzipState());

        // This URL returns a hint response, not a zip, so the download succeeds but the unzip
        // fails with MSG_ERROR. Both the zip and the unzip directory are then removed and offline
        // use stays off.
        setUrl(list, TestServer.ensure().getUrl() + "/api/hints");
        list.performItemClick(null, 0, 0);
        waitFor(() -> unzipState() == UzipManager.MSG_ERROR);
        assertEquals("解压失败", row(list, R.id.tv_pkg_state));
        assertFalse(zip.exists());
        assertFalse(DownloadUtil.getPkgUnzipDir("dict", 2).exists());
        assertFalse(DictApp.getInstance().canOffline());
    }
}
