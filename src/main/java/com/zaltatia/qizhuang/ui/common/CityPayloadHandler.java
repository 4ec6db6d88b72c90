/*
 * Handles the text reply to the city search started from CityActivity. A success hands the body to
 * CityActivity.onSearchResponse. A failure only prints the stack trace, with no retry and no
 * change to the list's loading state.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class CityPayloadHandler extends TextHttpResponseHandler {
	final CityActivity owner;

	CityPayloadHandler(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		// Logs the body and passes it on to CityActivity.onSearchResponse for parsing.
		Logger.log("data:" + response);
		CityActivity.onSearchResponse(owner, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable error) {
		error.printStackTrace();
	}
}
