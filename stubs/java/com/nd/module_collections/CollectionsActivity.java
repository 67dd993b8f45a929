// Stand-in for the maker's collection component's page, cmp://com.nd.social.collection/collection
// (declared for that address in the manifest). There is no collection service, so the page shows
// its title and that nothing is collected.
package com.nd.module_collections;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CollectionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的收藏");
        TextView empty = new TextView(this);
        empty.setId(android.R.id.empty);
        empty.setText("暂无收藏");
        setContentView(empty);
    }
}
