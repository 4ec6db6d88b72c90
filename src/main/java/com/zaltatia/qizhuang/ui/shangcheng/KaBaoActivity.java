/*
 * Lists the user's purchased cards page by page, each with the commodity it belongs to and the
 * first shop where it can be used. Refresh and load-more both go through loadData, and
 * onCardsLoaded takes a reply body for this activity, fills cards for KaBaoListAdapter and turns
 * load-more on or off. The page field holds the last page asked for: onLoadMore advances it before
 * the request, and onCardsLoaded steps it back when a reply is rejected or cannot be parsed. If no
 * cards remain after a reply, the activity closes itself.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.KaBaoInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KaBaoActivity extends BaseActivity implements OnClickListener,
		XListViewListener {

	private ImageView backButton;
	private TextView titleView;
	
	Intent intent;
	
	XListView listView;
	KaBaoListAdapter adapter;
	/**
	 * Parsed cards shown by the adapter; the list is cleared only when a page-1 reply arrives.
	 */
	List cards = new ArrayList();
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_kabao);
		backButton = (ImageView) this.findViewById(R.id.img_back);
		titleView = (TextView) this.findViewById(R.id.top_center_title_text);
		titleView.setText("我的卡包");
		
		listView = (XListView) this.findViewById(R.id.jiazheng_home_history_list);
		adapter = new KaBaoListAdapter(this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new KaBaoItemClickListener(
				this));
		listView.startRefresh();
		// Load-more stays off until a reply reports pages beyond the current one.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			KaBaoActivity.this.onBackPressed();
			break;
		}
	}

	@Override
	public final void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public final void onLoadMore() {
		page++;
		loadData();
	}

	private void loadData() {
		String url = ApiUrls.cardList;
		RequestParams params = new RequestParams();
		// The user id goes in a JSON-like params string, while paging is sent as separate fields
		// with 20 entries per page.
		params.put("params", String.format("{userId:'%s'}", MyApp.currentUser.getId()));
		params.put("pageNo", page);
		params.put("pageSize", 20);
		Logger.log("url:" + url);
		HttpUtil.get(url, params, new KaBaoLoadHandler(this));
	}

	static void onCardsLoaded(KaBaoActivity activity, String responseBody) {
		// Clearing before the parse means a rejected or unreadable page-1 reply empties the list,
		// and the emptiness check at the end then closes the screen.
		if (activity.page == 1) {
			activity.cards.clear();
		}
		try {
			JSONObject responseObj = new JSONObject(responseBody);
			int returnFlag = responseObj.getInt("returnFlag");
			String returnMsg = responseObj.getString("returnMsg");
			// returnList is read before returnFlag is checked, so a rejection that lacks it lands
			// in the catch block instead of showing returnMsg.
			JSONObject returnListObj = responseObj.getJSONObject("returnList");
			if (returnFlag == 1) {
				int pageNo = returnListObj.getInt("pageNo");
				returnListObj.getInt("pageSize");
				int totalPage = returnListObj.getInt("totalPage");
				returnListObj.getInt("totalCount");
				JSONArray cardArray = returnListObj.getJSONArray("items");
				// Cards are gathered here and added together, so a JSONException on any item adds
				// none of this page to the shared list.
				List pageCards = new ArrayList();
				for (int i = 0; i < cardArray.length(); ++i) {
					JSONObject itemObj = cardArray.getJSONObject(i);
					JSONObject commodityObj = itemObj.getJSONObject("commodity");
					// A missing commodity or useableShop abandons the whole page before any field
					// of the item is copied.
					JSONArray usableShopArray = commodityObj.getJSONArray("useableShop");
					KaBaoInfo card = new KaBaoInfo();
					card.commodityName = itemObj.getString("commodityName");
					card.buyTime = itemObj.getString("buyTime");
					card.code = itemObj.getString("code");
					// activationTime and shop are optional; a card without a shop gets an empty
					// shopName instead of failing.
					card.activationTime = itemObj.optString("activationTime");
					JSONObject shopObj = itemObj.optJSONObject("shop");
					if (shopObj != null) {
						card.shopName = shopObj.getString("shopName");
					} else {
						card.shopName = "";
					}
					// Only the first usable shop is kept; with none, num is set to 0 and the other
					// shop fields keep the card's defaults.
					if (usableShopArray.length() > 0) {
						JSONObject usableShopObj = usableShopArray.getJSONObject(0);
						card.scInfo.buInfo.shopName = usableShopObj.getString("shopName");
						card.scInfo.buInfo.shopAddr = usableShopObj.getString("shopAddr");
						card.scInfo.buInfo.area = usableShopObj.getString("area");
						card.scInfo.buInfo.servicePhone = usableShopObj.getString("servicePhone");
						card.scInfo.buInfo.num = usableShopObj.getInt("num");
					} else {
						card.scInfo.buInfo.num = 0;
					}
					card.scInfo.accessPoints = commodityObj.getString("accessPoints");
					card.scInfo.coltime = commodityObj.getString("coltime");
					card.scInfo.content = commodityObj.getString("content");
					card.scInfo.deductionPoints = commodityObj.getString("deductionPoints");
					card.scInfo.id = commodityObj.getString("id");
					card.scInfo.inventory = commodityObj.getInt("inventory");
					card.scInfo.logo = commodityObj.getString("logo");
					card.scInfo.name = commodityObj.getString("name");
					card.scInfo.originalPrice = commodityObj.getString("originalPrice");
					card.scInfo.vipPrice = commodityObj.getString("vipPrice");
					card.scInfo.phone = commodityObj.getString("phone");
					card.scInfo.pic1 = commodityObj.getString("pic1");
					card.scInfo.pic2 = commodityObj.getString("pic2");
					card.scInfo.pic3 = commodityObj.getString("pic3");
					card.scInfo.price = commodityObj.getString("price");
					card.scInfo.shelf = commodityObj.getString("shelf");
					card.scInfo.soldCount = commodityObj.getString("soldCount");
					// These three fields fall back to 0 when absent, while the other commodity
					// fields read here are required.
					card.scInfo.cdyType = commodityObj.optInt("cdyType", 0);
					card.scInfo.maxCouponMoney = commodityObj.optInt("maxCouponMoney", 0);
					card.scInfo.buyTimes = commodityObj.optInt("buyTimes", 0);
					pageCards.add(card);
				}
				activity.cards.addAll(pageCards);
				activity.adapter.notifyDataSetChanged();
				
				// Same rule as the other lists: pageNo below totalPage enables load-more,
				// otherwise it is disabled.
				if (pageNo >= totalPage) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				ToastUtil.show(returnMsg);
				// Steps back the page advanced by onLoadMore, so a rejected page 3 leaves page at
				// 2 and the next load-more asks for page 3 again.
				activity.page--;
			}
		} catch (JSONException e) {
			// A parse error adds no card of this page, and the page is asked for again on the
			// next load.
			e.printStackTrace();
			activity.page--;
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// An empty result, whether from an empty reply or a failed first page, shows a notice and
		// closes the screen.
		if (activity.cards.size() <= 0) {
			ToastUtil.show("暂无消费券购买记录");
			activity.finish();
		}
	}
}
