/*
 * Shows a friend circle feed in an XListView, with a profile header added on request. onCreate
 * inflates the header and looks up its views, adds it to the list only when the launching intent
 * carries a non-zero "flag" extra, fills items with four Sentinel placeholders and attaches
 * FriendCircleAdapter. The back button returns and the header's follow button opens
 * GuanZhuActivity. Refresh and load-more are registered but empty.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.Sentinel;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	private ImageView backButton;
	private TextView guanZhuButton;
	private TextView titleView;
	private XListView listView;

	private FriendCircleAdapter adapter;
	List items = new ArrayList();
	
	private View headerView;
	private ImageView headerIcon;
	private TextView headerNameView;
	private TextView headerCountView;
	private TextView headerDescView;
	
	/**
	 * Copy of the "flag" extra; 0 when the intent has none.
	 */
	private int showHeaderFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.content_lists);

		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		listView = (XListView) findViewById(R.id.listView);

		// The header is inflated whether or not it is shown, so guanZhuButton is never null when
		// its click listener is set below.
		headerView = LayoutInflater.from(this).inflate(R.layout.community_friend_circle_header, null);
		headerIcon = (ImageView) headerView.findViewById(R.id.icon);
		headerNameView = (TextView) headerView.findViewById(R.id.name);
		headerCountView = (TextView) headerView.findViewById(R.id.count);
		guanZhuButton = (TextView) headerView.findViewById(R.id.guanzhu);
		headerDescView = (TextView) headerView.findViewById(R.id.desc);
		
		// the header is only shown when a non-zero "flag" extra is passed
		showHeaderFlag = this.getIntent().getIntExtra("flag", 0);
		if (showHeaderFlag != 0) {
			listView.addHeaderView(headerView);
		}
		
		titleView.setText("朋友圈");
		items.add(new Sentinel());
		items.add(new Sentinel());
		items.add(new Sentinel());
		items.add(new Sentinel());
		adapter = new FriendCircleAdapter(this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		// The follow button lives in the header, so with flag 0 it gets a listener but never
		// appears on screen.
		guanZhuButton.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		// Handles the back button and the header's follow button; other ids are ignored.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.guanzhu:
			// GuanZhuActivity is started with no extras.
			startActivity(new Intent(this, GuanZhuActivity.class));
			DialogUtil.applyForwardTransition(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty, so a load-more gesture loads nothing.
	 */
	@Override
	public final void onLoadMore() {
	}

	/**
	 * Empty, so pull-to-refresh loads nothing.
	 */
	@Override
	public final void onRefresh() {
	}
}
