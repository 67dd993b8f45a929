/*
 * Runs camera lookup end to end from home's camera button, with a fake back camera registered in
 * setUp and the app's preview callback fed synthetic frames. Each frame is an NV21 buffer of flat
 * grey with a character's 32×32 template, fetched from the test server's recognition model, scaled
 * into a box, optionally in rotated coordinates. frameAsked and frame work as a pair: the app sets
 * a one-shot preview callback when it wants a frame, and frame takes that callback, clears it and
 * calls it, so waiting on frameAsked afterwards shows that the app asked again. The tests cover
 * downloading the model, including over mobile data and after failures, recognition with no
 * network, how the decoder crops and matches, and collecting readings under signed-in users, with
 * sign-out after every test.
 */
package com.soldedor.android.classical.ocr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.module_collections.CollectActivity;
import com.nd.module_collections.CollectionsActivity;
import com.nd.pbl.pblcomponent.SettingAvatarActivity;
import com.nd.sdp.uc.LoginActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.ocr.camera.CameraPreview;
import com.soldedor.android.classical.ocr.view.TessDataDownloadDialog;
import com.soldedor.android.classical.setting.activity.SettingActivity;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.PackageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

import static com.soldedor.android.classical.Ui.click;
import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.network;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.started;
import static com.soldedor.android.classical.Ui.text;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Camera lookup from the home page's camera button; Robolectric's camera stands in for the device's. */
@RunWith(RobolectricTestRunner.class)
public class CameraLookupTest {

    private static final ContentServer SERVER = TestServer.ensure();

    private HomeActivity home;
    private ScannerActivity scanner;
    private Camera camera;

    @Before
    public void setUp() {
        // Camera permission is granted up front, so the scanner opens its preview without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers one back-facing camera at id 0 so the app has a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Every test starts on wifi; tests needing mobile data or no network change it after this.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        // Signs out after each test so a user signed in by one test does not carry collections
        // into the next.
        UCManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTheModelTheDialogDownloadsItThenHoldingOverACharacterShowsItsEntry() throws Exception {
        openScanner();
        // Without an installed model, the scanner shows the download dialog as soon as it opens.
        final TessDataDownloadDialog dialog = downloadDialog();
        assertTrue(text(dialog.getView(), R.id.tv_download_tips).contains("识别模型"));
        TextView button = dialog.getView().findViewById(R.id.btn_download);
        button.performClick();
        waitFor(() -> !dialog.isAdded());
        assertTrue(PackageUtils.checkTraineddataExists());
        // After the dialog closes, its button still holds the final progress label.
        assertEquals("正在下载(100% )", button.getText().toString());
        assertFalse(scanner.isFinishing());

        View detail = scanner.findViewById(R.id.word_detail);
        press(MotionEvent.ACTION_DOWN);
        // A null box gives a frame with only the grey background; the app must ask for another
        // frame and show nothing.
        frame(0, null, true, 0xff);
        waitFor(this::frameAsked);
        assertEquals(View.GONE, detail.getVisibility());

        // A box in the upright frame's coordinates, as the decoder sees it after rotation.
        frame('之', scanner.getFramingRectInPreview(), true, 0xff);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("之", text(detail, R.id.tv_one_word));
        ListView rows = detail.findViewById(R.id.lv_explains);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("zhī", text(row, R.id.tv_pinyin));
        assertTrue(text(row, R.id.tv_content).contains("往，到"));

        waitFor(this::frameAsked);
        press(MotionEvent.ACTION_UP);
        // Once the button is released, this frame is still recognised and its word is requested
        // from the server.
        frame('乎', scanner.getFramingRectInPreview(), true, 0xff);
        waitFor(() -> SERVER.getRequests().stream().anyMatch(r -> r.startsWith("GET /api/word?") && r.endsWith("word=乎")));
        // The sleep and the one-second idle give the late answer time to arrive; the card must
        // still show "之" and no new frame may be asked for.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(frameAsked());
        assertEquals("之", text(detail, R.id.tv_one_word));

        // A tap far from the card closes it and brings back the top tip.
        scanner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 300, 0));
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_take_word_top_tip).getVisibility());
    }

    @Test
    public void aFailedDownloadOffersARetryOverMobileData() throws Exception {
        // Over mobile data each download first asks for confirmation in a child fragment tagged
        // "tip".
        network(ConnectivityManager.TYPE_MOBILE);
        openScanner();
        final TessDataDownloadDialog dialog = downloadDialog();
        // A directory at the download's ".part" path blocks the temporary file, so the first
        // attempt fails.
        File blocker = new File(DownloadUtil.getPkgLiteralRecognisePath() + ".part");
        assertTrue(blocker.mkdirs());
        for (int attempt = 0; attempt < 2; attempt++) {
            dialog.getView().findViewById(R.id.btn_download).performClick();
            ShadowLooper.idleMainLooper();
            dialog.getChildFragmentManager().findFragmentByTag("tip").getView().findViewById(R.id.tv_confirm_btn).performClick();
            if (attempt == 0) {
                waitFor(() -> "重新下载".equals(text(dialog.getView(), R.id.btn_download)));
                assertFalse(PackageUtils.checkTraineddataExists());
                assertTrue(dialog.isAdded());
                blocker.delete();
                // The toast count is cleared after the failed attempt, so the final count covers
                // only the retry.
                ShadowToast.reset();
            }
        }
        waitFor(() -> !dialog.isAdded());
        assertTrue(PackageUtils.checkTraineddataExists());
        assertFalse(scanner.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount()); // the retry's "downloading", then "done" once
    }

    @Test
    public void closingTheDialogWithoutTheModelLeavesThePage() throws Exception {
        openScanner();
        final TessDataDownloadDialog dialog = downloadDialog();
        // Same blocker as above, so the download fails and the button offers a new try.
        assertTrue(new File(DownloadUtil.getPkgLiteralRecognisePath() + ".part").mkdirs());
        dialog.getView().findViewById(R.id.btn_download).performClick();
        waitFor(() -> "重新下载".equals(text(dialog.getView(), R.id.btn_download)));
        dialog.getView().findViewById(R.id.img_close).performClick();
        assertTrue(scanner.isFinishing());

        // The closed dialog hears no later download: the next page's tells its end once.
        new File(DownloadUtil.getPkgLiteralRecognisePath() + ".part").delete();
        openScanner();
        final TessDataDownloadDialog again = downloadDialog();
        ShadowToast.reset();
        again.getView().findViewById(R.id.btn_download).performClick();
        waitFor(() -> !again.isAdded());
        assertEquals(2, ShadowToast.shownToastCount()); // "downloading", then "done" once
    }

    @Test
    public void withoutNetworkARecognisedCharacterShowsTheErrorText() throws Exception {
        // Installing the model first means no download dialog, checked by the null below.
        installModel();
        network(-1);
        openScanner();
        assertNull(downloadDialog());
        press(MotionEvent.ACTION_DOWN);
        frame('之', scanner.getFramingRectInPreview(), true, 0xff);
        View detail = scanner.findViewById(R.id.word_detail);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("网络未连接，请检查网络设置", text(detail, R.id.tv_error_msg));
        assertEquals("之", text(detail, R.id.tv_search_word));
        // After showing the error, the app asks for another frame.
        waitFor(this::frameAsked);
    }

    /** DecodeHandler turns the landscape frame upright, reads only the scan box and accepts only a near match. */
    @Test
    public void decodeRotatesCropsAndAcceptsOnlyANearMatch() throws Exception {
        installModel();
        openScanner();
        View detail = scanner.findViewById(R.id.word_detail);
        press(MotionEvent.ACTION_DOWN);
        Rect box = scanner.getFramingRectInPreview();
        // A box in raw frame coordinates puts the glyph where the upright decoder does not read
        // it, so nothing is accepted.
        frame('之', box, false, 0xff);
        waitFor(this::frameAsked);
        // Shifted left by half its width, the box only half overlaps the scan area, so the match
        // fails.
        Rect leftHalf = new Rect(box.left - box.width() / 2, box.top, box.right - box.width() / 2, box.bottom);
        frame('之', leftHalf, true, 0xff);
        waitFor(this::frameAsked);
        assertEquals(View.GONE, detail.getVisibility());

        // A black background with the template on the box still yields the character.
        frame('之', box, true, 0);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);
        assertEquals("之", text(detail, R.id.tv_one_word));
    }

    @Test
    public void collectedReadingsAreListedInTheSignedInUsersCollection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installModel();
        openScanner();
        View detail = scanner.findViewById(R.id.word_detail);
        press(MotionEvent.ACTION_DOWN);
        frame('说', scanner.getFramingRectInPreview(), true, 0xff);
        waitFor(() -> detail.getVisibility() == View.VISIBLE);

        // Signed out, the star leads to sign-in.
        star(0).performClick();
        // Signed out, the star shows the collect toast and starts the login screen.
        assertEquals(app.getString(R.string.worddetail_collect), ShadowToast.getTextOfLatestToast());
        Intent loginIntent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started(loginIntent));
        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(android.R.id.edit)).setText("苏轼");
        login.findViewById(android.R.id.button1).performClick();
        ShadowToast.reset();

        assertEquals("shuō", text(row(0), R.id.tv_pinyin));
        collect(0);
        assertTrue(star(0).isSelected());
        assertFalse(star(1).isSelected());
        see('学');
        collect(0);
        assertTrue(star(0).isSelected());
        // Only one toast after the reset: the guide toast shown on the second collect.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.dict_collection_guide), ShadowToast.getTextOfLatestToast());

        // Seen again, the collected reading shows its star on, and a tap takes it out.
        see('说');
        assertTrue(star(0).isSelected());
        assertFalse(star(1).isSelected());
        home.findViewById(R.id.iv_home_uc).performClick();
        Activity settings = next(home, SettingActivity.class);
        // Settings lists each collected reading as character plus pinyin, oldest first.
        assertEquals(Arrays.asList("说 shuō", "学 xué"), collection(settings));
        star(0).performClick();
        // The second tap on a collected star starts the collect activity as a plain start, not for
        // a result; building it removes the entry.
        Robolectric.buildActivity(CollectActivity.class, shadowOf(scanner).getNextStartedActivity()).setup();
        assertFalse(star(0).isSelected());
        assertEquals(Arrays.asList("学 xué"), collection(settings));

        settings.findViewById(R.id.iv_head).performClick();
        Intent avatarIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingAvatarActivity.class.getName(), started(avatarIntent));
        Activity avatar = Robolectric.buildActivity(SettingAvatarActivity.class, avatarIntent).setup().get();
        assertTrue(text(avatar.getWindow().getDecorView(), android.R.id.text1).startsWith("苏轼"));

        // Signing in as another user gives an empty collection and unstarred readings.
        UCManager.getInstance().login("辛弃疾");
        assertEquals(Arrays.asList("暂无收藏"), collection(settings));
        see('学');
        assertFalse(star(0).isSelected());
    }

    /** Holds the camera over the character again until the card shows it. */
    private void see(char word) throws Exception {
        // Waits for the app's next frame request first, since frame needs a callback to call.
        waitFor(this::frameAsked);
        frame(word, scanner.getFramingRectInPreview(), true, 0xff);
        waitFor(() -> String.valueOf(word).equals(text(scanner.findViewById(R.id.word_detail), R.id.tv_one_word)));
    }

    private View row(int position) {
        // Idling lays out the list before the child is read; getChildAt counts visible rows.
        ShadowLooper.idleMainLooper();
        return ((ListView) scanner.findViewById(R.id.lv_explains)).getChildAt(position);
    }

    private View star(int position) {
        return row(position).findViewById(R.id.iv_collect);
    }

    /** Taps the star of the reading and hands the scanner the collection component's answer. */
    private void collect(int position) {
        star(position).performClick();
        // The star starts the collect component for a result; its result code and intent are
        // passed back to the scanner as the component set them.
        Intent add = shadowOf(scanner).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(CollectActivity.class, add).setup().get();
        shadowOf(scanner).receiveResult(add, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The rows of 我的收藏 opened from settings, or its empty text. */
    private static List<String> collection(Activity settings) {
        Activity page = Robolectric.buildActivity(CollectionsActivity.class, click(settings, R.id.rt_setting_collection)).setup().get();
        ListView list = page.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        // The list may be missing when nothing is collected, so the loop is guarded by list !=
        // null and the empty view's text is used instead.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        if (list == null) {
            rows.add(text(page.getWindow().getDecorView(), android.R.id.empty));
        }
        return rows;
    }

    private void openScanner() throws Exception {
        home = home();
        home.findViewById(R.id.iv_home_camera).performClick();
        scanner = next(home, ScannerActivity.class);
        // Lets the scanner's delayed start-up work run before the surface is touched.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        CameraPreview preview = scanner.findViewById(R.id.camera_preview);
        ShadowSurfaceView surface = Shadow.extract(preview);
        // Calls surfaceCreated on each callback registered on the shadow's fake holder, so the
        // preview acts as if its surface exists; the preview's mCamera field is then read.
        for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        camera = ReflectionHelpers.getField(preview, "mCamera");
    }

    private TessDataDownloadDialog downloadDialog() {
        // The dialog is added with an empty tag; this returns null when no dialog is shown.
        return (TessDataDownloadDialog) scanner.getSupportFragmentManager().findFragmentByTag("");
    }

    private void press(int action) {
        // Touches the take-word button at a fixed point inside it; only the action changes between
        // calls.
        scanner.findViewById(R.id.tv_btn_take_word).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
    }

    /** True while the app waits for a preview frame (a one-shot callback is set). */
    private boolean frameAsked() {
        // Reads the shadow camera's stored callback field, which holds the one-shot callback the
        // app set.
        return ReflectionHelpers.getField(Shadow.extract(camera), "previewCallback") != null;
    }

    /**
     * Hands the waiting one-shot callback an NV21 frame of the grey background, with the server's
     * template of cp scaled over box, a box in the upright frame the decoder makes (rotated) or in
     * the raw one.
     */
    private void frame(int cp, Rect box, boolean rotated, int background) throws Exception {
        int w = camera.getParameters().getPreviewSize().width;
        int h = camera.getParameters().getPreviewSize().height;
        // NV21 holds a w×h luma plane followed by interleaved chroma at half size, so the buffer
        // is 1.5 × w × h bytes.
        byte[] data = new byte[w * h * 3 / 2];
        Arrays.fill(data, 0, w * h, (byte) background);
        // Chroma 128 is neutral, so the frame is pure grey and only luma carries the glyph.
        Arrays.fill(data, w * h, data.length, (byte) 128);
        if (box != null) {
            int[] t = template(cp);
            for (int ry = box.top; ry < box.bottom; ry++) {
                for (int rx = box.left; rx < box.right; rx++) {
                    // Maps box pixels to template cells by scaling: with a 64-pixel box, row
                    // offset 10 gives 10×32/64 = cell row 5, whose cells start at index 160.
                    int v = t[(ry - box.top) * 32 / box.height() * 32 + (rx - box.left) * 32 / box.width()];
                    int x = rotated ? ry : rx;
                    // Upright (rx, ry) is written at raw x = ry, y = h−1−rx; with h = 480, upright
                    // (0, 10) lands at raw (10, 479).
                    int y = rotated ? h - 1 - rx : ry;
                    // Parts of the box that fall outside the frame are skipped, which is how the
                    // left-shifted box loses half its glyph.
                    if (x >= 0 && x < w && y >= 0 && y < h) {
                        data[y * w + x] = (byte) v;
                    }
                }
            }
        }
        Camera.PreviewCallback callback = ReflectionHelpers.getField(Shadow.extract(camera), "previewCallback");
        // Clearing the callback before calling it means frameAsked stays false until the app sets
        // a new one. This must only run while a callback is set.
        camera.setOneShotPreviewCallback(null);
        callback.onPreviewFrame(data, camera);
    }

    /** The 32×32 grey template of cp in the server's recognition model. */
    private static int[] template(int cp) throws Exception {
        for (String line : new String(model(), StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.trim().split(" ");
            // Model lines split into four parts: a hex code point first and the pixels last, two
            // hex digits each, so "ff" becomes 255.
            if (parts.length == 4 && Integer.parseInt(parts[0], 16) == cp) {
                int[] pixels = new int[parts[3].length() / 2];
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = Integer.parseInt(parts[3].substring(2 * i, 2 * i + 2), 16);
                }
                return pixels;
            }
        }
        // A character with no line in the model fails the test here instead of producing a blank
        // frame.
        throw new AssertionError("no template of " + cp);
    }

    private static byte[] model() throws Exception {
        return new URL(SERVER.getUrl() + "/cs/ocr/chimodel_img.model").openStream().readAllBytes();
    }

    private static void installModel() throws Exception {
        File file = new File(DownloadUtil.getPkgLiteralRecognisePath());
        file.getParentFile().mkdirs();
        // Writing the server's model file to the app's model path makes the scanner skip the
        // download dialog.
        Files.write(file.toPath(), model());
    }
}
