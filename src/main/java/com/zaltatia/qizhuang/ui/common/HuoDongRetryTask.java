package com.zaltatia.qizhuang.ui.common;

// Resets the list state after a failed request.
final class HuoDongRetryTask implements Runnable {
	final HuoDongDataHandler owner;
	HuoDongRetryTask(HuoDongDataHandler handler) {
		owner = handler;
	}

	@Override
	public final void run() {
		owner.owner.listView.stopRefresh();
		owner.owner.listView.stopLoadMore();
		owner.owner.listView.setPullLoadEnable(true);
		owner.owner.listView.setPullRefreshEnable(false);
	}
}
