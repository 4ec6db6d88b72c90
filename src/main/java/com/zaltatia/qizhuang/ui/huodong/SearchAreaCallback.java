/*
 * Handles the response to the located-city lookup. A successful body is logged and passed, with
 * the owning activity, to a static CityActivity method. A failure only prints the error's stack
 * trace.
 */
package com.zaltatia.qizhuang.ui.huodong;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/** Answer of the located-city lookup: hands the body to CityActivity.onSearchAreaResult. */
final class SearchAreaCallback extends TextHttpResponseHandler {
	final CityActivity owner;

	SearchAreaCallback(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log("data:" + response);
		CityActivity.onSearchAreaResult(owner, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
		// Nothing on screen changes on failure, and the status code and body are dropped.
		error.printStackTrace();
	}
}
