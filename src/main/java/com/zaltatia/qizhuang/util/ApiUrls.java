package com.zaltatia.qizhuang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zaltatia.qizhuang.callback.ResultCallback;

import org.apache.http.Header;

import java.io.InputStream;
import java.util.Map;

/**
 * Server request URLs. Patterns with %s/%d are filled with String.format by the callers; the
 * others take their values as parameters. Requests are GET unless the comment says POST.
 */
public class ApiUrls {

	/**
	 * The endpoint paths share this host. OrderReviewActivity and PointsGetActivity write it out
	 * themselves, so a host change must reach them too.
	 */
	private static final String HOST = "http://www.app.example/";

	// version check (%d versionCode)
	public static final String CHECK_VERSION = HOST + "checkVersion.do?versionCode=%d";

	// score for sharing (%s userId)
	public static final String shareScoreUrl = HOST + "shareScore.do?userId=%s";
	// score for a comment (%s userId)
	public static final String commentScoreUrl = HOST + "commentScore.do?userId=%s";
	// daily sign-in score (%s userId)
	public static final String SIGN_IN_URL = HOST + "signIn.do?userId=%s";
	// score records (%s userId, %d pageNo)
	public static final String pointsRecords = HOST + "scoreRecord.do?userId=%s&pageNo=%d&pageSize=20";

	// mall home: hot goods + banners + splash banner (%d pageNo)
	public static final String HOT_LIST_URL = HOST + "mallHome.do?pageNo=%d&pageSize=20";
	// next page of hot goods (%d pageNo)
	public static final String MORE_LIST_URL = HOST + "hotCommodity.do?pageNo=%d&pageSize=20";

	// city deals (%s city code, %d pageNo)
	public static final String COUPON_LIST = HOST + "cityCoupon.do?code=%s&pageNo=%d&pageSize=20";
	// all areas (city list)
	public static final String areasUrl = HOST + "allArea.do";

	// news types
	public static final String zixunTypesUrl = HOST + "articleType.do";
	// news list (%d pageNo, %s typeId)
	public static final String ZIXUN_LIST = HOST + "articleList.do?pageNo=%d&pageSize=20&typeId=%s";
	// article comments (%s artId, %d pageNo)
	public static final String reviewListUrl = HOST + "articleComment.do?artId=%s&pageNo=%d&pageSize=20";
	// post an article comment (POST form: artId, userId, objectId, content)
	public static final String postReviewUrl = HOST + "saveArticleComment.do";

	// user's addresses (%s userId)
	public static final String addressListUrl = HOST + "userAddress.do?userId=%s";
	// delete an address (%s addressId)
	public static final String deleteAddressUrl = HOST + "delAddress.do?id=%s";
	// save an address (POST form: ua.userInfo.id, ua.name, ua.phone, ua.address, ua.id)
	public static final String saveAddressUrl = HOST + "saveAddress.do";

	// shopping cart (%s userId)
	public static final String CART_LIST_URL = HOST + "shoppingCar.do?userId=%s";
	// add to cart (POST form: userId, infos)
	public static final String ADD_CART_URL = HOST + "saveShoppingCar.do";
	// remove from cart (POST form: userId, infos)
	public static final String CART_DELETE = HOST + "delShoppingCar.do";

	// user data for an order (%s userId)
	public static final String userInfoUrl = HOST + "userInfo.do?userId=%s";
	// submit an order (POST form: remarks, userId, weixinPay, exprId, addrId, buyType, cdyType, myCouponId)
	public static final String submitOrderUrl = HOST + "saveOrder.do";
	// user's orders (%s userId)
	public static final String ORDER_LIST = HOST + "myOrder.do?userId=%s";

	// withdrawable income (POST form: userId)
	public static final String USER_INCOME_URL = HOST + "userIncome.do";
	// income list (POST form: params={userId,pageNo,pageSize})
	public static final String INCOME_LIST = HOST + "incomeList.do";
	// withdrawal records (POST form: params={userId,pageNo,pageSize})
	public static final String PRESENT_RECORD_URL = HOST + "withdrawCashList.do";

	// like a vote (POST, %s voteId, %s userId)
	public static final String INTEREST_URL = HOST + "saveInterest.do?voteId=%s&userId=%s";
	// unlike a vote (POST, %s voteId, %s userId)
	public static final String CANCEL_INTEREST_URL = HOST + "delInterest.do?voteId=%s&userId=%s";
	// join a vote (POST, %s voteId, %s userId)
	public static final String APPLY_URL = HOST + "saveApply.do?voteId=%s&userId=%s";
	// leave a vote (POST, %s voteId, %s userId)
	public static final String CANCEL_APPLY_URL = HOST + "delApply.do?voteId=%s&userId=%s";

	// vouchers on offer (GET query: userId, pageNo, pageSize)
	public static final String couponList = HOST + "couponList.do";
	// claim vouchers (GET query: params={userId,couponIds})
	public static final String claimCoupons = HOST + "receiveCoupon.do";
	// user's vouchers (GET query: params={userId}, pageNo, pageSize)
	public static final String myCouponList = HOST + "myCoupon.do";
	// user's cards (GET query: params={userId}, pageNo, pageSize)
	public static final String cardList = HOST + "myCard.do";

	/**
	 * One shared client serves every upload.
	 */
	private static AsyncHttpClient uploadClient = new AsyncHttpClient();

	/**
	 * Runs the task on a new background thread.
	 */
	public static void runAsync(Runnable task) {
		// Each call starts its own thread, and nothing limits how many run at once.
		new Thread(task).start();
	}

	/**
	 * Multipart POST of the text fields and the files (one part per map key), from any thread. The answer body goes
	 * to callback.onMessage, a failure to callback.onResult(status code, message).
	 */
	public static void uploadFiles(final Context context, final String url, final Map<String, String> params,
			final Map<String, InputStream> files, final ResultCallback callback) {
		// A thread without a looper is sent to the main one. A thread that has a looper stays on
		// it.
		if (Looper.myLooper() == null) {
			// called from a runAsync thread: the client answers through a looper, so start on the main one
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// The main thread has a looper, so this second call goes straight to the
					// request.
					uploadFiles(context, url, params, files, callback);
				}
			});
			return;
		}
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			requestParams.put(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, InputStream> entry : files.entrySet()) {
			// The third argument is the part's file name, the same as its key, e.g. "pic1".
			requestParams.put(entry.getKey(), entry.getValue(), entry.getKey());
		}
		uploadClient.post(context, url, requestParams, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				callback.onMessage(responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				// The server's body is dropped; callers see only the status code and this fixed
				// text.
				callback.onResult(statusCode, "上传失败");
			}
		});
	}
}
