package com.soldedor.android.classical.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.setting.fragment.AppendixFragment;
import com.soldedor.android.classical.view.CommonToolBar;

/**
 * Hosts the appendix list (AppendixFragment). Opened from an index entry or from the settings.
 */
public class AppendixActivity extends DictWrapActivity {
    public static final String EXTRA_TITLE = "appendix_title";
    private static final String TAG_APPENDIX = "appendixFragment";

    public static void start(Context context, IndexDisplayBean bean) {
        Intent intent = new Intent(context, AppendixActivity.class);
        if (bean != null && !TextUtils.isEmpty(bean.getTitle())) {
            intent.putExtra(EXTRA_TITLE, bean.getTitle());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appendix;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            toolBar.setTitle(R.string.ui_appendix);
        } else {
            toolBar.setTitle(title);
        }
        if (getSupportFragmentManager().findFragmentByTag(TAG_APPENDIX) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.appendix_container, new AppendixFragment(), TAG_APPENDIX)
                    .commit();
        }
    }
}
