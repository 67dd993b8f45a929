/*
 * Contract between the hot-word loader and the voice page: getHotWord starts the fetch, and View
 * receives either the list or a failure.
 */
package com.soldedor.android.classical.search.presenter;

import android.support.annotation.StringRes;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.dao.model.HotWord;

import java.util.List;

/**
 * Loads the hot search words shown on the voice page.
 */
public interface VoicePresenter {

    void getHotWord();

    interface View {
        void toast(@StringRes int stringRes);

        void setHotWord(List<HotWord> hotWords);

        void setHotWordFail();

        CommandTransfer getCommandTransfer();
    }
}
