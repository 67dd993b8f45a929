/*
 * Fills mActivity, mContext and mSharedPreferencesUtil in onAttach, so they are set before the
 * layout is inflated and before any hook runs. In onDestroyView it unbinds the views and drops the
 * root view, so findViewById returns null from then until onCreateView runs again. onClick and
 * both postCommand methods have empty bodies, and a subclass overrides only what it needs.
 */
package com.soldedor.android.classical.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getViewLayout(), binds the views, then calls
 * afterCreate(root, state), which calls afterCreateInit(state).
 */
public abstract class DictWrapFragment extends Fragment implements CommandTransfer, View.OnClickListener {

    protected Activity mActivity;
    protected Context mContext;
    protected SharedPreferencesUtil mSharedPreferencesUtil;
    private View mRootView;
    private Unbinder mUnbinder;

    protected abstract int getViewLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
        mSharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getViewLayout(), container, false);
        // Binding looks the fields up inside the root view; the Unbinder is kept so that
        // onDestroyView can release them.
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Runs before the view is returned, so the view is not yet in the container while the
        // hooks run.
        afterCreate(mRootView, savedInstanceState);
        return mRootView;
    }

    /**
     * A subclass that overrides this without calling super skips afterCreateInit.
     */
    protected void afterCreate(View root, Bundle savedInstanceState) {
        afterCreateInit(savedInstanceState);
    }

    protected void afterCreateInit(Bundle savedInstanceState) {
    }

    /** A view of this fragment's layout, or null before the layout exists. */
    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder is cleared after unbinding, so a second onDestroyView does not unbind
        // again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // Dropping the root lets the view be freed while the fragment stays alive, for example on
        // the back stack.
        mRootView = null;
    }

    @Override
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
    }

    @Override
    public <T> void postCommand(RetrieveDataCommand<T> command, T t, Map<String, Object> map, boolean b) {
    }
}
