package com.zaltatia.qizhuang.view;

/**
 * What an XListView asks of its owner: reload the first page after a pull down (or startRefresh),
 * fetch the next page after a pull up or a tap on the footer.
 */
public interface XListViewListener {
	/**
	 * The list stays in the refreshing state until stopRefresh.
	 */
	void onRefresh();

	/**
	 * No further load starts before stopLoadMore.
	 */
	void onLoadMore();
}
