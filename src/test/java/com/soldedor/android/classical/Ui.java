package com.soldedor.android.classical;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests (no server set-up here, so a test's server address stays). */
public final class Ui {

    private Ui() {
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
}
