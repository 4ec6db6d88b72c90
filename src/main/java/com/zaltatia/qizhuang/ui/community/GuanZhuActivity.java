/*
 * Shows the follow list in an XListView. onCreate titles the screen, hands row clicks to
 * GuanZhuItemClickListener and back clicks to onClick, puts four Marker placeholders into items
 * and then creates and attaches GuanZhuAdapter. The list's refresh and load-more callbacks are
 * wired but do nothing.
 */
package com.zaltatia.qizhuang.ui.community;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.Marker;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	private ImageView backButton;
	private TextView titleView;
	private XListView listView;

	private GuanZhuAdapter adapter;
	List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		setContentView(R.layout.content_lists);
		
		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		listView = (XListView) findViewById(R.id.listView);

		titleView.setText("关注");
		
		// The click listener is set before the adapter; with no rows yet, this order has no
		// effect.
		listView.setOnItemClickListener(new GuanZhuItemClickListener(this));

		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		
		// items is filled before the adapter is built from this activity.
		items.add(new Marker());
		items.add(new Marker());
		items.add(new Marker());
		items.add(new Marker());
		adapter = new GuanZhuAdapter(this);

		listView.setAdapter(adapter);
	}

	private int pageNumber = 1;

	@Override
	public void onClick(View v) {
		// Only the back id is acted on; others fall to default.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty, so load-more has no effect.
	 */
	@Override
	public final void onLoadMore() {
	}

	/**
	 * Empty, so pull-to-refresh has no effect.
	 */
	@Override
	public final void onRefresh() {
	}
}
