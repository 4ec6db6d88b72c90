package com.zaltatia.qizhuang.ui.common;

// Resets the shop list state after a failed request.
final class ShopsFailureTask implements Runnable {
	final ShopsResponseHandler owner;
	ShopsFailureTask(ShopsResponseHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		owner.owner.listView.stopRefresh();
		owner.owner.listView.stopLoadMore();
		// After any failure, load-more is on and pull-to-refresh is off.
		owner.owner.listView.setPullLoadEnable(true);
		owner.owner.listView.setPullRefreshEnable(false);
	}
}
