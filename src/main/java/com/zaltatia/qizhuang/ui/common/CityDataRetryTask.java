package com.zaltatia.qizhuang.ui.common;

// Resets the city list state after a failed request.
final class CityDataRetryTask implements Runnable {
	final CityDataHandler owner;
	CityDataRetryTask(CityDataHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.listView.stopLoadMore();
		// Ends both spinners and keeps load-more open so the user can try again.
		owner.owner.listView.stopRefresh();
		owner.owner.listView.setPullLoadEnable(true);
	}
}
