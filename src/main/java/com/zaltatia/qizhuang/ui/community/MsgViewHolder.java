package com.zaltatia.qizhuang.ui.community;

/**
 * Tag object for MsgAdapter rows, holding only the adapter that created it.
 */
final class MsgViewHolder {
	final MsgAdapter adapter;

	MsgViewHolder(MsgAdapter adapter) {
		this.adapter = adapter;
	}
}
