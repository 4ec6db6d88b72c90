/*
 * Initializes the push service from the splash screen and sets the tag Android. A logged-in user
 * with a non-blank phone gets the trimmed phone as alias; everyone else gets an empty alias.
 */
package com.zaltatia.qizhuang.ui;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

final class PushInitTask implements Runnable {
	final FirstActivity activity;

	PushInitTask(FirstActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(activity);
		Set set = new HashSet();
		set.add("Android");
		if (MyApp.loggedIn) {
			String alias = MyApp.getCurrentUser().getPhone().trim();
			if (alias.length() > 0)
				JPushInterface.setAliasAndTags(activity, alias, set);
			else
				JPushInterface.setAliasAndTags(activity, "", set);
		} else {
			JPushInterface.setAliasAndTags(activity, "", set);
		}
	}
}
