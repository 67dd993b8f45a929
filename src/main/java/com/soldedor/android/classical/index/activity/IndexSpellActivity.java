package com.soldedor.android.classical.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.index.IndexDisplayBean;

/**
 * The pinyin index: initials, their syllables, and the words of a syllable.
 */
public class IndexSpellActivity extends IndexCatalogActivity {
    public static final String INDEX_TYPE = "pinyin";

    public static void start(Context context, IndexDisplayBean bean) {
        Intent intent = new Intent(context, IndexSpellActivity.class);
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
        return R.string.ui_index_spell;
    }
}
