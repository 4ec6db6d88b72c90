/*
 * Shows the user's points balance in a list header and a paged history of points records, with a
 * button that opens PointsGetActivity. Unlike the coupon screens, page here is the next page to
 * fetch: onRefresh resets it to 1, onLoadMore sends it unchanged, and onRecordsLoaded advances it
 * after each accepted reply. onRecordsLoaded also stores the server's validScore in
 * MyApp.currentUser and UserInfoStore. It ignores replies once onDestroy has set destroyed.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PointsInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsInfoActivity extends BaseActivity implements
		OnClickListener, XListViewListener {
	private ImageView backButton;
	private TextView scoreView;
	private TextView pointsButton;
	private View headerView;

	XListView listView;
	PointsInfoAdapter adapter;
	List records = new ArrayList();
	int page = 1;
	/**
	 * Set in onDestroy so that late replies are dropped instead of touching a closed screen.
	 */
	boolean destroyed = false;
	Handler handler = new PointsInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_points_info);
		backButton = (ImageView) this.findViewById(R.id.img_back);
		listView = (XListView) this.findViewById(R.id.points_info_listView);
		pointsButton = (TextView) this.findViewById(R.id.points_info_button);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.points_info_header, null);
		scoreView = (TextView) headerView.findViewById(R.id.score_text);
		listView.addHeaderView(headerView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		adapter = new PointsInfoAdapter(this);
		listView.setAdapter(adapter);
		// The balance comes from the cached user at creation time.
		scoreView.setText("您目前可用的积分：" + MyApp.currentUser.getValidScore()
				+ "积分");

		backButton.setOnClickListener(this);
		pointsButton.setOnClickListener(this);

		listView.setXListViewListener(this);
		listView.startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			PointsInfoActivity.this.onBackPressed();
			break;
		case R.id.points_info_button:
			Intent pointsIntent = new Intent(this, PointsGetActivity.class);
			this.startActivity(pointsIntent);
			DialogUtil.applyForwardTransition(PointsInfoActivity.this);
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
		// No increment here, because page already points at the next page after the last accepted
		// reply.
		loadData();
	}

	private void loadData() {
		// ApiUrls.pointsRecords is used as a format string taking the user id and the page, so
		// paging travels in the URL instead of in request params.
		String url = String.format(
				ApiUrls.pointsRecords, MyApp.currentUser.getId(), page);
		HttpUtil.get(url, new PointsInfoLoadHandler(this));
	}

	static void onRecordsLoaded(PointsInfoActivity activity, String responseBody) {
		// responses arriving after the activity was destroyed are ignored
		if (!activity.destroyed) {
			// Page 1 means a refresh, so the old records are dropped before the new ones are
			// added.
			if (activity.page == 1) {
				activity.records.clear();
			}
			try {
				JSONObject responseObj = new JSONObject(responseBody);
				int returnFlag = responseObj.getInt("returnFlag");
				String returnMsg = responseObj.getString("returnMsg");
				// The balance is saved before returnFlag is checked, so even a rejected reply
				// updates the stored score; a missing validScore throws and skips the rest.
				int validScore = responseObj.getInt("validScore");
				MyApp.currentUser.setValidScore(String.valueOf(validScore));
				UserInfoStore.save(MyApp.currentUser);
				if (returnFlag == 1) {
					JSONObject dataObj = responseObj.getJSONObject("data");
					JSONArray recordArray = dataObj.getJSONArray("items");
					int pageNo = dataObj.getInt("pageNo");
					dataObj.getInt("pageSize");
					int totalPage = dataObj.getInt("totalPage");
					dataObj.getInt("totalCount");
					int length = recordArray.length();
					for (int i = 0; i < length; ++i) {
						PointsInfo record = new PointsInfo();
						JSONObject itemObj = recordArray.getJSONObject(i);
						record.id = itemObj.getString("id");
						record.score = itemObj.getString("score");
						record.coltime = itemObj.getString("coltime");
						record.remark = itemObj.getString("remark");
						record.type = itemObj.getInt("type");
						record.from = itemObj.getInt("from");
						activity.records.add(record);
					}
					// Load-more is offered only while pageNo is below totalPage.
					if (pageNo >= totalPage) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
					activity.listView.stopRefresh();
					activity.listView.stopLoadMore();
					// Page advances only after success: a refresh loads page 1 and leaves page at
					// 2, which the next load-more then requests.
					activity.page++;
					activity.adapter.notifyDataSetChanged();
					if (activity.records.size() <= 0) {
						ToastUtil.show("没有积分记录");
						activity.finish();
					}
					// Returning here skips the rejection path below.
					return;
				}
				// A rejected reply shows returnMsg and closes the screen.
				ToastUtil.show(returnMsg);
				activity.finish();
			} catch (JSONException e) {
				// A parse error only logs the exception; records already added from this reply
				// stay in the list.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after super.onDestroy, so any reply that arrives from then on is ignored by
		// onRecordsLoaded.
		destroyed = true;
	}
}
