// Stand-in for ShareSDK's WeChat platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Answers profile requests locally, filing the given values under openid, nickname and headimgurl.
 */
public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public String getName() {
		return NAME;
	}

	protected HashMap<String, Object> profile(String id, String nickname, String avatar) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("openid", id);
		res.put("nickname", nickname);
		res.put("headimgurl", avatar);
		return res;
	}
}
