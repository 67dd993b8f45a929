/*
 * Hint dialog with a custom layout whose title, content and OK button text are set by resource id.
 * The views are looked up only in onCreate, which runs on first show, so the setters do nothing if
 * called earlier.
 */
package com.soldedor.android.classical.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;

public class OfflinePackageDownloadHintDialog extends AlertDialog {
    private TextView okButton;
    private View.OnClickListener btnClickListener;
    private Context context;
    private TextView tvContent;
    private TextView tvDialogTitle;

    public OfflinePackageDownloadHintDialog(Context context,
                                            View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.btnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent window background so only the layout's own shape is visible.
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        setContentView(R.layout.dialog_offline_package_hint);

        okButton = (TextView) findViewById(R.id.btn_dialog_ok);

        // The listener from the constructor is the button's only action; nothing here dismisses
        // the dialog.
        okButton.setOnClickListener(btnClickListener);

        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
    }

    public void setContentText(@StringRes int resId) {
        if(tvContent != null){
            tvContent.setText(resId);
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (tvDialogTitle != null) {
            tvDialogTitle.setText(resId);
        }
    }

    public void setOkButtonText(@StringRes int resId) {
        if(okButton != null){
            okButton.setText(resId);
        }
    }
}
