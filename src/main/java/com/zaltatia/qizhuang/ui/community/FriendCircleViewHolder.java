/*
 * Tag object for FriendCircleAdapter rows; it holds no views, only the adapter that created it.
 */
package com.zaltatia.qizhuang.ui.community;

final class FriendCircleViewHolder {
	final FriendCircleAdapter adapter;

	FriendCircleViewHolder(FriendCircleAdapter adapter) {
		this.adapter = adapter;
	}
}
