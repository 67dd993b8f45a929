package com.soldedor.android.classical.index.activity;

import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * The pinyin index: initials, their syllables, and the words of a syllable.
 */
public class IndexSpellActivity extends IndexCatalogActivity {
    public static final String INDEX_TYPE = "pinyin";

    @Override
    protected String getIndexType() {
        return INDEX_TYPE;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.ui_index_spell;
    }
}
