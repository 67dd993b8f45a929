package com.soldedor.android.classical.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.soldedor.android.classical.search.SearchWordTest.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class B4TmpTest {
    static { com.soldedor.android.classical.TestServer.ensure(); }

    @Test
    public void look() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.iv_home_voice).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("VOICE1 " + next + " " + next.getExtras());
        SearchWordActivity s = Robolectric.buildActivity(SearchWordActivity.class, next).setup().visible().get();
        System.out.println("VOICE2 " + shadowOf(s).getNextStartedActivity());

        final SearchWordActivity page = s;
        EditText box = page.findViewById(R.id.et_search_word);
        box.setText("子");
        waitFor(() -> page.findViewById(R.id.ll_search_tabs).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_tab_radical).performClick();
        ExpandableListView elv = page.findViewById(R.id.elv_radical);
        for (int g = 0; g < elv.getExpandableListAdapter().getGroupCount(); g++) {
            View gv = elv.getExpandableListAdapter().getGroupView(g, false, null, elv);
            System.out.println("GROUP " + text(gv, R.id.tv_radical_content) + "|" + text(gv, R.id.tv_strokes_content) + "|" + text(gv, R.id.tv_group_count));
            View cv = elv.getExpandableListAdapter().getChildView(g, 0, false, null, elv);
            System.out.println("CHILD " + dump(cv));
        }
        elv.expandGroup(1);
        elv.performItemClick(null, 2, 0);
        System.out.println("CHILDTAP " + shadowOf(page).getNextStartedActivity());
        box.setText("");
        ListView h = page.findViewById(R.id.lv_history);
        System.out.println("HIST " + h.getAdapter().getCount() + " " + dump(h.getAdapter().getView(0, null, h)));
        h.performItemClick(null, 0, 0);
        System.out.println("HISTTAP " + shadowOf(page).getNextStartedActivity());
        box.setText("则");
        final ListView r = page.findViewById(R.id.lv_search_result);
        waitFor(() -> r.getAdapter().getCount() > 0);
        System.out.println("ZE " + dump(r.getAdapter().getView(0, null, r)));
        box.setText("xue");
        waitFor(() -> r.getAdapter().getCount() > 0 && page.findViewById(R.id.pb_search_loading).getVisibility() != View.VISIBLE);
        System.out.println("XUE " + r.getAdapter().getCount() + " " + dump(r.getAdapter().getView(0, null, r)) + " idx " + ((ListView) page.findViewById(R.id.lv_search_index)).getAdapter().getCount());
        box.setText("君");
        waitFor(() -> r.getAdapter().getCount() > 0 && page.findViewById(R.id.pb_search_loading).getVisibility() != View.VISIBLE);
        for (int i = 0; i < r.getAdapter().getCount(); i++) System.out.println("JUN " + dump(r.getAdapter().getView(i, null, r)));
        ListView idx = page.findViewById(R.id.lv_search_index);
        System.out.println("IDX " + idx.getVisibility() + " " + idx.getAdapter().getCount());
    }

    static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown() || v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof android.view.ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
