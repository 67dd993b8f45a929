/*
 * Sets up the shared search screen. It turns on dictionary mode for the new pupil and student
 * dictionaries, uses a white background and type 0, and keeps running if restoring state throws
 * IllegalStateException.
 */
package com.soldedor.android.classical.search;

import android.os.Bundle;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;

public class SearchWordActivity extends BaseSearchWordActivity {

    @Override
    public boolean getIsDict() {
        // Any other dictionary id gives false.
        if (ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId() ||
                ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()) {
            return true;
        }
        return false;
    }

    @Override
    public int getBackground() {
        return R.drawable.dict_search_bg_white;
    }

    @Override
    public int getType() {

        return 0;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // When the superclass restore throws, the activity carries on with the state restored so
        // far.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (IllegalStateException e) {
            // 忽略状态恢复时的IllegalStateException
        }
    }
}
