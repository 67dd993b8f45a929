// Stand-in for the maker's smartcan frame SDK: gives the app's ORM database helper, made for the
// application context of AppContextUtils (a new helper when that context changes).
package com.nd.smartcan.frame.orm;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public class OrmHandler {

    private static OrmDatabaseHelper sHelper;

    private OrmHandler() {
    }

    /** The helper, or null while AppContextUtils has no context. */
    public static synchronized OrmDatabaseHelper getOrmDatabaseHelper() {
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return null;
        }
        if (sHelper == null || sHelper.getContext() != context) {
            sHelper = new OrmDatabaseHelper(context);
        }
        return sHelper;
    }
}
