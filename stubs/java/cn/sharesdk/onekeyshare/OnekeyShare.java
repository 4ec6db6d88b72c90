// Stand-in for ShareSDK's OnekeyShare (the share sheet). show() shares through the first platform
// not hidden and reports complete to the callback, on the main looper. It keeps the link of the
// last share shown, which tests read.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {

	private static final int ACTION_SHARE = 9;

	private final List<String> hidden = new ArrayList<String>();
	private PlatformActionListener callback;
	private String url;
	private static String lastUrl;

	/** The link of the last share shown, or null. */
	public static String lastUrl() {
		return lastUrl;
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setText(String text) {
	}

	public void setSite(String site) {
	}

	public void setSilent(boolean silent) {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * No sheet appears: the first visible platform just reports success, while ShareSDK's lets the
	 * user pick one and share.
	 */
	public void show(Context context) {
		ShareSDK.initSDK(context);
		lastUrl = url;
		for (final Platform p : ShareSDK.getPlatformList()) {
			if (hidden.contains(p.getName()))
				continue;
			final PlatformActionListener l = callback;
			if (l != null)
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						l.onComplete(p, ACTION_SHARE, new HashMap<String, Object>());
					}
				});
			return;
		}
	}
}
