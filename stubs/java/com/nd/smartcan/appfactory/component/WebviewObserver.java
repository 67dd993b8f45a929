// Stand-in for the maker's app-factory SDK: observer of a web page activity, told about its
// lifecycle (with its toolbar and loaded URL) and URL changes, and asked who handles "back".
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.support.v7.widget.Toolbar;

public interface WebviewObserver {

    void onCreate(Context context, Toolbar toolbar, String loadUrl);

    void onResume(Context context, Toolbar toolbar, String loadUrl);

    void onPause(Context context, Toolbar toolbar, String loadUrl);

    /** Called when the page activity is destroyed (spelling kept from the SDK). */
    void onDestory(Context context, Toolbar toolbar, String loadUrl);

    void onUrlChange(Context context, String oldUrl, String newUrl);

    /** True when the activity's default back behaviour should run for this URL. */
    boolean isUserDefaultBack(String loadUrl);
}
