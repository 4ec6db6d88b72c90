/*
 * Runs on the fragment's handler after a failed upload and only dismisses PersonalInfoFragment's
 * progress dialog if it is still showing.
 */
package com.zaltatia.qizhuang.ui.personal;

final class PictureUploadFailureRunnable implements Runnable {
	final PictureUploadCallback owner;

	PictureUploadFailureRunnable(PictureUploadCallback owner) {
		this.owner = owner;
	}

	/**
	 * 上传失败的回调
	 */
	@Override
	public final void run() {
		if (owner.owner.progressDialog != null
				&& owner.owner.progressDialog.isShowing()) {
			owner.owner.progressDialog.dismiss();
		}

	}
}
