package com.soldedor.android.classical.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities: sets the layout of getLayout(), binds the views (an activity
 * without a binder binds nothing), colours the status bar when the activity implements
 * IStatusBarInterface, then calls onCreateImpl. It also keeps the first-start flag.
 */
public abstract class DictActivity extends AppCompatActivity implements CommandTransfer {

    private static final String KEY_APP_STARTED = "dict_app_started";

    protected Context mContext;
    protected SharedPreferencesUtil mSharedPreferencesUtil;
    private Unbinder mUnbinder;

    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSharedPreferencesUtil = new SharedPreferencesUtil(this);
        setContentView(getLayout());
        applyStatusBarColor();
        mUnbinder = ButterKnife.bind(this);
        onCreateImpl(savedInstanceState);
    }

    /** Runs once the layout is set and bound. */
    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    /** True until setAppStarted() has been called once on this installation. */
    public boolean isAppStartFirst() {
        return !mSharedPreferencesUtil.getBoolean(KEY_APP_STARTED, false);
    }

    public void setAppStarted() {
        mSharedPreferencesUtil.putBoolean(KEY_APP_STARTED, true);
    }

    private void applyStatusBarColor() {
        if (this instanceof IStatusBarInterface && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(((IStatusBarInterface) this).getStatusBarColor());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
    }

    @Override
    public <T> void postCommand(RetrieveDataCommand<T> command, T t, Map<String, Object> map, boolean b) {
    }
}
