/*
 * Handles the text reply to CityActivity's area request. On success it logs the body and passes it
 * to CityActivity.onAreasResponse. On failure it prints the error and, 100 ms later on the
 * activity's handler, runs CityDataRetryTask to stop refresh and load-more and re-enable
 * pull-to-load.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class CityDataHandler extends TextHttpResponseHandler {
	final CityActivity owner;

	CityDataHandler(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		// Throws if the response is null, before onAreasResponse runs.
		Logger.log("data:" + response.toString());
		CityActivity.onAreasResponse(owner, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable error) {
		error.printStackTrace();
		owner.handler.postDelayed(new CityDataRetryTask(this), 100);
	}
}
