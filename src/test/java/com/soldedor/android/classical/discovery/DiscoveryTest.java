package com.soldedor.android.classical.discovery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.soldedor.android.classical.TestServer;
import com.soldedor.android.classical.card.WebViewActivity;
import com.soldedor.android.classical.discovery.activity.DiscoveryActivity;
import com.soldedor.android.classical.discovery.activity.EduProductsActivity;
import com.soldedor.android.classical.discovery.activity.LearnColumnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    static {
        TestServer.ensure();
    }

    private int mDictId;

    @Before
    public void setUp() {
        mDictId = ConfigProperty.getDictId();
        ConfigProperty.setDictId(DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId());
        DiscoveryData.mLearncolumnList = null;
    }

    @After
    public void tearDown() {
        ConfigProperty.setDictId(mDictId);
        DiscoveryData.mLearncolumnList = null;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static List<String> texts(android.widget.AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void discoveryShowsTilesAndTwoProductsWithoutItsOwn() throws Exception {
        final Activity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().visible().get();
        GridView grid = discovery.findViewById(R.id.gridview);
        assertEquals(java.util.Arrays.asList("古文字演变", "辨析", "注意", "简繁体字"), texts(grid, R.id.tv_learn_title));
        final ListView products = discovery.findViewById(R.id.listview);
        waitFor(() -> products.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("学生字典", "小学生字典"), texts(products, R.id.tv_title));
    }

    @Test
    public void ancientColumn() throws Exception {
        Activity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().visible().get();
        GridView grid = discovery.findViewById(R.id.gridview);
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf(discovery).getNextStartedActivity();
        final LearnColumnActivity column = Robolectric.buildActivity(LearnColumnActivity.class, intent).setup().visible().get();
        final RecyclerView content = column.findViewById(R.id.lv_content);
        waitFor(() -> content.getAdapter().getItemCount() > 0);
        column.findViewById(R.id.iv_right).performClick();
        ShadowLooper.idleMainLooper();
        ExpandableListView menu = column.findViewById(R.id.lv_left_menu2);
        System.out.println("groups " + menu.getExpandableListAdapter().getGroupCount() + " content " + content.getAdapter().getItemCount());
        int last = menu.getExpandableListAdapter().getGroupCount() - 1;
        menu.expandGroup(last);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        System.out.println("first child pos " + content.getChildAdapterPosition(content.getChildAt(0)) + " count " + content.getChildCount());
    }
}
