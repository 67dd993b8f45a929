package com.soldedor.android.classical.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.index.IndexDisplayBean;

/**
 * The stroke index: stroke counts, their entries, and the words of an entry.
 */
public class IndexStrokeActivity extends IndexCatalogActivity {
    public static final String INDEX_TYPE = "stroke";

    public static void start(Context context, IndexDisplayBean bean) {
        Intent intent = new Intent(context, IndexStrokeActivity.class);
        if (bean != null) {
            intent.putExtra(EXTRA_TITLE, bean.getTitle());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getIndexType() {
        return INDEX_TYPE;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.ui_index_stroke;
    }
}
