// Stand-in for the JPush push SDK's TagAliasCallback (result of setting alias/tags; 0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
