/*
 * Parses one page of the claimable-coupon list into the owning DiKouQuanActivity and updates its
 * list view. It reads and writes the activity's page, coupons, listView, adapter and handler
 * fields directly. A failed request leaves the list untouched and schedules a CouponRetryRunnable,
 * built around this handler, on the activity's handler 100 ms later.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.common.DiKouQuanInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DiKouQuanListHandler extends TextHttpResponseHandler {

	final DiKouQuanActivity activity;
	
	DiKouQuanListHandler(DiKouQuanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseBody) {
		Logger.log("data:" + responseBody);
		// Clearing happens before parsing, so a page-1 reply that fails to parse leaves the list
		// empty.
		if(activity.page == 1){
			activity.coupons.clear();
		}
		try {
			JSONObject responseObj = new JSONObject(responseBody);
			int returnFlag = responseObj.getInt("returnFlag");
			String returnMsg = responseObj.getString("returnMsg");
			// Any other returnFlag shows the server's returnMsg and keeps the list as it is.
			if (returnFlag == 1) {
				JSONObject returnListObj = responseObj.getJSONObject("returnList");
				int pageNo = returnListObj.getInt("pageNo");
				int pageSize = returnListObj.getInt("pageSize");
				int totalPage = returnListObj.getInt("totalPage");
				int totalCount = returnListObj.getInt("totalCount");
				JSONArray couponArray = returnListObj.getJSONArray("items");
				for (int i = 0; i < couponArray.length(); ++i) {
					JSONObject itemObj = couponArray.getJSONObject(i);
					DiKouQuanInfo coupon = new DiKouQuanInfo();
					coupon.couponName = itemObj.getString("couponName");
					coupon.couponValue = itemObj.getInt("couponValue");
					coupon.coltime = itemObj.getString("coltime");
					coupon.endTime = itemObj.getString("endTime");
					coupon.userHave = itemObj.getBoolean("userHave");
					coupon.num = itemObj.getInt("num");
					coupon.id = itemObj.getString("id");
					activity.coupons.add(coupon);
				}
				Logger.log("size:" + activity.coupons.size());
				
				// Load-more stays on only while the reported page is below totalPage: page 2 of 3
				// enables it, page 3 of 3 disables it.
				if (pageNo >= totalPage) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These steps run after success, server rejection and parse error alike, so the pull
		// indicators stop and the adapter sees the current list.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.adapter.notifyDataSetChanged();
		// An empty list after this reply, including a failed parse on page 1, only shows a notice;
		// the screen stays open.
		if (activity.coupons.size() <= 0) {
			ToastUtil.show("暂无抵扣券记录");
		}
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		error.printStackTrace();
		activity.handler.postDelayed(new CouponRetryRunnable(this), 100);
	}
	
}
