/*
 * Shows the user's income records page by page, with pull-to-refresh reloading the first page and
 * load-more fetching the next one. onRefresh and onLoadMore set pageNo and call requestIncomeList,
 * which posts a request for a 20-record page. handleIncomeResponse parses a reply string, fills
 * incomeList for the adapter and updates the invited-user count label. pageNo is shared by the
 * request and the parsing, so each reply is read against the page most recently requested.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.MyIncomeInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIncomeActivity extends BaseActivity implements OnClickListener,
		XListViewListener {

	IncomeAdapter adapter;
	XListView listView;
	/**
	 * Holds the records of every loaded page in arrival order; it is cleared only when a page-1
	 * reply is parsed.
	 */
	List incomeList = new ArrayList();
	/**
	 * One-based page number: reset to 1 by onRefresh and increased by onLoadMore before each
	 * request.
	 */
	int pageNo = 1;
	TextView childrenCountText;
	TextView emptyText;
	int childrenNum = 0;
	Handler handler = new IncomeHandler(this);
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.myincomeactivity);
		backButton = (ImageView) findViewById(R.id.yuanjuan);
		listView = (XListView) findViewById(R.id.liebiao);
		childrenCountText = (TextView) findViewById(R.id.income_inviteLabel);
		emptyText = (TextView) findViewById(R.id.incomeDesc);
		emptyText.setVisibility(View.GONE);
		adapter = new IncomeAdapter(this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.startRefresh();
		// Load-more stays off until a reply reports pages beyond the current one.
		listView.setPullLoadEnable(false);
	}

	private void requestIncomeList() {
		String url = ApiUrls.INCOME_LIST;
		// {userId:'%s',pageNo:%s,pageSize:%s}
		String params = String.format("{userId:'%s',pageNo:%s,pageSize:%s}",
				MyApp.currentUser.getId(), "" + pageNo, "20");
		RequestParams requestParams = new RequestParams();
		requestParams.put("params", params);
		Logger.log("url:" + url);
		HttpUtil.post(url, requestParams, new IncomeResponseHandler(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.yuanjuan:
                finish();
                DialogUtil.applyBackTransition(this);
                break;
		}
	}

	@Override
	public final void onRefresh() {
		pageNo = 1;
		requestIncomeList();
	}

	@Override
	public final void onLoadMore() {
		pageNo++;
		requestIncomeList();
	}

	// Parses one page of income records and updates the list state.
	final void handleIncomeResponse(String result) {
		// A page-1 reply replaces the list, while later pages are appended to it.
		if (pageNo == 1) {
			incomeList.clear();
		}
		try {
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			// childrenNum is read before returnFlag is checked, so the label updates even on a
			// failed reply; a missing key throws and jumps to the catch.
			childrenNum = object.getInt("childrenNum");
			childrenCountText.setText("累计发展用户：" + childrenNum + "人");
			if (returnFlag == 1) {
				JSONObject data = object.getJSONObject("returnDate");
				int currentPage = data.getInt("pageNo");
				data.getInt("pageSize");
				int totalPage = data.getInt("totalPage");
				data.getInt("totalCount");
				JSONArray items = data.getJSONArray("items");
				for (int k = 0; k < items.length(); k++) {
					JSONObject item = items.getJSONObject(k);
					MyIncomeInfo info = new MyIncomeInfo();
					info.userId = item.getString("userId");
					info.orderId = item.getString("orderId");
					info.tcMoney = item.getInt("tcMoney");
					info.status = item.getInt("status");
					info.desc = item.getString("desc");
					info.coltime = item.getString("coltime");
					info.fromUserNickName = item.getString("fromUserNickName");
					info.fromUserPicture = item.getString("fromUserPicture");
					info.pageNo = item.getInt("pageNo");
					info.pageSize = item.getInt("pageSize");
					info.id = item.getString("id");
					incomeList.add(info);
				}
				adapter.notifyDataSetChanged();
				// Page 3 of 3 turns load-more off, and page 2 of 3 turns it on.
				if (currentPage >= totalPage) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			} else {
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after a parsed reply and after a JSONException alike, so the list's refresh and
		// load indicators are stopped in both cases.
		listView.stopRefresh();
		listView.stopLoadMore();
		// The empty-state text shows whenever no records are held, including after a page-1 parse
		// error, because the list was cleared first.
		if (incomeList.size() <= 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

}
