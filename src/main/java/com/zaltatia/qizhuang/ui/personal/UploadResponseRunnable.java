/*
 * Runs on PersonalInfoFragment's handler with the upload response body. On returnFlag 1 it copies
 * the returned picture URL into the current user and shows the bitmap kept in avatarView's tag. It
 * then shows the server message as a toast. The tag is cleared and the progress dialog dismissed
 * whether or not parsing succeeded.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.graphics.Bitmap;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传成功
 */
final class UploadResponseRunnable implements Runnable {
	final PictureUploadCallback owner;

	private final String responseBody;

	UploadResponseRunnable(PictureUploadCallback owner, String responseBody) {
		this.owner = owner;
		this.responseBody = responseBody;
	}

	@Override
	public final void run() {
		try {
			JSONObject result = new JSONObject(this.responseBody);
			// A missing returnFlag, returnMsg or userInfo key throws JSONException, which skips
			// both the avatar update and the toast.
			int returnFlag = result.getInt("returnFlag");
			String returnMsg = result.getString("returnMsg");
			
			if (returnFlag== 1) {
				JSONObject userInfoObject = result.getJSONObject("userInfo");
				UserInfo userInfo = JsonUtil.parse(userInfoObject,
						UserInfo.class);
				if (userInfo != null) {
					MyApp.getCurrentUser().setPicture(userInfo.getPicture());
				}
				owner.owner.avatarView.setImageBitmap((Bitmap) owner.owner.avatarView.getTag());
			}
			ToastUtil.show(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed after the try so the stored bitmap is released and the dialog closed even when
		// parsing fails.
		owner.owner.avatarView.setTag(null);
		if (owner.owner.progressDialog != null
				&& owner.owner.progressDialog.isShowing()) {
			owner.owner.progressDialog.dismiss();
		}
	}
}
