// Stand-in for the maker's enterprise UI SDK: the base activity of its screens; applies the theme
// the subclass names in initThemeRes (0 = keep the manifest theme) before the activity is created.
package com.nd.ent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = initThemeRes();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    /** The theme of this screen, 0 for none. */
    protected int initThemeRes() {
        return 0;
    }

    /** A hint for the user about an error: its message. */
    protected String getErrorHint(Throwable throwable) {
        return throwable.getMessage();
    }
}
