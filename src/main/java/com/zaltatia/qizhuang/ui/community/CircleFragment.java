/*
 * Shows one community page: a list that starts with a header inflated from the row layout
 * item_community_xlv, followed by CircleAdapter rows drawn from the items list. onCreateView
 * inflates the page, and onViewCreated then finds the list and the header views. onViewCreated
 * also attaches the adapter, this fragment as list listener and a CircleItemClickListener. Taps
 * past the header go to that listener, which opens TieZiReviewActivity.
 */
package com.zaltatia.qizhuang.ui.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CircleFragment extends BaseFragment implements
		View.OnClickListener, XListViewListener {
	private XListView listView;
	private CircleAdapter adapter;
	/**
	 * CircleAdapter reads this list on each call, so changing it changes what the adapter reports
	 * next. The one-argument constructor replaces it with the caller's list by reference, without
	 * a copy.
	 */
	List items = new ArrayList<HashMap<String, Object>>();
	private View headerView;
	public ImageView avatar;
	public TextView title;
	public TextView subtitle;
	public TextView time;
	public TextView exitButton;

	public CircleFragment(List items) {
		this.items = items;
	}

	/** For the fragment manager, which re-creates the pages after a restart with an empty list. */
	public CircleFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout attributes on the page's root element are not
		// applied.
		return inflater.inflate(R.layout.fragment_community_circle_one, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = ((XListView) view
				.findViewById(R.id.k_community_circlie_listview));

		// The header reuses AllCircleAdapter's row layout, so it carries the same allcircle_item
		// ids that are looked up below.
		headerView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.item_community_xlv, null);
		// Added before setAdapter so the header takes a list position ahead of every adapter row;
		// CircleItemClickListener's position check skips these leading positions.
		listView.addHeaderView(headerView);
		avatar = ((ImageView) headerView.findViewById(R.id.allcircle_item_avatar));
		title = (TextView) headerView.findViewById(R.id.allcircle_item_title);
		subtitle = (TextView) headerView
				.findViewById(R.id.allcircle_item_subtitle);
		time = (TextView) headerView.findViewById(R.id.allcircle_item_time);
		// The view with id allcircle_item_count serves as the exit button here and gets a fixed
		// label just below.
		exitButton = (TextView) headerView
				.findViewById(R.id.allcircle_item_count);

		exitButton.setText("退出");
		adapter = new CircleAdapter(this);
		listView.setAdapter(adapter);

		exitButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		// The listener gets a reference to this fragment so it can reach the host activity when a
		// row is tapped.
		listView
				.setOnItemClickListener(new CircleItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
	}
}
