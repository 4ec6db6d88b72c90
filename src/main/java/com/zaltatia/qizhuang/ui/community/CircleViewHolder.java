/*
 * Tag object for CircleAdapter rows; it keeps no views, only a back reference to the adapter that
 * created it.
 */
package com.zaltatia.qizhuang.ui.community;

final class CircleViewHolder {
	final CircleAdapter adapter;

	CircleViewHolder(CircleAdapter adapter) {
		this.adapter = adapter;
	}
}
