/*
 * Process-wide holder of the current activation record, plus listeners that are told each time
 * updateLoginRecord runs. With a signed-in user, updateLoginRecord asks PayRecordService whether
 * that uid is activated, stores the new record and reports success. Without a user, it resets the
 * record to the default unactivated one and reports failure.
 */
package com.soldedor.android.classical.pay;

import com.nd.pay.PayRecordService;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in user's activation record, as the billing service answers it.
 */
public class PayHelper {

    private static PayHelper sInstance;

    /**
     * A copy-on-write list lets listeners be added or removed during a notification loop without a
     * ConcurrentModificationException. Each loop sees the list as it was when the loop began.
     */
    private final List<OnLoginRecordListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile so a record replaced on one thread is seen by readers on others. It is
     * never null, because setPayActivateState swaps a null for the default record.
     */
    private volatile PayActivateState mPayActivateState = new PayActivateState();

    private PayHelper() {
    }

    public static synchronized PayHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PayHelper();
        }
        return sInstance;
    }

    public PayActivateState getPayActivateState() {
        return mPayActivateState;
    }

    public void setPayActivateState(PayActivateState state) {
        mPayActivateState = state == null ? new PayActivateState() : state;
    }

    public void addOnLoginRecordListener(OnLoginRecordListener listener) {
        // A null listener, or one already added, is ignored, so each listener is told once per
        // update.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnLoginRecordListener(OnLoginRecordListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Refreshes the record of the signed-in user from the billing service and tells the listeners:
     * success with the activation when signed in, failure when signed out.
     */
    public void updateLoginRecord() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null || user.getUser() == null) {
            mPayActivateState = new PayActivateState();
            for (OnLoginRecordListener listener : mListeners) {
                listener.onUpdateLoginRecordFail();
            }
            return;
        }
        long uid = user.getUser().getUid();
        mPayActivateState = new PayActivateState(uid, PayRecordService.isActivated(uid));
        boolean activated = mPayActivateState.getActivateState();
        for (OnLoginRecordListener listener : mListeners) {
            listener.onUpdateLoginRecordSuccess(activated);
        }
    }

    public interface OnLoginRecordListener {

        void onUpdateLoginRecordSuccess(boolean isActivate);

        void onUpdateLoginRecordFail();
    }
}
