/*
 * Shows a post and its replies in an XListView topped by a fixed header from
 * content_lists_header_example, with an input field and send button below. onCreate adds the
 * header, fills items with three Sentinel placeholders, attaches TieZiReviewAdapter, sends row
 * clicks to TieZiReviewItemClickListener and wires back and send to onClick. Refresh and load-more
 * are registered but empty.
 */
package com.zaltatia.qizhuang.ui.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.Sentinel;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class TieZiReviewActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	private ImageView backButton;
	private TextView titleView;
	private XListView listView;

	private TieZiReviewAdapter adapter;
	List items = new ArrayList();

	private View headerView;

	private EditText inputField;
	private TextView sendButton;

	private int pageNumber = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.content_lists_review);

		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText("");
		listView = (XListView) findViewById(R.id.listView);
		inputField = (EditText) findViewById(R.id.inputfield);
		sendButton = (TextView) findViewById(R.id.sendButton);

		// Inflated with a null parent and added as a list header before the adapter is set.
		headerView = LayoutInflater.from(this).inflate(R.layout.content_lists_header_example, null);
		// With this header in place, list positions passed to the row click listener are offset
		// from item indexes by at least one.
		listView.addHeaderView(headerView);
		
		items.add(new Sentinel());
		items.add(new Sentinel());
		items.add(new Sentinel());
		adapter = new TieZiReviewAdapter(this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		// The row listener gets list positions, which include header rows.
		listView.setOnItemClickListener(new TieZiReviewItemClickListener(this));
		
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back id is acted on; other ids fall to default.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Empty, so load-more loads nothing.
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
