/*
 * Parses one page of the coupon list response and merges it into MainActivity.cityItems for
 * CouponFragment. Page 1 replaces the list and later pages append. The page counter advances only
 * after a fully parsed response, so a failure leaves the same page to be requested again. Both a
 * network failure and a parse error post a RefreshFailureTask to the fragment's handler to end the
 * list's loading state.
 */
package com.zaltatia.qizhuang.ui.coupon;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CouponResponseHandler extends TextHttpResponseHandler {
    final CouponFragment fragment;

    CouponResponseHandler(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String data,
            Throwable throwable) {
        Logger.log("getHuoDongData.onFailure...");
        throwable.printStackTrace();
        // Posting through the fragment's handler runs the reset on that handler's thread.
        fragment.handler.post(new RefreshFailureTask(this));
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String data) {
        Logger.log("data:" + data);

        try {

            // Cleared before parsing, so a malformed page-1 response leaves an empty list.
            if (MainActivity.cityPageNo == 1) {
                MainActivity.cityItems.clear();
            }

            JSONObject reader = new JSONObject(data);

            // These header fields are all read with getInt or getString. A response missing any of
            // them therefore throws and counts as a failure, even though only pageNo and totalPage
            // are used below.
            int returnFlag = reader.getInt("returnFlag");

            String returnMsg = reader.getString("returnMsg");

            int pageNo = reader.getInt("pageNo");

            int pageSize = reader.getInt("pageSize");

            int totalPage = reader.getInt("totalPage");

            int totalCount = reader.getInt("totalCount");

            JSONArray array = reader.getJSONArray("returnList");

            // A bad item throws JSONException midway, and no item of this page is added.
            List<ShangChengInfo> page = new ArrayList<ShangChengInfo>();
            for (int i = 0, size = array.length(); i < size; i++) {
                ShangChengInfo item = new ShangChengInfo();
                JSONObject object = array.getJSONObject(i);

                JSONArray shopArray = object.getJSONArray("useableShop");

                // Only the first usable shop is kept
                if (shopArray.length() > 0) {

                    JSONObject shopObj = shopArray.getJSONObject(0);

                    // Once a shop exists, every shop field is required, and a missing one aborts
                    // the whole page.
                    item.buInfo.shopName = shopObj.getString("shopName");
                    item.buInfo.shopAddr = shopObj.getString("shopAddr");
                    item.buInfo.area = shopObj.getString("area");

                    item.buInfo.servicePhone = shopObj
                            .getString("servicePhone");
                    item.buInfo.num = shopObj.getInt("num");

                } else {

                    // Without a shop only num is set, and the other shop fields keep whatever
                    // ShangChengInfo gives them.
                    item.buInfo.num = 0;
                }
                item.accessPoints = object.getString("accessPoints");
                item.coltime = object.getString("coltime");
                item.content = object.getString("content");
                item.deductionPoints = object.getString("deductionPoints");
                item.id = object.getString("id");
                item.inventory = object.getInt("inventory");
                item.logo = object.getString("logo");
                item.name = object.getString("name");
                item.originalPrice = object.getString("originalPrice");
                item.vipPrice = object.getString("vipPrice");

                item.phone = object.getString("phone");
                item.pic1 = object.getString("pic1");
                item.pic2 = object.getString("pic2");
                item.pic3 = object.getString("pic3");
                item.playPic = object.getString("playPic");
                item.price = object.getString("price");
                item.shelf = object.getString("shelf");
                item.type = object.getString("type");
                item.soldCount = object.getString("soldCount");

                // These three fields are optional and default to 0. Every other item field above
                // is required.
                item.cdyType = object.optInt("cdyType", 0);

                item.maxCouponMoney = object.optInt("maxCouponMoney", 0);

                item.buyTimes = object.optInt("buyTimes", 0);

                page.add(item);

            }
            MainActivity.cityItems.addAll(page);

            // For example, pageNo 3 of totalPage 3 ends paging and clears
            // MainActivity.cityLoading, while pageNo 2 of 3 keeps load-more on.
            if (pageNo >= totalPage) {
                fragment.listView.setPullLoadEnable(false);
                MainActivity.cityLoading = false;
            } else {
                fragment.listView.setPullLoadEnable(true);
                MainActivity.cityLoading = true;
            }

            // The check is on the merged list, not this page, so an empty later page after a
            // non-empty first one shows no toast.
            if (MainActivity.cityItems.size() <= 0) {
                ToastUtil.show("暂无卡券");
            }

            fragment.listView.setPullRefreshEnable(true);
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            // The counter advances only on success, so onLoadMore asks for the next page.
            // onRefresh resets it to 1.
            MainActivity.cityPageNo++;

            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.post(new RefreshFailureTask(this));
            // Notifying here redraws the list, which on page 1 has already been cleared.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
