/*
 * Drives the app from its launcher entry, checking that the home screen lists the classical
 * dictionary's index tiles in order and that the search box starts the search screen. A second
 * test switches the configured dictionary id to the student dictionary on a phone-sized screen
 * with real text measurement, taps each tile's title through the window's touch dispatch and
 * records which screens start. It then restores the id in a finally block so later tests see the
 * original dictionary.
 */
package com.soldedor.android.classical.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.search.SearchWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldedor.android.classical.Ui.click;
import static com.soldedor.android.classical.Ui.home;
import static com.soldedor.android.classical.Ui.started;
import static com.soldedor.android.classical.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static {
        // Runs once, before any test in this class, so the test server is ready before the first
        // screen loads.
        TestServer.ensure();
    }

    @Test
    public void launcherShowsTheClassicalIndexesAndTheSearchBoxOpensSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage write before the activity is built, so launch does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Resolves the launcher intent from the manifest instead of naming the class, so the
        // assertion below fails if another activity becomes the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().visible().get();

        IndexWrapView indexes = home.findViewById(R.id.indexWrapView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indexes.getChildCount(); i++) {
            // Each child of the wrap view is one tile; its title view supplies the text compared
            // below in child order.
            titles.add(((TextView) indexes.getChildAt(i).findViewById(R.id.iv_cidian_title)).getText().toString());
        }
        assertEquals(Arrays.asList("拼音检字", "笔画检字", "常用文言虚词", "提示", "附录"), titles);

        // click and started are used here to compare the started component's class name with the
        // search screen's.
        assertEquals(SearchWordActivity.class.getName(), started(click(home, R.id.enter_search)));
    }

    /** On a phone screen each tile of another dictionary's home shows whole: a tap on its title opens it. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void theStudentDictionaryTilesOpenFromTheirTitles() throws Exception {
        int dictId = ConfigProperty.getDictId();
        // The dictionary id is global state, so the old value is saved first and put back in the
        // finally block.
        ConfigProperty.setDictId(DictionarySource.NEW_STUDENT_DICTIONARY.getDictId());
        try {
            Activity home = home();
            // Waiting for the recommend view to show lets the tiles lay out before their positions
            // are read.
            waitFor(() -> home.findViewById(R.id.recommendView).getVisibility() == View.VISIBLE);
            IndexWrapView indexes = home.findViewById(R.id.indexWrapView);
            // Measured width with state equals plain width only when no state bits, such as
            // too-small, are set.
            assertEquals(indexes.getMeasuredWidth(), indexes.getMeasuredWidthAndState()); // no mode bits as state
            List<String> opened = new ArrayList<>();
            for (int i = 0; i < indexes.getChildCount(); i++) {
                View title = indexes.getChildAt(i).findViewById(R.id.tv_zidian_title);
                int[] at = new int[2];
                title.getLocationInWindow(at);
                // A down then an up at the title's centre go through the decor view, so the tap
                // lands on whatever view really covers that point, not on the title directly.
                for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                            at[0] + title.getWidth() / 2f, at[1] + title.getHeight() / 2f, 0));
                }
                // Runs the click handlers queued by the up event before the next started activity
                // is read.
                shadowOf(home.getMainLooper()).idle();
                String name = started(shadowOf(home).getNextStartedActivity());
                // Keeps the simple class name after the last dot, or null when the tap started
                // nothing, so a title hidden by another view shows up as a null entry.
                opened.add(name == null ? null : name.substring(name.lastIndexOf('.') + 1));
            }
            assertEquals(Arrays.asList("IndexSpellActivity", "IndexStrokeActivity", "AppendixActivity",
                    "DiscoveryActivity"), opened);
        } finally {
            ConfigProperty.setDictId(dictId);
        }
    }
}
