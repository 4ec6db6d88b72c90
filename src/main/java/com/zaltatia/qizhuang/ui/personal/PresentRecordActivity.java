/*
 * Shows the current user's withdrawal records in a paged pull-to-refresh list. Refresh resets to
 * page 1 and load-more advances the page. Each posts a request whose response handler leads to
 * parseRecords, which clears the list on page 1, appends the page's items and enables load-more
 * only while pages remain. If no records are left after a load, a toast appears and the screen
 * closes.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PresentRecordInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.zaltatia.qizhuang.view.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresentRecordActivity extends BaseActivity implements
		View.OnClickListener, XListViewListener {

	private ImageView backButton;
	XListView listView;
	RecordAdapter adapter;
	/**
	 * Filled by parseRecords and displayed by the adapter created in onCreate.
	 */
	List records = new ArrayList();

	private Handler handler = new Handler();

	/**
	 * One-based page for the next request. onRefresh resets it to 1 and onLoadMore advances it
	 * before each load.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		setContentView(R.layout.activity_present_record);

		backButton = (ImageView) findViewById(R.id.back_button);

		listView = (XListView) findViewById(R.id.list_view);
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
		
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.startRefresh();//第一次拉到顶部刷新
		// Load-more starts off. parseRecords turns it on only when the server reports more pages.
		listView.setPullLoadEnable(false);

	}

	public void onClick(View view) {
		int id = view.getId();

		switch (id) {
		case R.id.back_button: {
			onBackPressed();
		}
		}
	}

	@Override
	public final void onRefresh() {
		page = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		// Advances before loading, so loadRecords asks for the next page. For example, page 1
		// becomes 2.
		page++;
		loadRecords();
	}

	private void loadRecords() {
		String url = ApiUrls.PRESENT_RECORD_URL;
		// Builds a JSON-like string with single quotes and unquoted keys. For example, user id 7
		// on page 2 gives {userId:'7',pageNo:2,pageSize:20}. It is sent as the single form field
		// params.
		String params = String.format("{userId:'%s',pageNo:%s,pageSize:%s}",
				MyApp.currentUser.getId(), page + "", 20 + "");
		RequestParams requestParams = new RequestParams();
		requestParams.put("params", params);
		Logger.log("url:" + url);
		HttpUtil.post(url, requestParams, new RecordLoadResponseHandler(
				this));
	}

	// Fills the list from one page of the server's withdrawal records.
	static void parseRecords(PresentRecordActivity activity, String data) {
		// Page 1 means a fresh load, so old rows are dropped before new ones are added. Later
		// pages append.
		if (activity.page == 1) {
			activity.records.clear();
		}
		try {
			JSONObject object = new JSONObject(data);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			// Only returnFlag 1 carries data under returnDate. Any other value toasts the server's
			// message.
			if (returnFlag == 1) {
				JSONObject pageObject = object.getJSONObject("returnDate");
				int pageNo = pageObject.getInt("pageNo");
				// Reading pageSize and totalCount still requires both keys. A missing one throws
				// JSONException and skips the rest of this page.
				pageObject.getInt("pageSize");
				int totalPage = pageObject.getInt("totalPage");
				pageObject.getInt("totalCount");
				JSONArray items = pageObject.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					PresentRecordInfo info = new PresentRecordInfo();
					info.userId = item.getString("userId");
					info.withdrawCash = item.getInt("withdrawCash");
					info.status = item.getInt("status");
					// Status decides which timestamp is read: 1 reads createTime, 2 reads
					// auditTime, and any other value reads finishTime. Only that one key must be
					// present.
					if (info.status == 1) {
						info.createTime = item.getString("createTime");
					} else if (info.status == 2) {
						info.auditTime = item.getString("auditTime");
					} else {
						info.finishTime = item.getString("finishTime");
					}
					info.pageNo = item.getInt("pageNo");
					info.pageSize = item.getInt("pageSize");
					info.id = item.getString("id");
					activity.records.add(info);
				}
				activity.adapter.notifyDataSetChanged();
				// Load-more stays on only while pages remain. For example, pageNo 2 of totalPage 3
				// enables it, and pageNo 3 of 3 turns it off.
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
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// An empty list after any outcome, including a failed or empty first page, shows a toast
		// and closes the activity.
		if (activity.records.size() <= 0) {
			ToastUtil.show("没有提现记录");
			activity.finish();
		}
	}

}
