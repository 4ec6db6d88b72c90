package com.zaltatia.qizhuang.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests of the older screens: build an HttpUriRequest with getHttpUriRequest, run it with
 * request; the answer body goes to ResultInterface.success, anything else to failed(code, text).
 * URL patterns are filled with String.format by the callers.
 */
public class HttpTool {

	/**
	 * Base only of the event URLs built here; the other patterns come from ApiUrls.
	 */
	private static final String HOST = "http://www.app.example/";

	// mall first page (= ApiUrls.HOT_LIST_URL, page 1)
	public static final String GET_SHANG_CHENG = String.format(ApiUrls.HOT_LIST_URL, 1);
	// hot goods next page (%d pageNo)
	public static final String GET_HOT_SHANG_PING = ApiUrls.MORE_LIST_URL;
	// daily sign-in (%s userId)
	public static final String SIGNIN_SUCCESS = ApiUrls.SIGN_IN_URL;
	// news types
	public static final String GET_ZI_XUN_TYPE = ApiUrls.zixunTypesUrl;
	// news page (%d pageNo, %s typeId)
	public static final String GET_ZI_XUN = ApiUrls.ZIXUN_LIST;
	// events of an area (%d pageNo, %s areaId, %s userId)
	public static final String GET_ALL_ACTIVITY = HOST + "allActivity.do?pageNo=%d&pageSize=20&areaId=%s&userId=%s";
	// events the user joined (%d pageNo, %s userId)
	public static final String GET_CAN_JIA_ACTIVITY = HOST + "myApplyActivity.do?pageNo=%d&pageSize=20&userId=%s";
	// events the user likes (%d pageNo, %s userId)
	public static final String GET_XING_QU_ACTIVITY = HOST + "myInterestActivity.do?pageNo=%d&pageSize=20&userId=%s";
	// join / leave an event (%s eventId, %s userId)
	public static final String ADD_CAN_JIA = ApiUrls.APPLY_URL;
	public static final String DEL_CAN_JIA = ApiUrls.CANCEL_APPLY_URL;
	// like / unlike an event (%s eventId, %s userId)
	public static final String ADD_XIN_QU = ApiUrls.INTEREST_URL;
	public static final String DEL_XIN_QU = ApiUrls.CANCEL_INTEREST_URL;

	/**
	 * Shared by every caller: at most three requests run at once and the rest wait in its queue.
	 */
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);

	/** "post": the params as a UTF-8 form body; otherwise a GET with the params appended to the query. */
	public static HttpUriRequest getHttpUriRequest(String url, Header[] headers,
			HashMap<String, Object> params, String method) {
		HttpUriRequest request;
		// equalsIgnoreCase on the literal, so any other method, including null, gives a GET.
		if ("post".equalsIgnoreCase(method)) {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// String.valueOf sends a null value as the text "null".
					pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
				}
				try {
					post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			request = post;
		} else {
			StringBuilder sb = new StringBuilder(url);
			if (params != null) {
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// Starts the query with '?' unless the URL already has one. For example,
					// "a.do?x=1" with {y=2} gives "a.do?x=1&y=2". Pairs come in HashMap order, not
					// insertion order.
					sb.append(sb.indexOf("?") < 0 ? '?' : '&');
					try {
						sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			request = new HttpGet(sb.toString());
		}
		return request;
	}

	/** Runs the request in the background; the answer comes on the main thread. */
	public static void request(Context context, HttpUriRequest request, ResultInterface result) {
		request(context, request, result, true);
	}

	/**
	 * Runs the request in the background; the answer comes on the main thread when mainThread is
	 * true, else on the background thread.
	 */
	public static void request(Context context, final HttpUriRequest request, final ResultInterface result,
			final boolean mainThread) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				int code = -1;
				String body;
				try {
					// Only the URI, method and entity of the Apache request are used;
					// HttpURLConnection sends it.
					HttpURLConnection conn = (HttpURLConnection) request.getURI().toURL().openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(request.getMethod());
					// Only a POST built with params carries a body, and the entity's form
					// Content-Type is copied onto the connection.
					if (request instanceof HttpEntityEnclosingRequest
							&& ((HttpEntityEnclosingRequest) request).getEntity() != null) {
						HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
						conn.setDoOutput(true);
						if (entity.getContentType() != null) {
							conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
						}
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
					}
					code = conn.getResponseCode();
					// Codes of 400 and up are read from the error stream, which may be null; then
					// the body is empty.
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					if (in != null) {
						DialogUtil.copy(in, bytes);
						in.close();
					}
					// Always decoded as UTF-8, whatever charset the server declares.
					body = new String(bytes.toByteArray(), "UTF-8");
					conn.disconnect();
				} catch (Exception e) {
					Logger.log("HttpTool.request " + request.getURI() + ": " + e);
					// -1 marks a failure with no HTTP status, including an exception from
					// getResponseCode; failed then gets this fixed text.
					code = -1;
					body = "网络连接失败";
				}
				answer(result, mainThread, code, body);
			}
		});
	}

	private static void answer(final ResultInterface result, boolean mainThread, final int code, final String body) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Only 200 counts as success; other 2xx and all 3xx codes go to failed with their
				// body.
				if (code == HttpURLConnection.HTTP_OK) {
					result.success(body);
				} else {
					result.failed(code, body);
				}
			}
		};
		if (mainThread) {
			new Handler(Looper.getMainLooper()).post(r);
		} else {
			// Runs on the pool thread, so the callback must not touch views here.
			r.run();
		}
	}
}
