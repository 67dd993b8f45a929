/*
 * Tests voice search the way a user reaches it: home's mic button opens the search page, which
 * goes on to the voice page. The speech recognizer answers with whatever text was set through
 * SpeechRecognizer.setHeardText. A press is timed with real sleeps between the touch-down and
 * touch-up events, and the main looper is then idled so the recognizer's posted callbacks run.
 * Results are read from the next started activity, the page's texts and toasts, and the server's
 * request log.
 */
package com.soldedor.android.classical.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.search.BaseSearchWordActivity;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.search.VoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.next;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice search: opened from the home page's mic button, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    static {
        TestServer.ensure();
    }

    /**
     * The heard text is static in the recognizer, so it is cleared for the next test.
     */
    @After
    public void tearDown() {
        SpeechRecognizer.setHeardText(null);
    }

    /** Home → mic button → search page (voice extra) → voice page. */
    private static Activity openVoicePage(String... permissions) {
        // Grants only the permissions passed in; called with none, the permission test starts
        // without the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Activity home = home();
        home.findViewById(R.id.iv_home_voice).performClick();
        return next(next(home, SearchWordActivity.class), VoiceActivity.class);
    }

    /**
     * Sends one touch event at (10, 10) on the mic view, with its down time and event time both
     * set to now.
     */
    private static void touch(Activity voice, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        voice.findViewById(R.id.iv_voice).dispatchTouchEvent(event);
        event.recycle();
    }

    /** Holds the mic for the given time, then lets the recognizer answer. */
    private static void hold(Activity voice, long millis) {
        touch(voice, MotionEvent.ACTION_DOWN);
        try {
            Thread.sleep(millis); // the activity times the press with System.currentTimeMillis
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        touch(voice, MotionEvent.ACTION_UP);
        // Runs the callbacks the recognizer posted to the main thread, so their result is visible
        // right away.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Failure means the state text is shown with the fail message and no page was started.
     */
    private static void assertFailureShown(Activity voice) {
        TextView state = voice.findViewById(R.id.tv_talk_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(voice.getString(R.string.dict_say_result_fail), state.getText().toString());
        assertNull(shadowOf(voice).getNextStartedActivity());
    }

    /**
     * True when the server log holds a search request whose text contains keyword= and the word;
     * it is a substring match, so a longer word beginning with the same text also counts.
     */
    private static boolean searched(String word) {
        for (String request : TestServer.ensure().getRequests()) {
            if (request.startsWith("GET /api/search?") && request.contains("keyword=" + word)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hotWordsAreListedAndATapSearchesIt() throws Exception {
        Activity voice = openVoicePage(Manifest.permission.RECORD_AUDIO);
        ListView list = voice.findViewById(R.id.lv_hot_word);
        // The hot words arrive from the server, so the test waits for them; the server gives
        // eight.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(8, list.getAdapter().getCount());
        // Idling lets the list lay out its rows, so getChildAt(1) has a view to read.
        ShadowLooper.idleMainLooper();
        String shown = ((TextView) list.getChildAt(1).findViewById(R.id.tv_hot_word)).getText().toString();
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(voice).getNextStartedActivity();
        assertEquals(SearchWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown, next.getStringExtra(BaseSearchWordActivity.EXTRA_WORD));
    }

    @Test
    public void holdingTheMicWithSpeechSearchesWhatWasHeard() throws Exception {
        Activity voice = openVoicePage(Manifest.permission.RECORD_AUDIO);
        SpeechRecognizer.setHeardText("天");
        // Half a second counts as a real press, so the heard "天" opens the search page with it
        // filled in and sends a search.
        hold(voice, 500);
        Activity search = next(voice, SearchWordActivity.class);
        assertEquals("天", ((TextView) search.findViewById(R.id.et_search_word)).getText().toString());
        waitFor(() -> searched("天"));
    }

    @Test
    public void aMistouchOrSilenceShowsTheFailureText() {
        Activity voice = openVoicePage(Manifest.permission.RECORD_AUDIO);
        SpeechRecognizer.setHeardText("天");
        // A press of 0 ms is treated as a mistouch even though speech was set; after it, half a
        // second with nothing heard fails too.
        hold(voice, 0);
        assertFailureShown(voice);

        SpeechRecognizer.setHeardText(null);
        hold(voice, 500);
        assertFailureShown(voice);
    }

    @Test
    public void withoutThePermissionItIsAskedForAndTheToastShown() {
        Activity voice = openVoicePage();
        // Only touch-down is sent: without the permission, the page shows the toast and asks for
        // RECORD_AUDIO instead of listening.
        touch(voice, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper();
        assertEquals(voice.getString(R.string.voice_permission), ShadowToast.getTextOfLatestToast());
        Intent asked = shadowOf(voice).getNextStartedActivity();
        // The message shows the intent when the check fails; a null intent fails rather than
        // throwing.
        assertTrue(String.valueOf(asked), asked != null
                && asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0].equals(Manifest.permission.RECORD_AUDIO));
    }
}
