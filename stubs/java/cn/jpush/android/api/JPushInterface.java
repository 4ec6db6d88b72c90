// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): keeps the alias and the
// tags in memory and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {

	private static String alias = "";
	private static Set<String> tags;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
	}

	/** Sets the alias; the tags stay. The callback, if any, hears success (code 0). */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		// The callback runs at once on the caller's thread, while JPush's own answers
		// asynchronously.
		if (callback != null)
			callback.gotResult(0, alias, tags);
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}
}
