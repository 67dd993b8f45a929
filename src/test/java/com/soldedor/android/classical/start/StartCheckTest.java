/*
 * Tests the home page's start-up work against the test content server. That work covers finding
 * and unzipping a downloaded offline package and removing older versions, going on when the server
 * is down, skipping package entries that are null or have no version, showing a notification for
 * one dictionary only, and refreshing the login record when a collection event is posted. Before
 * each test the offline folder is emptied. After each test the server address property and
 * dictionary id are put back, since several tests change them. Progress is read from shared
 * preferences and from the server's request count, and sleeps plus idling the main looper let late
 * background work land before the checks.
 */
package com.soldedor.android.classical.start;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.accountclient.UCManager;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.pay.PayHelper;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.soldedor.android.classical.utils.uzip.UzipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import contentserver.ContentServer;

import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's start-up work: package check and unzip, notification, login record. */
@RunWith(RobolectricTestRunner.class)
public class StartCheckTest {

    static {
        TestServer.ensure();
    }

    /**
     * Read when JUnit builds the instance for each test, before that test changes them, so
     * restore() can put them back.
     */
    private final String mUrl = ConfigProperty.getServerUrl();
    private final int mDictId = ConfigProperty.getDictId();

    @Before
    public void clearDownloads() {
        delete(DownloadUtil.getOfflineDir()); // the storage folder outlives a test
    }

    /**
     * Deletes depth first, because a folder must be empty before it can go. listFiles gives null
     * for a plain file or a missing path, so the loop then does nothing.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    @After
    public void restore() {
        System.setProperty("dict.server.url", mUrl);
        ConfigProperty.setDictId(mDictId);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Storage is granted before the activity is built, so the start-up check can run at once; the
     * launcher intent makes it start as from the app icon.
     */
    private static ActivityController<HomeActivity> start() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup();
    }

    /**
     * The unzip status stored under the package type plus KEY_UNZIP_ID; 0 means none was ever
     * recorded.
     */
    private static int state(String type) {
        return new SharedPreferencesUtil(app()).getInt(type + Keys.KEY_UNZIP_ID, 0);
    }

    private static File download(String base, String type, int version) throws Exception {
        File zip = new File(DownloadUtil.getPkgDownloadPath(type, version));
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(base + "/cs/offline/" + type + "_" + version + ".zip").openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return zip;
    }

    private static int updateRequests() {
        return TestServer.requests("POST /api/offlinepkg/update");
    }

    /**
     * Versions 1 and 2 lie downloaded. The first start unzips version 2 and sends update requests,
     * but keeps version 1. The second start leaves the unzip alone and deletes version 1.
     */
    @Test
    public void downloadedPackageIsUnzippedOnceAndOldVersionsGoOnTheNextStart() throws Exception {
        File old = download(mUrl, "dict", 1);
        download(mUrl, "dict", 2);
        final int before = updateRequests();
        ActivityController<HomeActivity> first = start();
        waitFor(() -> state("dict") == UzipManager.MSG_COMPLETED);
        assertTrue(updateRequests() > before);
        File dir = DownloadUtil.getPkgUnzipDir("dict", 2);
        assertTrue(new File(dir, "hints.json").isFile());
        assertTrue("first start keeps old versions", old.exists());
        first.pause().stop().destroy();

        // A new unzip would empty the folder first: the marker shows it did not run.
        File marker = new File(dir, "marker");
        assertTrue(marker.createNewFile());
        final int between = updateRequests();
        start();
        // After the two requests, the sleep and looper idle let the rest of the start-up work
        // finish before the checks.
        waitFor(() -> updateRequests() >= between + 2); // installed-version check and update info
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(marker.exists());
        assertEquals(UzipManager.MSG_COMPLETED, state("dict"));
        assertFalse("a later start deletes older versions", old.exists());
        assertFalse(new SharedPreferencesUtil(app()).getBoolean("FORCE_UPDATE_OFFLINE_PACKAGE", false));
    }

    /**
     * Home is left before storage is granted; granting afterwards and waiting must not start the
     * check, so the started flag stays false.
     */
    @Test
    public void homeLeftBeforeStorageIsGrantedChecksNothingLater() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(HomeActivity.class, launch).setup().pause().stop().destroy();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(new SharedPreferencesUtil(app()).getBoolean("dict_app_started", false));
    }

    @Test
    public void serverDownStartGoesOnAndNothingIsUnzipped() throws Exception {
        download(mUrl, "dict", 2);
        // Port 1 on localhost has nothing listening, so every request fails.
        System.setProperty("dict.server.url", "http://127.0.0.1:1");
        HomeActivity home = start().get();
        // Start-up still reaches its started flag, and afterwards nothing is unzipped and home
        // stays open.
        waitFor(() -> new SharedPreferencesUtil(app()).getBoolean("dict_app_started", false));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, state("dict"));
        assertFalse(DownloadUtil.getPkgUnzipDir("dict", 2).exists());
        assertFalse(home.isFinishing());
    }

    @Test
    public void updateInfoWithNullAndZeroSizeEntriesUnzipsOnlyTheRealPackage() throws Exception {
        // A server whose package list holds a withdrawn (null) entry and a package with no version.
        File data = Files.createTempDirectory("data").toFile();
        // Copies the server's data folder to a temporary one, so site.json can be rewritten
        // without touching the copy other tests use.
        for (File f : new File(System.getProperty("user.dir"), "stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode site = (ObjectNode) mapper.readTree(new File(data, "site.json"));
        // The package list is replaced by three entries: a null, a "later" type with no versions,
        // and "dict" with version 2.
        ArrayNode offline = site.putArray("offline");
        offline.addNull();
        offline.addObject().put("type", "later").put("title", "later").putArray("versions");
        offline.addObject().put("type", "dict").put("title", "dict").putArray("versions").add(2);
        mapper.writeValue(new File(data, "site.json"), site);
        System.setProperty("dict.server.data", data.getPath());
        // Port 0 lets the system choose a free port. The data property is cleared at once, so
        // servers started later read the default data again.
        ContentServer server = ContentServer.start(0);
        System.clearProperty("dict.server.data");
        try {
            System.setProperty("dict.server.url", server.getUrl());
            // The zip is fetched from the default server at mUrl, which still serves dict_2, not
            // from the server just started.
            File zip = download(mUrl, "dict", 2);
            // Were the size-0 entry kept, its version 0 zip would be found and unzipped.
            Files.copy(zip.toPath(), new File(DownloadUtil.getPkgDownloadPath("later", 0)).toPath());
            start();
            waitFor(() -> state("dict") == UzipManager.MSG_COMPLETED);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // Only "dict" was unzipped; the version 0 zip placed for "later" was left alone.
            assertEquals(0, state("later"));
            assertFalse(DownloadUtil.getPkgUnzipDir("later", 0).exists());
        } finally {
            server.stop();
        }
    }

    /**
     * The default dictionary shows no notification. With the new student dictionary, one
     * notification appears and it opens the search page; the count is cumulative, so the first
     * start added none.
     */
    @Test
    public void notificationShowsForTheStudentDictionariesOnly() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        start();
        assertEquals(0, shadowOf(manager).size());

        ConfigProperty.setDictId(DictionarySource.NEW_STUDENT_DICTIONARY.getDictId());
        start();
        assertEquals(1, shadowOf(manager).size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SearchWordActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void collectionEventRefreshesTheLoginRecordUnpaidUntilHomeIsGone() throws Exception {
        final List<Boolean> seen = new ArrayList<>();
        // Records each login-record result; a failure is recorded as null, so it can be told apart
        // from unpaid (false).
        PayHelper.OnLoginRecordListener listener = new PayHelper.OnLoginRecordListener() {
            @Override
            public void onUpdateLoginRecordSuccess(boolean isActivate) {
                seen.add(isActivate);
            }

            @Override
            public void onUpdateLoginRecordFail() {
                seen.add(null);
            }
        };
        PayHelper.getInstance().addOnLoginRecordListener(listener);
        UCManager.getInstance().login("reader");
        try {
            // Screens of earlier tests may still be registered: count from what they add.
            EventBus.postEvent("action_update_collection_state", null);
            // The number of results from listeners other than this home; later counts are checked
            // against it.
            int others = seen.size();
            seen.clear();
            ActivityController<HomeActivity> home = start();
            EventBus.postEvent("action_update_collection_state", null);
            // A started home adds one refresh, and the first result recorded says unpaid, as does
            // the stored state.
            assertEquals(others + 1, seen.size());
            assertEquals(Boolean.FALSE, seen.get(0));
            assertFalse(PayHelper.getInstance().getPayActivateState().getActivateState());

            home.pause().stop().destroy();
            seen.clear();
            EventBus.postEvent("action_update_collection_state", null);
            // Once home is destroyed, its receiver no longer reacts, so only the others' results
            // come in.
            assertEquals(others, seen.size());
        } finally {
            // The listener and the account live in singletons, so they are removed even when a
            // check fails.
            PayHelper.getInstance().removeOnLoginRecordListener(listener);
            UCManager.getInstance().logout(app());
        }
    }
}
