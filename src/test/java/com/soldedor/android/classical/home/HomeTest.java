package com.soldedor.android.classical.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.activity.HomeActivity;
import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.search.SearchWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldedor.android.classical.Ui.click;
import static com.soldedor.android.classical.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static {
        TestServer.ensure();
    }

    @Test
    public void launcherShowsTheClassicalIndexesAndTheSearchBoxOpensSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().visible().get();

        IndexWrapView indexes = home.findViewById(R.id.indexWrapView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indexes.getChildCount(); i++) {
            titles.add(((TextView) indexes.getChildAt(i).findViewById(R.id.iv_cidian_title)).getText().toString());
        }
        assertEquals(Arrays.asList("拼音检字", "笔画检字", "常用文言虚词", "提示", "附录"), titles);

        assertEquals(SearchWordActivity.class.getName(), started(click(home, R.id.enter_search)));
    }
}
