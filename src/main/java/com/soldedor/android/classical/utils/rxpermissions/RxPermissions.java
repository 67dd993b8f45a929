/*
 * Turns runtime permission requests into Observables. request() defers its work until subscription
 * and emits true at once when every permission is already held, or false below Android 6.0.
 * Otherwise it hands the request to a retained headless fragment, which maps each request code to
 * a PublishSubject and completes that subject when the system delivers the answer.
 */
package com.soldedor.android.classical.utils.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable (RxJava 1): request emits true when every permission is
 * granted, false otherwise. Permissions not yet granted are asked for through a headless fragment
 * of the activity, which receives the answer.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // defer runs the check at each subscription, not when request() is called, so a later
        // subscription sees the grants as they are then.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (isGranted(permissions)) {
                    return Observable.just(true);
                }
                // Below API 23 permissions are granted at install, so a permission that is not
                // held cannot be asked for at runtime.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return Observable.just(false);
                }
                return getFragment().request(permissions);
            }
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment getFragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Executing the pending transaction attaches the fragment now, because
            // requestPermissions fails on a fragment that is not yet attached to its activity.
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Asks for permissions and hands each answer to the Observable of its request.
     */
    public static class PermissionsFragment extends Fragment {

        private final Map<Integer, PublishSubject<Boolean>> mPending = new HashMap<>();
        private int mNextRequestCode = 1;

        public PermissionsFragment() {
            // Retaining the instance keeps the pending subjects across a configuration change, so
            // an answer that comes after a rotation still reaches its subscriber.
            setRetainInstance(true);
        }

        Observable<Boolean> request(String[] permissions) {
            int requestCode = mNextRequestCode;
            // Request codes cycle from 1 to 255: after 255, 255 % 255 + 1 gives 1 again.
            mNextRequestCode = mNextRequestCode % 0xff + 1;
            PublishSubject<Boolean> subject = PublishSubject.create();
            mPending.put(requestCode, subject);
            requestPermissions(permissions, requestCode);
            // The answer comes in a later callback, and by then defer has already subscribed to
            // this subject, so the emission is not missed.
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removing the entry keeps the map from growing, and it drops answers for codes that
            // were never issued or were already answered.
            PublishSubject<Boolean> subject = mPending.remove(requestCode);
            if (subject == null) {
                return;
            }
            // An empty result array counts as denied; otherwise every single result must be
            // PERMISSION_GRANTED for true.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onCompleted();
        }
    }
}
