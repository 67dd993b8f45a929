/*
 * Two-button prompt: confirm closes the dialog and then calls the registered listener's confirm,
 * while cancel only closes it, so the listener is never told of a cancel.
 */
package com.soldedor.android.classical.ocr.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nd.app.factory.dict.xscybxxcd.R;

public class TessDataDownloadTipDialog extends DialogFragment{
	
	private OnDialogTipListener onDialogTipListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dict_dialog_camera_download_tip, null);
		inflate.findViewById(R.id.tv_confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissAllowingStateLoss();
				if(onDialogTipListener!=null){
					onDialogTipListener.confirm();
				}
			}
		});
		inflate.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		return inflate;
	}
	
	/**
	 * Must be set before the user taps confirm; without a listener, confirm simply closes the
	 * dialog.
	 */
	public void setOnDialogListener( OnDialogTipListener onDialogTipListener) {
		this.onDialogTipListener = onDialogTipListener;
	}

	public interface OnDialogTipListener{
		void confirm();
	}
}
