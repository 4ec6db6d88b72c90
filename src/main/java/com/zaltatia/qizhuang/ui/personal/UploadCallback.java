package com.zaltatia.qizhuang.ui.personal;

import android.graphics.Bitmap;

import com.zaltatia.qizhuang.callback.ResultCallback;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The avatar upload of UserFragment, as PictureUploadCallback is PersonalInfoFragment's: on the
 * fragment's handler, returnFlag 1 keeps the new picture and shows the cropped bitmap kept as the
 * avatar view's tag; the server's message is shown either way.
 */
final class UploadCallback implements ResultCallback {
	final UserFragment owner;

	UploadCallback(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onMessage(final String result) {
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("returnFlag") == 1) {
						UserInfo user = JsonUtil.parse(json.getJSONObject("userInfo"), UserInfo.class);
						MyApp.getCurrentUser().setPicture(user.getPicture());
						// The tag bitmap is shown only once the server has accepted it.
						owner.avatarView.setImageBitmap((Bitmap) owner.avatarView.getTag());
					}
					ToastUtil.show(json.getString("returnMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Cleared on every outcome, parse errors included, so a later upload never shows a
				// stale bitmap.
				owner.avatarView.setTag(null);
			}
		});
	}

	@Override
	public void onResult(int code, final String message) {
		owner.handler.post(new Runnable() {
			@Override
			public void run() {
				// A failed upload drops the pending bitmap, and the old avatar stays.
				owner.avatarView.setTag(null);
				ToastUtil.show(message);
			}
		});
	}
}
