/*
 * Shows the message list in an XListView. onCreate sets the title, fills items with four Sentinel
 * placeholders, creates MsgAdapter with the activity and attaches it, and sends back clicks to
 * onClick. There is no row click listener, and the refresh and load-more callbacks are empty.
 */
package com.zaltatia.qizhuang.ui.community;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.Sentinel;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	private ImageView backButton;
	private TextView titleView;
	private XListView listView;

	private MsgAdapter adapter;
	/**
	 * Package-visible list holding four Sentinel entries after onCreate.
	 */
	List items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The status bar flag is set before the layout is inflated.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.content_lists);

		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		listView = (XListView) findViewById(R.id.listView);

		titleView.setText("消息");
		items.add(new Sentinel());
		items.add(new Sentinel());
		items.add(new Sentinel());
		items.add(new Sentinel());
		adapter = new MsgAdapter(this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only id handled.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty, so a load-more gesture does nothing.
	 */
	@Override
	public final void onLoadMore() {
	}

	/**
	 * Empty, so pull-to-refresh does nothing.
	 */
	@Override
	public final void onRefresh() {
	}
}
