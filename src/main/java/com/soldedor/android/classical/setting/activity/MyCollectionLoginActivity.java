package com.soldedor.android.classical.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.utils.CollectionUtil;
import com.soldedor.android.classical.view.CommonToolBar;

/**
 * "My collection" for a signed-out user: asks to sign in, and opens the collection once signed in.
 */
public class MyCollectionLoginActivity extends DictWrapActivity {
    public static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collection_login;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.ui_my_collection);
        findViewById(R.id.btn_collection_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(MyCollectionLoginActivity.this, LOGIN_PAGE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the sign-in page with a user: show the collection instead of this page.
        if (UCManager.getInstance().getCurrentUser() != null) {
            CollectionUtil.goPageToCollection(this);
            finish();
        }
    }
}
