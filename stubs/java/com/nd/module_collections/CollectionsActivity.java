// Stand-in for the maker's collection component's page, cmp://com.nd.social.collection/collection
// (declared for that address in the manifest): the signed-in user's collected readings kept by the
// stand-in's add page (CollectActivity), one row "<word> <spell>" each, or 暂无收藏 when there are none.
package com.nd.module_collections;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        List<String> rows = new ArrayList<>();
        for (String[] fav : CollectActivity.favorites(this, user == null ? 0 : user.getUser().getUid())) {
            rows.add(fav[2] + " " + fav[3]);
        }
        if (rows.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setId(android.R.id.empty);
            empty.setText("暂无收藏");
            setContentView(empty);
        } else {
            ListView list = new ListView(this);
            list.setId(android.R.id.list);
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            setContentView(list);
        }
    }
}
