// Stand-in for the open-source RxPermissions 0.7/0.8 (RxJava 1 line; not served by the registry).
// request(...) emits, on subscription, true when every permission is granted
// (ContextCompat.checkSelfPermission). When one is missing and the context is an Activity, the
// permissions are asked for through ActivityCompat.requestPermissions first and the state is then
// checked again; the answer the user gives later is not waited for.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            if (!allGranted(permissions) && mContext instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) mContext, permissions, REQUEST_CODE);
            }
            return Observable.just(allGranted(permissions));
        });
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
