/*
 * Handles every publish outcome the same way: it re-enables the submit button, dismisses the
 * progress dialog and toasts obj. Only what 1 sets RESULT_OK and finishes the activity.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.util.ToastUtil;

final class PublishHandler extends Handler {
	final PublishActivity activity;
	PublishHandler(PublishActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.submitButton.setEnabled(true);
		activity.progressDialog.dismiss();
		// String.valueOf turns a null obj into the text "null".
		ToastUtil.show(String.valueOf(msg.obj));
		if (msg.what == 1) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
	
}
