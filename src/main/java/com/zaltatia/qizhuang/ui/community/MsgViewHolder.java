package com.zaltatia.qizhuang.ui.community;

/**
 * Placeholder holder for message rows; it keeps only its adapter.
 */
final class MsgViewHolder {
	final MsgAdapter adapter;

	private MsgViewHolder(MsgAdapter paramMsgAdapter) {
		this.adapter = paramMsgAdapter;
	}

	MsgViewHolder(MsgAdapter paramMsgAdapter, byte paramByte) {
		this(paramMsgAdapter);
	}
}
