/*
 * Receives the city list response asynchronously. On success it logs the raw body and passes it,
 * with the owning screen, to a static CityActivity method. On failure it prints the stack trace
 * and calls stopRefresh on owner.cityList.
 */
package com.zaltatia.qizhuang.ui.huodong;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/** Answer of the city list request: hands the body to CityActivity.onAreasLoaded. */
final class AreasCallback extends TextHttpResponseHandler {
	final CityActivity owner;

	AreasCallback(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log("data:" + response);
		CityActivity.onAreasLoaded(owner, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// The failure status and body are ignored, and the city list keeps whatever it showed
		// before.
		error.printStackTrace();
		owner.cityList.stopRefresh();
	}
}
