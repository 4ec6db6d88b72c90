package com.zaltatia.qizhuang.ui.community;

/**
 * Placeholder holder for circle rows; it keeps only its adapter.
 */
final class CircleViewHolder {
	final CircleAdapter adapter;

	private CircleViewHolder(CircleAdapter paramCircleAdapter) {
		this.adapter = paramCircleAdapter;
	}

	CircleViewHolder(CircleAdapter paramCircleAdapter, byte paramByte) {
		this(paramCircleAdapter);
	}
}
