// Stand-in for ShareSDK's QQ platform. Its profile gives the avatar URL in QQ's own shape, whose
// second-last segment is the user's id (the app reads the id from there).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public String getName() {
		return NAME;
	}

	protected HashMap<String, Object> profile(String id, String nickname, String avatar) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", nickname);
		res.put("figureurl_qq_2", "http://www.app.example/qqapp/" + id + "/100");
		return res;
	}
}
