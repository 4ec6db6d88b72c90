// Stand-in for ShareSDK's Platform (a share / third-party sign-in platform). showUser reports,
// on the main looper, the profile that the system properties qizhuang.oauth.id,
// qizhuang.oauth.nickname and qizhuang.oauth.avatar name (plain defaults), in the fields the
// platform's own answer carries.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	private static final int ACTION_USER_INFOR = 8;

	private PlatformActionListener listener;

	public abstract String getName();

	/** The platform's answer to a profile request, in its own field names. */
	protected abstract HashMap<String, Object> profile(String id, String nickname, String avatar);

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * The account argument is ignored here, whereas ShareSDK's fetches that account's profile, or
	 * the signed-in user's for null.
	 */
	public void showUser(String account) {
		final HashMap<String, Object> res = profile(System.getProperty("qizhuang.oauth.id", "10001"),
				System.getProperty("qizhuang.oauth.nickname", "访客"),
				System.getProperty("qizhuang.oauth.avatar", "http://www.app.example/images/avatar.png"));
		final PlatformActionListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		});
	}
}
