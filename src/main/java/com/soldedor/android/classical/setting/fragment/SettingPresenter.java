/*
 * Settings view contract: showing and hiding loading, and a toast by string resource.
 */
package com.soldedor.android.classical.setting.fragment;

import android.support.annotation.StringRes;

/**
 * Contract of the settings page.
 */
public interface SettingPresenter {

    interface View {
        void showLoading();

        void disLoading();

        void toast(@StringRes int stringRes);
    }
}
