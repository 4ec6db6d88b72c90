/*
 * Adapts upload results for PersonalInfoFragment by posting both outcomes to the fragment's
 * handler. onMessage passes the response body to UploadResponseRunnable. onResult runs
 * PictureUploadFailureRunnable and ignores its code and message.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.callback.ResultCallback;

final class PictureUploadCallback implements ResultCallback {
	final PersonalInfoFragment owner;

	PictureUploadCallback(PersonalInfoFragment owner) {
		this.owner = owner;
	}

	/**
	 * 上传成功
	 */
	@Override
	public final void onMessage(String result) {
		owner.handler.post(new UploadResponseRunnable(this, result));
		
	}

	/**
	 * 上传失败
	 */
	@Override
	public final void onResult(int code, String message) {
		owner.handler.post(new PictureUploadFailureRunnable(this));
	}
}
