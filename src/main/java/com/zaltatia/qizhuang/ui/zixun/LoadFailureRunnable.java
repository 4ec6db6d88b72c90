/*
 * Cleans up after a failed list request: it ends the list's refresh and load-more states,
 * re-enables pull refresh and removes the URL from pendingRequests, so that page can be requested
 * again.
 */
package com.zaltatia.qizhuang.ui.zixun;

final class LoadFailureRunnable implements Runnable {
	final ZiXunResponseHandler owner;
	private final String url;

	LoadFailureRunnable(ZiXunResponseHandler owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
		return;
	}

	public final void run() {

		this.owner.fragment.listView.stopRefresh();
		this.owner.fragment.listView.stopLoadMore();
		this.owner.fragment.listView.setPullRefreshEnable(true);
		ZiXunOneFragment.pendingRequests.remove(this.url);
	}
}
