/*
 * Shows whether the cached activation record from PayHelper is activated. On first creation it
 * compares the record's user id with the signed-in user's uid. When nobody is signed in, or the
 * ids differ, a dialog offers to sign in again. Either choice closes this page; the re-login
 * choice opens the login page first.
 */
package com.soldedor.android.classical.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.soldedor.android.classical.setting.activity.MyCollectionLoginActivity;
import com.soldedor.android.classical.view.PayReLoginDialog;

/**
 * The activation page: it shows the user's state. A record that is not the signed-in user's needs
 * a new sign-in first.
 */
public class PayActivateActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_activate);
        // The record is read from PayHelper's cache only, and nothing here refreshes it. The state
        // shown is whatever updateLoginRecord or setPayActivateState last stored.
        PayActivateState record = PayHelper.getInstance().getPayActivateState();
        TextView state = (TextView) findViewById(R.id.tv_pay_activate_state);
        state.setText(record.getActivateState() ? R.string.dict_pay_dict_activated : R.string.setting_activate_dict_grant);
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // The savedInstanceState == null test means a recreated page does not show the dialog a
        // second time. The default record has user id 0 and is not activated.
        if (savedInstanceState == null && (user == null || user.getUser().getUid() != record.getUserId())) {
            PayReLoginDialog dialog = new PayReLoginDialog();
            dialog.setOnReLoginClickListener(new PayReLoginDialog.OnReLoginClickListener() {
                @Override
                public void onReLogin() {
                    AppFactory.instance().goPage(PayActivateActivity.this, MyCollectionLoginActivity.LOGIN_PAGE);
                    finish();
                }

                @Override
                public void onDialogCancel() {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "re_login");
        }
    }
}
