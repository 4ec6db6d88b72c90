/*
 * Shows a paged list of claimable deduction coupons, lets the user tick them one by one or all at
 * once, and claims the ticked ones in one request. Pulling to refresh or to load more calls
 * loadData. DiKouQuanListHandler parses the reply straight into this activity's coupons, page and
 * list view, and CouponGridAdapter renders that same list. The selection lives in each
 * DiKouQuanInfo's isSelected flag, and updateSelectAllState recomputes the select-all button from
 * it. Claiming needs a logged-in user; it shows progressDialog and hands the reply to
 * CouponGridAdapter's sibling CouponClaimHandler.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.app.ProgressDialog;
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
import com.zaltatia.qizhuang.util.DialogUtil;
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

public class DiKouQuanActivity extends BaseActivity implements OnClickListener,
		XListViewListener {

	private ImageView backButton;
	private TextView myCouponButton;
	private TextView confirmButton;

	XListView listView;
	TextView selectAllButton;

	CouponGridAdapter adapter;
	/**
	 * Shared with DiKouQuanListHandler and the adapter: the handler appends each parsed page here
	 * and clears the list when page is 1, so entries follow the server's page order.
	 */
	List coupons = new ArrayList();
	/**
	 * Page to request; a value of 1 tells the list handler to drop the old entries before adding
	 * the new ones.
	 */
	int page = 1;
	/**
	 * Mirrors the select-all button; it flips on each tap and updateSelectAllState recomputes it
	 * from the list.
	 */
	boolean allSelected = false;
	ProgressDialog progressDialog;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_dikouquan);
		backButton = (ImageView) this.findViewById(R.id.img_back);
		myCouponButton = (TextView) this.findViewById(R.id.my_dikouquan_button);
		
		listView = (XListView) this.findViewById(R.id.listView);
		selectAllButton = (TextView) this.findViewById(R.id.selectAll_button);
		confirmButton = (TextView) this.findViewById(R.id.confirm_button);
		
		adapter = new CouponGridAdapter(this);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		myCouponButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		listView.setXListViewListener(this);
		listView.startRefresh();
		// Load-more stays off until the list handler sees a reply whose page is below totalPage.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			DiKouQuanActivity.this.onBackPressed();
			break;
		case R.id.my_dikouquan_button:
			Intent myCouponIntent = new Intent(this, MyDiKouQuanActivity.class);
			this.startActivity(myCouponIntent);
			DialogUtil.applyForwardTransition(DiKouQuanActivity.this);
			break;
		case R.id.selectAll_button:
			// The toggle marks every coupon, owned ones included, while submitSelected skips owned
			// coupons and updateSelectAllState ignores them.
			allSelected = !allSelected;
			int size = coupons.size();
			for (int i = 0; i < size; ++i) {
				DiKouQuanInfo coupon = (DiKouQuanInfo) coupons.get(i);
				coupon.isSelected = allSelected;
			}
			adapter.notifyDataSetChanged();
			
			if(allSelected) {
				selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shopcart_item_selected, 0, 0, 0); 
				selectAllButton.setText("  取消");
			}else {
				selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shopcart_item_unselect, 0, 0, 0); 
				selectAllButton.setText("  全选");
			}
			
			Logger.log("isSelectedAll:" + allSelected);
			break;
		case R.id.confirm_button:
			// Without a logged-in user, the personal page opens instead of sending the claim.
			if (!MyApp.loggedIn) {
				DialogUtil.openPersonalPage(this);
				break;
			}
			submitSelected();
			break;
		default:
			break;
		}
	}

	// Syncs the select-all button with the selection of the coupons the user does not own yet
	static void updateSelectAllState(DiKouQuanActivity activity) {
		int size = activity.coupons.size();
		// Starts true, so an empty list or one holding only owned coupons shows the button as
		// selected; a single unowned, unticked coupon is enough to clear it.
		boolean allSelected = true;
		for (int i = 0; i < size; ++i) {
			DiKouQuanInfo coupon = (DiKouQuanInfo) activity.coupons.get(i);
			if (!coupon.userHave && !coupon.isSelected) {
				allSelected = false;
				break;
			}
		}
		if (allSelected) {
			activity.selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shopcart_item_selected, 0, 0, 0);
			activity.selectAllButton.setText("  取消");
		} else {
			activity.selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shopcart_item_unselect, 0, 0, 0);
			activity.selectAllButton.setText("  全选");
		}
		activity.allSelected = allSelected;
		Logger.log("isSelectedAll:" + activity.allSelected);
	}

	@Override
	public final void onRefresh() {
		// Resetting to 1 makes the list handler clear the old coupons before it adds the fresh
		// page.
		page = 1;
		loadData();
	}

	@Override
	public final void onLoadMore() {
		// The page is advanced before the request is sent; a failed load-more steps it back.
		page++;
		loadData();
	}

	private void loadData() {
		String url = ApiUrls.couponList;
		RequestParams params = new RequestParams();
		// Requires MyApp.currentUser to be set; each request asks for up to 20 entries.
		params.put("userId", MyApp.currentUser.getId());
		params.put("pageNo", page);
		params.put("pageSize", 20);
		Logger.log("url:" + url);
		HttpUtil.get(url, params, new DiKouQuanListHandler(this));
	}

	private void submitSelected() {
		int size = coupons.size();
		String couponIds = "";
		// Builds a quoted, comma-separated id list from ticked coupons the user does not own; for
		// ids a1 and b2 it grows to 'a1','b2', and the trailing comma is cut below.
		for (int i = 0; i < size; ++i) {
			DiKouQuanInfo coupon = (DiKouQuanInfo) coupons.get(i);
			if (!coupon.userHave && coupon.isSelected) {
				couponIds += "'" + coupon.id + "',";
			}
		}
		// If no unowned coupon is ticked, a prompt is shown and no request is sent.
		if (couponIds.length() <= 0) {
			ToastUtil.show("请选择至少一个抵扣券");
			return;
		}
		couponIds = couponIds.substring(0, couponIds.length() - 1);
		Logger.log("couponIds:" + couponIds);
		String url = ApiUrls.claimCoupons;
		// The payload is a hand-built JSON-like string sent as the single params field, for
		// example {userId:'7',couponIds:"'a1','b2'"}.
		String content = String.format(
				"{userId:'%s',couponIds:\"%s\"}",
				MyApp.currentUser.getId(),
				couponIds);
		RequestParams params = new RequestParams();
		params.put("params", content);
		// Kept in a field rather than a local so it stays reachable after this method returns.
		progressDialog = DialogUtil.showProgressDialog(this, "请稍等", true);
		HttpUtil.get(url, params, new CouponClaimHandler(this));
	}
}
