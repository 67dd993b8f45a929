package com.soldedor.android.classical;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.card.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests (no server set-up here, so a test's server address stays). */
public final class Ui {

    private Ui() {
    }

    /** The launcher as a user starts it, storage granted (home waits for it). */
    public static HomeActivity home() {
        openClickGuard();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    /**
     * ButterKnife's click debounce is static and opens again through a posted message; a click that ends
     * a test leaves it shut, since that test's looper drops the message. Tests that click first open it.
     */
    public static void openClickGuard() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the activity that from started, which must be of class cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started(intent));
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The address of the card page that from started. */
    public static String cardUrl(Activity from) {
        Intent card = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started(card));
        return card.getStringExtra(WebViewActivity.EXTRA_URL);
    }

    /** Runs the main looper, 20 ms of its clock at a time, until the condition holds (15 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Clicks the view and returns the intent the click started (null for none). */
    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The active network: a connected one of the type (ConnectivityManager.TYPE_*), or none for -1. */
    public static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
