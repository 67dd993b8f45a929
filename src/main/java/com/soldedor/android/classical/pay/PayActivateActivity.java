package com.soldedor.android.classical.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * The activation page. No purchase can be made here: it shows the user's state, which is
 * "not activated".
 */
public class PayActivateActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_activate);
        TextView state = (TextView) findViewById(R.id.tv_pay_activate_state);
        state.setText(PayHelper.getInstance().getPayActivateState().getActivateState()
                ? R.string.dict_pay_dict_activated : R.string.setting_activate_dict_grant);
    }
}
