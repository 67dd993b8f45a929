package com.soldedor.android.classical.setting.service.clipboardsearchservice;

/**
 * A window the clipboard search service shows over other apps.
 */
public interface ISearchFloatView {

    void show(String word);

    void destroy();

    void setQueryIconClickListener(SearchIconFloatView.QueryIconClickListener queryIconClickListener);
}
