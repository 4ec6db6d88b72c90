/*
 * Shows one community circle as three swipeable pages in a ViewPager. onCreate fills three item
 * lists with Sentinel placeholders (four, two and two entries), wraps each list in a
 * CircleFragment, and hands the three fragments to CommunityPagerAdapter along with the support
 * fragment manager. The title action opens FaTieActivity with the forward transition, and the back
 * button calls onBackPressed.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.Sentinel;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;
import com.zaltatia.qizhuang.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityCircleActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ProgressBar progressBar;
	private ImageView backButton;
	private TextView publishButton;
	private ViewPager viewPager;
	
	private CommunityPagerAdapter pagerAdapter;
	/**
	 * Fragments in the order they are added in onCreate, first page list to third.
	 */
	private List pageLists = new ArrayList();
	private List firstPageItems = new ArrayList();
	private List secondPageItems = new ArrayList();
	private List thirdPageItems = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.community_circle);

		backButton = (ImageView) findViewById(R.id.backButton);
		publishButton = (TextView) findViewById(R.id.community_title_action);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);

		// Each page gets its own list, so the three fragments do not share entries.
		firstPageItems.add(new Sentinel());
		firstPageItems.add(new Sentinel());
		firstPageItems.add(new Sentinel());
		firstPageItems.add(new Sentinel());
		secondPageItems.add(new Sentinel());
		secondPageItems.add(new Sentinel());
		thirdPageItems.add(new Sentinel());
		thirdPageItems.add(new Sentinel());

		pageLists.add(new CircleFragment(firstPageItems));
		pageLists.add(new CircleFragment(secondPageItems));
		pageLists.add(new CircleFragment(thirdPageItems));

		// Built only after all three fragments are added, so the adapter receives the full list
		// before the pager is set.
		pagerAdapter = new CommunityPagerAdapter(this, pageLists, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back and the title action are handled; any other id is ignored.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.community_title_action:
			// No extras are passed, so the new screen gets nothing about the current circle.
			startActivity(new Intent(this, FaTieActivity.class));
			DialogUtil.applyForwardTransition(this);
			break;
		default:
			break;
		}
	}
}
