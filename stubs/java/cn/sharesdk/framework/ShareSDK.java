// Stand-in for ShareSDK (share and third-party sign-in): the platforms QQ, SinaWeibo and Wechat.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {

	private static final Platform[] platforms = { new QQ(), new SinaWeibo(), new Wechat() };

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static Platform[] getPlatformList() {
		return platforms.clone();
	}

	public static Platform getPlatform(String name) {
		for (Platform p : platforms)
			if (p.getName().equals(name))
				return p;
		return null;
	}
}
