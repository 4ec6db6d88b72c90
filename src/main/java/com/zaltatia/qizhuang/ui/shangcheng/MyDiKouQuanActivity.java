/*
 * Shows the deduction coupons the user already holds and, when opened with isChoose set, lets the
 * caller pick one and get it back as an activity result. Paging works as in the other list
 * screens: onRefresh and onLoadMore set page and call loadData, and onCouponsLoaded fills coupons,
 * refreshes MyCouponGridAdapter and toggles load-more. The chosen entry is tracked by
 * selectedIndex, an index into coupons, and the confirm button returns that coupon under the
 * DiKouQuanInfo extra. An empty list closes the screen.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.DiKouQuanInfo;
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

public class MyDiKouQuanActivity extends BaseActivity implements OnClickListener,
		XListViewListener {
	private ImageView backButton;
	private TextView titleView;
	private TextView confirmButton;

	XListView listView;
	MyCouponGridAdapter adapter;
	List coupons = new ArrayList();
	int page = 1;
	Handler handler = new Handler();
	/**
	 * True when a caller expects a coupon back; it decides whether the confirm button is shown.
	 */
	boolean isChoose = false;
	/**
	 * Read from the launching intent's maxMoney extra, 0 when absent.
	 */
	int maxMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Reuses the card-pack layout, so the list and title ids match KaBaoActivity.
		setContentView(R.layout.activity_kabao);
		backButton = (ImageView) this.findViewById(R.id.img_back);
		titleView = (TextView) this.findViewById(R.id.top_center_title_text);
		titleView.setText("我的抵扣券");
		
		confirmButton = (TextView) this.findViewById(R.id.top_right_button);
		confirmButton.setText("确定");
		// Made visible here, then hidden again below unless isChoose is set.
		confirmButton.setVisibility(View.VISIBLE);
		
		listView = (XListView) this.findViewById(R.id.jiazheng_home_history_list);

		adapter = new MyCouponGridAdapter(this);
		listView.setAdapter(adapter);

		listView.setXListViewListener(this);
		isChoose = getIntent().getBooleanExtra("isChoose", false);
		maxMoney = getIntent().getIntExtra("maxMoney", 0);
		
		if(isChoose){
			confirmButton.setVisibility(View.VISIBLE);
		}else{
			confirmButton.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		listView.setXListViewListener(this);
		listView.startRefresh();
		listView.setPullLoadEnable(false);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			MyDiKouQuanActivity.this.onBackPressed();
			break;
		case R.id.top_right_button:
			// While nothing is chosen (selectedIndex -1) the tap does nothing and the screen stays
			// open.
			if(selectedIndex >= 0) {
				Intent intent = new Intent();
				intent.putExtra("DiKouQuanInfo", (DiKouQuanInfo)coupons.get(selectedIndex));  
				// RESULT_OK with the coupon lets the caller read it in onActivityResult; finishing
				// right after hands the result back.
				this.setResult(RESULT_OK, intent); 
				  //关闭掉这个Activity    
				this.finish();
			}
			
			break;
		default:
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
		String url = ApiUrls.myCouponList;
		RequestParams params = new RequestParams();
		params.put("params", String.format("{userId:'%s'}", MyApp.currentUser.getId()));
		params.put("pageNo", page);
		params.put("pageSize", 20);
		Logger.log("url:" + url);
		HttpUtil.get(url, params, new MyCouponLoadHandler(this));
	}

	static void onCouponsLoaded(MyDiKouQuanActivity activity, String responseBody) {
		// A page-1 reply replaces the list; later pages append to it.
		if (activity.page == 1) {
			activity.coupons.clear();
		}
		try {
			JSONObject responseObj = new JSONObject(responseBody);
			int returnFlag = responseObj.getInt("returnFlag");
			String returnMsg = responseObj.getString("returnMsg");
			if (returnFlag == 1) {
				JSONObject returnListObj = responseObj.getJSONObject("returnList");
				int pageNo = returnListObj.getInt("pageNo");
				returnListObj.getInt("pageSize");
				int totalPage = returnListObj.getInt("totalPage");
				returnListObj.getInt("totalCount");
				JSONArray couponArray = returnListObj.getJSONArray("items");
				for (int i = 0; i < couponArray.length(); ++i) {
					JSONObject itemObj = couponArray.getJSONObject(i);
					// Coupon details come from the nested coupon object, but the id is the outer
					// item's id, and that is the id the caller receives in the result.
					JSONObject couponObj = itemObj.getJSONObject("coupon");
					DiKouQuanInfo coupon = new DiKouQuanInfo();
					coupon.couponName = couponObj.getString("couponName");
					coupon.couponValue = couponObj.getInt("couponValue");
					coupon.coltime = couponObj.getString("coltime");
					coupon.endTime = couponObj.getString("endTime");
					coupon.userHave = couponObj.getBoolean("userHave");
					coupon.id = itemObj.getString("id");
					activity.coupons.add(coupon);
				}
				activity.adapter.notifyDataSetChanged();
				
				if (pageNo >= totalPage) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			} else {
				// A rejected reply only shows returnMsg; page is not stepped back here.
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// With no coupons the screen closes without setting a result, so a chooser gets no coupon
		// back.
		if (activity.coupons.size() <= 0) {
			ToastUtil.show("没有抵扣券记录");
			activity.finish();
		}
	}
	
	/**
	 * -1 means no coupon is chosen; any other value must be a valid index into coupons, because
	 * the confirm button reads coupons at that index.
	 */
	int selectedIndex = -1;
	
}
