/*
 * Shows one news category as a list whose header is a banner pager, with both backed by
 * per-category lists kept in MainActivity's static maps under typeInfo.name. onCreateView restores
 * the category, and onViewCreated builds the header, adapters and listeners from those maps. Pull
 * refresh and load-more go through loadZiXunData, which sends at most one request per page URL and
 * hands the reply to ZiXunResponseHandler. That handler fills the shared lists, advances the page
 * in pagerInfoMap and clears the URL from pendingRequests. The stopped flag, set in onDestroy,
 * makes the handler drop late replies.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PagerInfo;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.view.TiShiView;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.List;

public final class ZiXunOneFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {
	/**
	 * The category shown: its name keys all three MainActivity maps, and its id goes into the
	 * request URL.
	 */
	ZiXunTypeInfo typeInfo;
	View headerView;
	private List<ZiXunInfo> listItems;
	ViewPager bannerPager;
	TextView bannerTitle;
	TiShiView bannerIndicator;
	BannerAdapter bannerAdapter;
	ZiXunListAdapter listAdapter;
	XListView listView;
	/**
	 * Set once the fragment is destroyed; ZiXunResponseHandler checks it before touching views.
	 */
	boolean stopped;
	// URLs of requests that are still running, shared by all instances
	public static final HashMap<String, String> pendingRequests = new HashMap<String, String>();
	
	private TextView emptyView;
	/**
	 * Bound to the thread that constructs the fragment; ZiXunResponseHandler posts its failure
	 * cleanup through it.
	 */
	public Handler handler = new FragmentHandler(this);
	

	/**
	 * The system rebuilds a restored fragment with this; the type comes back from the arguments in
	 * onCreateView.
	 */
	public ZiXunOneFragment() {
	}

	/**
	 * Stores the category in the arguments as well as in the field, because only the arguments
	 * survive the system rebuilding the fragment.
	 */
	public ZiXunOneFragment(ZiXunTypeInfo info) {
		super();
		this.stopped = false;
		Logger.log("ZiXunOneFragment.name:"+info.name);
		this.typeInfo = info;
		setArguments(new Bundle());
		getArguments().putSerializable("info", info);
		return;
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Logger.log("ZiXunOneFragment.onCreateView...");
		this.typeInfo = (ZiXunTypeInfo) getArguments().getSerializable("info");
		
		return inflater.inflate(R.layout.zixun_one_layout,
				null);
	}

	/**
	 * Assumes ziXunMapImage, pagerInfoMap and ziXunMapItem already hold entries for this type's name; a
	 * missing entry throws here.
	 */
	public final synchronized void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		
		Logger.log("ZiXunOneFragment.onViewCreated...");

		this.listView = (XListView) view.findViewById(R.id.zixun_one);
		emptyView = (TextView) view.findViewById(R.id.emptyotext);
		emptyView.setText("暂无数据");
		this.headerView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.zixun_one_header_tshi_layout, null);
		listView.addHeaderView(headerView);
		this.bannerPager = ((ViewPager) this.headerView
				.findViewById(R.id.zixun_one_header_tshi_vp));
		this.bannerTitle = ((TextView) this.headerView
				.findViewById(R.id.zixun_one_header_tshi_title));
		this.bannerIndicator = ((TiShiView) this.headerView
				.findViewById(R.id.zixun_one_header_tshi_indicators));
		
		DialogUtil.setViewPagerScroller(this.getActivity(), this.bannerPager);
		
		bannerAdapter = new BannerAdapter(this, MainActivity.ziXunMapImage
				.get(this.typeInfo.name));
		this.bannerPager.setAdapter(bannerAdapter);
		int count = MainActivity.ziXunMapImage
				.get(this.typeInfo.name).size();
		// With no banners the header is hidden and the title is not read, since get(0) would fail
		// on an empty list.
		if (count > 0) {
			this.bannerIndicator.setCount(count);
			this.headerView.setVisibility(View.VISIBLE);
			this.bannerTitle
					.setText(""
							+ MainActivity.ziXunMapImage
									.get(this.typeInfo.name).get(0).title);
		} else {
			this.headerView.setVisibility(View.GONE);
		}
		this.listView.setPullRefreshEnable(true);
		
		PagerInfo pagerInfo = MainActivity.pagerInfoMap
				.get(this.typeInfo.name);
		// isLoad records whether more pages remain, so a rebuilt view offers load-more only when
		// the last reply allowed it.
		boolean isLoad = pagerInfo.isLoad;
		Logger.log("isLoad:"+isLoad+"  name:"+this.typeInfo.name);
		this.listView.setPullLoadEnable(isLoad);
		// The same list object the adapter holds, so onItemClick indexes the data the rows show.
		this.listItems = MainActivity.ziXunMapItem.get(this.typeInfo.name);
		this.listAdapter = new ZiXunListAdapter(this,this.listItems);
		this.listView.setAdapter(this.listAdapter);
		this.listView.setVisibility(View.VISIBLE);
		this.listView.setOnItemClickListener(this);
		this.listView.setXListViewListener(this);
		this.bannerPager
				.setOnPageChangeListener(new BannerPageListener(this));
		return;

	}

	public final void onClick(View view) {
		switch (view.getId()) {

		}
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first two positions belong to the list's header views
		if (position > 1) {
			Intent intent = new Intent(this.getActivity(),
					ZiXunInfoActivity.class);
			intent.putExtra("info", this.listItems.get(position - 2));
			this.startActivity(intent);
			DialogUtil.applyForwardTransition(this.getActivity());
		}
	}
	
	@Override
	public final void onRefresh() {
		PagerInfo pagerInfo = MainActivity.pagerInfoMap
				.get(this.typeInfo.name);
		// A refresh restarts at page 1, so the response handler clears the category's lists before
		// adding the new page. Load-more stays off in the page info until that reply reports
		// further pages.
		pagerInfo.index = 1;
		pagerInfo.isLoad = false;
		loadZiXunData(this.typeInfo);
	}

	@Override
	public final void onLoadMore() {

		// Requests the page in pagerInfo.index, which the response handler advances after each
		// parsed page: once page 1 has loaded the index is 2, so the next load-more asks for page
		// 2.
		loadZiXunData(this.typeInfo);
	}

	public final void onDestroy() {
		super.onDestroy();
		this.stopped = true;
	}

	public final void onAttach(Activity activity) {

		super.onAttach(activity);
	}
	
	/**
	 * The URL embeds the page index and category id, so a second call for the same page of the
	 * same category is dropped while the first is in flight. The entry is cleared by
	 * ZiXunResponseHandler on success or by LoadFailureRunnable on failure.
	 */
	private void loadZiXunData(ZiXunTypeInfo typeInfo) {
		PagerInfo pagerInfo = MainActivity.pagerInfoMap
				.get(typeInfo.name);
		String url = String.format(ApiUrls.ZIXUN_LIST, pagerInfo.index, typeInfo.id);
		if (pendingRequests.containsKey(url)) {
			Logger.log("getZiXunData.接口在调用当中:" + typeInfo.name);
			return;
		} else {
			AsyncHttpResponseHandler responseHandler = new ZiXunResponseHandler(this, typeInfo, url);
			pendingRequests.put(url, "");
			HttpUtil.get(url,responseHandler);
		}

	}
}
