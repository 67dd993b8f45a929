package com.soldedor.android.classical.offline;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HintActivity;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.setting.activity.OfflinePackageActivityV2;
import com.soldedor.android.classical.setting.activity.SettingActivity;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    static {
        TestServer.ensure();
    }

    private final String mServer = System.getProperty("dict.server.url");

    @After
    public void restoreServer() {
        System.setProperty("dict.server.url", mServer);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static int unzipState() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getInt("dict" + Keys.KEY_UNZIP_ID, 0);
    }

    private static String rowText(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /** Builds the activity that from started, which must be of class cls. */
    static <T extends Activity> T start(Activity from, Class<T> cls) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    private static Activity clickIndex(Activity home, String title) {
        IndexWrapView indexes = home.findViewById(R.id.indexWrapView);
        for (int i = 0; i < indexes.getChildCount(); i++) {
            if (title.equals(((TextView) indexes.getChildAt(i).findViewById(R.id.iv_cidian_title)).getText().toString())) {
                indexes.getChildAt(i).performClick();
            }
        }
        return start(home, HintActivity.class);
    }

    @Test
    public void packageFromSettingsDownloadsUnzipsAndServesHintsAndWordsOffline() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.iv_home_uc).performClick();
        Activity settings = start(home, SettingActivity.class);
        settings.findViewById(R.id.rt_setting_package).performClick();
        Activity page = start(settings, OfflinePackageActivityV2.class);

        final ListView list = page.findViewById(R.id.lv_offline_package);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("词典离线包", rowText(list, R.id.tv_pkg_title));
        assertTrue(rowText(list, R.id.tv_pkg_size).matches("[0-9.]+ [kK]?B"));
        assertEquals("未下载", rowText(list, R.id.tv_pkg_state));

        // Robolectric's network is a mobile one: the hint asks before downloading.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(page.getString(R.string.b11_offline_mobile_hint), ((TextView) hint.findViewById(R.id.tv_dialog_content)).getText().toString());
        hint.findViewById(R.id.btn_dialog_ok).performClick();

        waitFor(() -> unzipState() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals("已下载", rowText(list, R.id.tv_pkg_state));
        assertTrue(new File(DownloadUtil.getPkgUnzipDir("dict", 2), "hints.json").isFile());
        assertTrue(DictApp.getInstance().canOffline());

        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        Activity hints = clickIndex(home, "提示");
        final ListView hintList = hints.findViewById(R.id.lv_hint);
        waitFor(() -> hintList.getAdapter().getCount() == 4);

        final AtomicReference<CrossSearchEntity> word = new AtomicReference<>();
        DictServiceFactory.getFactory().getDataApi(null).getSearchMatchOneWord("说", false, new CommandCallback<CrossSearchEntity>() {
            @Override
            public void onSuccess(CrossSearchEntity entity) {
                word.set(entity);
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        waitFor(() -> word.get() != null);
        assertEquals(2, word.get().getItems().size());
        assertEquals("说", word.get().getItems().get(0).getWord());
    }

    private static void useWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void setUrl(ListView list, String url) {
        for (Object pkg : ((OfflinePackageEntity.OfflinepkgInfo) list.getAdapter().getItem(0)).getPkgs()) {
            ((com.soldedor.android.classical.dao.http.entity.OfflinePackageUrlEntity.PackUrlInfo) pkg).setUrl(url);
        }
    }

    @Test
    public void failedDownloadOrUnzipShowsItsErrorAndInstallsNothing() throws Exception {
        useWifi();
        Activity page = Robolectric.buildActivity(OfflinePackageActivityV2.class).setup().visible().get();
        final ListView list = page.findViewById(R.id.lv_offline_package);
        waitFor(() -> list.getAdapter().getCount() == 1);
        File zip = new File(DownloadUtil.getPkgDownloadPath("dict", 2));

        setUrl(list, "http://127.0.0.1:1/cs/offline/dict_2.zip");
        list.performItemClick(null, 0, 0);
        waitFor(() -> rowText(list, R.id.tv_pkg_state).startsWith("下载失败"));
        assertEquals(rowText(list, R.id.tv_pkg_state), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(zip.exists());
        assertEquals(0, unzipState());

        setUrl(list, mServer + "/api/hints");
        list.performItemClick(null, 0, 0);
        waitFor(() -> unzipState() == 4);
        ShadowLooper.idleMainLooper();
        assertEquals("解压失败", rowText(list, R.id.tv_pkg_state));
        assertFalse(zip.exists());
        assertFalse(DownloadUtil.getPkgUnzipDir("dict", 2).exists());
        assertFalse(DictApp.getInstance().canOffline());
    }

    @Test
    public void startUpCheckUnzipsADownloadedPackageAndANewerVersionIsOffered() throws Exception {
        File zip = new File(DownloadUtil.getPkgDownloadPath("dict", 2));
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(mServer + "/cs/offline/dict_2.zip").openStream(); FileOutputStream out = new FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(HomeActivity.class).setup().visible();
        waitFor(() -> unzipState() == 3);

        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        final List<String> words = new ArrayList<>();
        DictServiceFactory.getFactory().getDataApi(null).getSearchMatchWords("之", new CommandCallback<List<DictWord>>() {
            @Override
            public void onSuccess(List<DictWord> list) {
                for (DictWord w : list) {
                    words.add(w.getTitle());
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
        waitFor(() -> !words.isEmpty());
        assertEquals(java.util.Arrays.asList("之", "之乎者也", "学而时习之"), words);
        System.setProperty("dict.server.url", mServer);

        // An older version installed: the page offers the newer one.
        assertTrue(DownloadUtil.getPkgUnzipDir("dict", 2).renameTo(DownloadUtil.getPkgUnzipDir("dict", 1)));
        useWifi();
        Activity page = Robolectric.buildActivity(OfflinePackageActivityV2.class).setup().visible().get();
        final ListView list = page.findViewById(R.id.lv_offline_package);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("有更新", rowText(list, R.id.tv_pkg_state));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("有新的离线包可以下载", ((TextView) hint.findViewById(R.id.tv_dialog_content)).getText().toString());
        hint.findViewById(R.id.btn_dialog_ok).performClick();
        waitFor(() -> DownloadUtil.getNewestUnzippedVersion("dict") == 2 && unzipState() == 3);
        ShadowLooper.idleMainLooper();
        assertEquals("已下载", rowText(list, R.id.tv_pkg_state));
    }
}
