/*
 * DialogFragment asking the user to log in again during payment. Showing it also logs out any
 * current UCManager user on the network executor, after resetting the payment activation state.
 * The login button and cancellation are reported through OnReLoginClickListener, and both dismiss
 * the dialog; the back key is swallowed.
 */
package com.soldedor.android.classical.view;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.soldedor.android.classical.pay.PayActivateState;
import com.soldedor.android.classical.pay.PayHelper;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;

public class PayReLoginDialog extends DialogFragment implements DialogInterface.OnKeyListener,DialogInterface.OnCancelListener {
    View mDialogView;
    private OnReLoginClickListener onReLoginClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when a DialogFragment's onCreateView runs, so its window
        // feature and listeners are set here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(this);
        getDialog().setOnCancelListener(this);
        mDialogView = inflater.inflate(R.layout.dialog_pay_re_login, container, false);
        initView(mDialogView);
        return mDialogView;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_pay_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog dismisses whether or not one is set.
                if (onReLoginClickListener != null) {
                    onReLoginClickListener.onReLogin();
                }
                dismiss();
            }
        });
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //拦截Back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true for every back key event, down and up, keeps back from closing the
            // dialog.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels that still happen, from sources other than the back key, are reported through
        // onDialogCancel.
        super.onCancel(dialog);
        if (onReLoginClickListener != null) {
            onReLoginClickListener.onDialogCancel();
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show throws IllegalStateException once the host state is saved; it is ignored, and the
        // logout below still runs even though nothing was shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // 状态已保存时show会抛出此异常，忽略
        }
        // 当重新登陆时，需要对先前登陆信息清除
        if (UCManager.getInstance().getCurrentUser() != null) {
            // Logout runs on the network executor; onPreExecute resets PayActivateState first, on
            // the thread that called show.
            new AsyncTask<String, Void, Void>() {
                @Override
                protected Void doInBackground(String... params) {
                    try {
                        UCManager.getInstance().logout(getActivity());
                    } catch (AccountException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    PayHelper.getInstance().setPayActivateState(new PayActivateState());
                }
            }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
        }
    }

    public void setOnReLoginClickListener(OnReLoginClickListener onReLoginClickListener) {
        this.onReLoginClickListener = onReLoginClickListener;
    }

    public interface OnReLoginClickListener {
        void onReLogin();

        void onDialogCancel();
    }
}
