// Stand-in for ShareSDK's Sina Weibo platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Answers profile requests locally, filing the given values under idstr, name and avatar_hd.
 */
public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public String getName() {
		return NAME;
	}

	protected HashMap<String, Object> profile(String id, String nickname, String avatar) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("idstr", id);
		res.put("name", nickname);
		res.put("avatar_hd", avatar);
		return res;
	}
}
