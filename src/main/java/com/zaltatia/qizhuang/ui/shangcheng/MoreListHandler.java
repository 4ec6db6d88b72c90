/*
 * Handles a load-more reply. It appends the next page of products to MainActivity.listHot, sets
 * pull-to-load from the paging fields, restores the pull-to-refresh that onLoadMore turned off,
 * and advances MainActivity.pageNo. Unlike HotListHandler, this reply is a bare page with no "hot"
 * wrapper or banners. Nothing is cleared, and MainActivity.loading is left as it is. Parse errors
 * go through onFailure.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MoreListHandler extends TextHttpResponseHandler {
    final ShangChengFragment fragment;

    MoreListHandler(ShangChengFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        Logger.log("data:" + responseString);
        try {
            JSONObject json = new JSONObject(responseString);

            json.getInt("returnFlag");
            json.getString("returnMsg");
            int pageNo = json.getInt("pageNo");
            json.getInt("pageSize");
            int totalPage = json.getInt("totalPage");
            json.getInt("totalCount");

            JSONArray list = json.getJSONArray("returnList");
            int count = list.length();
            // Items are appended, not replaced. If a required key is missing, the items already
            // added stay in the list.
            for (int i = 0; i < count; i++) {
                ShangChengInfo info = new ShangChengInfo();
                JSONObject object = list.getJSONObject(i);
                info.accessPoints = object.getString("accessPoints");
                info.coltime = object.getString("coltime");
                info.content = object.getString("content");
                info.deductionPoints = object.getString("deductionPoints");
                info.id = object.getString("id");
                info.inventory = object.getInt("inventory");
                info.logo = object.getString("logo");
                info.name = object.getString("name");
                info.originalPrice = object.getString("originalPrice");
                info.vipPrice = object.getString("vipPrice");
                info.phone = object.getString("phone");
                info.pic1 = object.getString("pic1");
                info.pic2 = object.getString("pic2");
                info.pic3 = object.getString("pic3");
                info.playPic = object.getString("playPic");
                info.price = object.getString("price");
                info.shelf = object.getString("shelf");
                info.type = object.getString("type");
                info.soldCount = object.getString("soldCount");

                info.cdyType = object.optInt("cdyType", 0);
                info.maxCouponMoney = object.optInt("maxCouponMoney", 0);
                info.buyTimes = object.optInt("buyTimes", 0);

                MainActivity.listHot.add(info);
            }

            // For example, pageNo 2 with totalPage 2 turns pull-to-load off, so no further page is
            // requested until a refresh starts again at page 1.
            if (pageNo >= totalPage) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            fragment.listView.setPullRefreshEnable(true);
            // Advanced only after a full parse, so a failed page is requested again after the next
            // refresh.
            ++MainActivity.pageNo;
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // Routing the parse error through onFailure turns pull-to-load off after a bad page.
            // The adapter is still notified, so products appended before the error appear.
            onFailure(statusCode, headers, responseString, e);
            fragment.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        throwable.printStackTrace();
        // Pull-to-refresh is turned back on because onLoadMore turned it off while the request
        // ran.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.listView.setPullRefreshEnable(true);
        fragment.listView.setPullLoadEnable(false);
    }

}
