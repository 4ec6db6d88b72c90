/*
 * Thin wrapper over one shared AsyncHttpClient: every get and post first checks the network and
 * sends only when it is available.
 */
package com.zaltatia.qizhuang.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zaltatia.qizhuang.ui.MyApp;

/**
 * Asynchronous HTTP requests. Without a network nothing is sent: MyApp.uiHandler gets what 1,
 * which shows the "no network" toast.
 */
public final class HttpUtil {
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, ResponseHandlerInterface handler) {
		// When offline the request is dropped and the handler is never called, so a caller waiting
		// on it gets no failure callback.
		if (checkNetwork()) {
			client.get(url, handler);
		}
	}

	public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
		if (checkNetwork()) {
			client.get(url, params, handler);
		}
	}

	public static void post(String url, ResponseHandlerInterface handler) {
		if (checkNetwork()) {
			client.post(url, handler);
		}
	}

	public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
		if (checkNetwork()) {
			client.post(url, params, handler);
		}
	}

	private static boolean checkNetwork() {
		// Uses the application instance, so no caller has to pass a Context.
		if (DialogUtil.isNetworkAvailable(MyApp.getInstance())) {
			return true;
		}
		MyApp.uiHandler.sendEmptyMessage(1);
		return false;
	}
}
