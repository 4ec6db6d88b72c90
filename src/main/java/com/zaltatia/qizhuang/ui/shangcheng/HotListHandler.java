/*
 * Handles the reply to a refresh. It rebuilds the shared MainActivity.listHot and
 * MainActivity.banners from one JSON reply, stores the opening-banner image URL, and sets the
 * paging state that the next load-more uses. It then redraws the fragment's list and banner pager.
 * Both success and failure end the list view's refresh and load-more states, either through direct
 * calls or through ListRefreshDoneTask posted to the fragment's handler.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.View;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HotListHandler extends TextHttpResponseHandler {
    final ShangChengFragment fragment;

    HotListHandler(ShangChengFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        Logger.log("data:" + responseString);
        // Both lists are cleared before parsing. A JSONException partway through therefore leaves
        // them partial or empty; the indicators stop and the list shows what was parsed.
        MainActivity.listHot.clear();
        MainActivity.banners.clear();
        try {
            JSONObject json = new JSONObject(responseString);
            // The reply must have all three parts. If one is missing, the code throws before any
            // item is added, so both lists stay empty.
            JSONObject hot = json.getJSONObject("hot");
            JSONArray banners = json.getJSONArray("banners");
            JSONObject openBanner = json.getJSONObject("openBanner");

            hot.getInt("returnFlag");
            hot.getString("returnMsg");
            // Only pageNo and totalPage are used later, to decide whether more pages exist.
            int pageNo = hot.getInt("pageNo");
            hot.getInt("pageSize");
            int totalPage = hot.getInt("totalPage");
            hot.getInt("totalCount");

            JSONArray list = hot.getJSONArray("returnList");
            int count = list.length();
            for (int i = 0; i < count; i++) {
                ShangChengInfo info = new ShangChengInfo();
                JSONObject object = list.getJSONObject(i);
                // Each product needs every one of these string fields and inventory. One missing
                // key throws and ends the whole parse; products added before it stay.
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

                // These three default to 0 when they are absent or not numeric.
                info.cdyType = object.optInt("cdyType", 0);
                info.maxCouponMoney = object.optInt("maxCouponMoney", 0);
                info.buyTimes = object.optInt("buyTimes", 0);

                MainActivity.listHot.add(info);
            }

            int bannerCount = banners.length();
            for (int j = 0; j < bannerCount; j++) {
                ShangChengInfo banner = new ShangChengInfo();
                JSONObject bannerObj = banners.getJSONObject(j);
                // Every banner needs these five keys whatever its type; only type "1" banners also
                // copy a commodity below.
                banner.bannerType = bannerObj.getString("bannerType");
                banner.url = bannerObj.getString("url");
                banner.picture = bannerObj.getString("picture");
                // The banner's own coltime goes to bannerColtime, which keeps coltime free for the
                // commodity's value.
                banner.bannerColtime = bannerObj.getString("coltime");
                banner.bannerId = bannerObj.getString("id");
                if(banner.bannerType.equals("1")){
	                JSONObject commodity = bannerObj.getJSONObject("commodity");
	                banner.cdyType = commodity.optInt("cdyType", 0);
	                // Only a commodity with cdyType 1 reads a shop: the first entry of useableShop
	                // is copied into buInfo. An empty array sets num to 0 and leaves the other
	                // buInfo fields unset.
	                if (banner.cdyType == 1) {
	                    JSONArray array = commodity.getJSONArray("useableShop");
	                    if (array.length() > 0) {
	                        JSONObject shop = array.getJSONObject(0);
	                        banner.buInfo.shopName = shop.getString("shopName");
	                        banner.buInfo.shopAddr = shop.getString("shopAddr");
	                        banner.buInfo.area = shop.getString("area");
	                        banner.buInfo.servicePhone = shop.getString("servicePhone");
	                        banner.buInfo.num = shop.getInt("num");
	                    }else{
	                    	banner.buInfo.num = 0;
	                    }
	                }
	                
	                // The same required and optional keys as for a list product apply here.
	                banner.accessPoints = commodity.getString("accessPoints");
	                banner.coltime = commodity.getString("coltime");
	                banner.content = commodity.getString("content");
	                banner.deductionPoints = commodity.getString("deductionPoints");
	                banner.id = commodity.getString("id");
	                banner.inventory = commodity.getInt("inventory");
	                banner.logo = commodity.getString("logo");
	                banner.name = commodity.getString("name");
	                banner.originalPrice = commodity.getString("originalPrice");
	                banner.vipPrice = commodity.getString("vipPrice");
	                banner.phone = commodity.getString("phone");
	                banner.pic1 = commodity.getString("pic1");
	                banner.pic2 = commodity.getString("pic2");
	                banner.pic3 = commodity.getString("pic3");
	                banner.playPic = commodity.getString("playPic");
	                banner.price = commodity.getString("price");
	                banner.shelf = commodity.getString("shelf");
	                banner.type = commodity.getString("type");
	                banner.soldCount = commodity.getString("soldCount");
	
	                banner.maxCouponMoney = commodity.optInt("maxCouponMoney", 0);
	                banner.buyTimes = commodity.optInt("buyTimes", 0);
                }
                MainActivity.banners.add(banner);
            }

            // The URL is saved under "pic1" with commit(), which writes before returning. It is
            // then passed to CacheBannerTask.
            String bannerUrl = openBanner.getString("pic1");
            DisplayUtil.getPrefs(fragment.getActivity()).edit()
                    .putString("pic1", bannerUrl).commit();
            ApiUrls.runAsync(new CacheBannerTask(fragment, bannerUrl));

            // For example, pageNo 1 with totalPage 3 turns pull-to-load on and sets
            // MainActivity.loading, which onViewCreated reads to restore the same state. Page 3 of
            // 3 turns both off.
            if (pageNo >= totalPage) {
                fragment.listView.setPullLoadEnable(false);
                MainActivity.loading = false;
            } else {
                fragment.listView.setPullLoadEnable(true);
                MainActivity.loading = true;
            }
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
            // onRefresh reset pageNo to 1, so this makes it 2, the page that onLoadMore asks for
            // next.
            ++MainActivity.pageNo;

            // Banners are shown only when the reply has some; when it has none, the layout keeps
            // its previous visibility. A new BannerPagerAdapter over the rebuilt list is set each
            // time.
            if (MainActivity.banners.size() > 0) {
                fragment.bannerIndicator.setCount(MainActivity.banners.size());
                fragment.bannerLayout.setVisibility(View.VISIBLE);
                
                fragment.bannerAdapter = new BannerPagerAdapter(fragment, MainActivity.banners);
                fragment.bannerPager.setAdapter(fragment.bannerAdapter);
            }
            fragment.adapter.notifyDataSetChanged();
            // The opening banner opens at most once per set "noReading" flag. The flag is reset to
            // false before openBanner is called, so later refreshes skip it.
            if (DisplayUtil.getPrefs(fragment.getActivity()).getBoolean(
                    "noReading", false)) {
                DisplayUtil.getPrefs(fragment.getActivity()).edit()
                        .putBoolean("noReading", false).commit();
                ((MainActivity) fragment.getActivity()).openBanner();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.handler.post(new ListRefreshDoneTask(this));
            fragment.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Neither list is cleared on failure, because clearing happens only in onSuccess, so the
     * previous products and banners stay on screen.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        throwable.printStackTrace();
        fragment.handler.post(new ListRefreshDoneTask(this));
    }
}
