package com.zaltatia.qizhuang.ui.community;

/**
 * Placeholder holder for friend-circle rows; it keeps only its adapter.
 */
final class FriendCircleViewHolder {
	final FriendCircleAdapter adapter;

	private FriendCircleViewHolder(FriendCircleAdapter paramFriendCircleAdapter) {
		this.adapter = paramFriendCircleAdapter;
	}

	FriendCircleViewHolder(FriendCircleAdapter paramFriendCircleAdapter,
			byte paramByte) {
		this(paramFriendCircleAdapter);
	}
}
