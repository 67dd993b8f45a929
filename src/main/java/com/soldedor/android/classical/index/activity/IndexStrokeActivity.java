package com.soldedor.android.classical.index.activity;

import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * The stroke index: stroke counts, their entries, and the words of an entry.
 */
public class IndexStrokeActivity extends IndexCatalogActivity {
    public static final String INDEX_TYPE = "stroke";

    @Override
    protected String getIndexType() {
        return INDEX_TYPE;
    }

    @Override
    protected int getDefaultTitle() {
        return R.string.ui_index_stroke;
    }
}
