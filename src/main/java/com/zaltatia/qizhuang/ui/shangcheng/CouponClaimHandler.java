/*
 * Processes the server reply to a coupon claim. It reads returnFlag and returnMsg from the JSON
 * body. On flag 1 it marks each selected, not-yet-owned coupon in the activity's list as owned and
 * redraws the grid; otherwise it shows the server's message. Both success and failure dismiss the
 * activity's progress dialog when it is showing.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.common.DiKouQuanInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

// AsyncHttpResponseHandler: 领取优惠券结果处理
final class CouponClaimHandler extends TextHttpResponseHandler {
    final DiKouQuanActivity activity;

    CouponClaimHandler(DiKouQuanActivity diKouQuanActivity) {
        super();
        this.activity = diKouQuanActivity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            // getInt and getString throw JSONException when a key is missing; that skips the toast
            // and the refresh but still reaches the dialog dismissal below.
            int flag = jsonObj.getInt("returnFlag");
            String msg = jsonObj.getString("returnMsg");
            if (flag == 1) {
                ToastUtil.show("\u9886\u53d6\u6210\u529f\uff01");
                int count = this.activity.coupons.size();
                // Local state is updated from the selection flags rather than from the reply body:
                // every coupon that is still selected and not owned becomes owned.
                for (int i = 0; i < count; i++) {
                    DiKouQuanInfo coupon = (DiKouQuanInfo) this.activity.coupons.get(i);
                    if (!coupon.userHave && coupon.isSelected) {
                        coupon.userHave = true;
                    }
                }
                this.activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(msg);
            }
            // Runs for any parsed reply, whether the claim succeeded or not.
            this.activity.listView.startRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try, so a malformed body still closes the dialog.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        error.printStackTrace();
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
