/*
 * Shows one news category as a pull-to-refresh list whose header holds a banner ViewPager with a
 * caption and a page indicator. All data lives in static maps on MainActivity keyed by the
 * category name: ziXunMapImage holds banner items, ziXunMapItem holds list items, and pagerInfoMap
 * holds the next page index and whether more pages exist. Both adapters wrap those same list
 * objects, so changes made to the maps appear after notifyDataSetChanged. A refresh or load-more
 * calls getZiXunData, whose reply is posted to handler and parsed by dealZiXunData. That method
 * splits items into banner and list entries, appends them, updates the header and load-more state,
 * and advances the page index.
 */
package com.zaltatia.qizhuang.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.tools.ImageLoad;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.zixun.ZiXunInfoActivity;
import com.zaltatia.qizhuang.view.TiShiView;
import com.zaltatia.qizhuang.view.XZiXunListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每一个ZiXunFragment的数据和界面
 * 
 */
public class ZiXunOneFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListViewListener {
	private View viewHead;// ListView的头部
	private MyPageViewAdapter adapterViewPager;// ViewPager的适配器
	private MylistViewAdapter adapterListView;// ListView的适配器
	private XZiXunListView xlv;// ListView
	
	private TextView tvContent;
	private TiShiView tsv;
	private ViewPager vp;// ViewPager
	/**
	 * The same list object as this category's entry in MainActivity.ziXunMapItem; onItemClick
	 * reads it to find the tapped item.
	 */
	private List<ZiXunInfo> list;
	/**
	 * Set in onDestroy; callbacks posted after that point check it and skip parsing and adapter
	 * updates.
	 */
	private boolean isStop = false;// 表示死否停止接收网络反馈

	/**
	 * The category shown; its name is the key into every static map on MainActivity.
	 */
	private ZiXunTypeInfo info;

	public static final int PULL_DOWN_REFRESH = 10;

	/**
	 * The system rebuilds a restored fragment with the no-argument constructor; the type info
	 * comes back from the arguments, where the other constructor puts it, in onCreateView.
	 */
	public ZiXunOneFragment() {
	}

	/**
	 * The type info is also stored in the arguments under "info", so onCreateView can restore it
	 * after the system rebuilds the fragment. A null info throws at the log line.
	 */
	public ZiXunOneFragment(ZiXunTypeInfo info) {
		Logger.log("ZiXunOneFragment.name:" + info.name);
		this.info = info;
		setArguments(new Bundle());
		getArguments().putSerializable("info", info);
	}

	// 展示界面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.log("ZiXunOneFragment.onCreateView...");
		// getArguments() is null if the fragment was built without arguments, so this line throws
		// in that case.
		info = (ZiXunTypeInfo) getArguments().getSerializable("info");
		return inflater.inflate(R.layout.fragment_zixuninfo, null);
	}

	// 初始化视图
	@Override
	public synchronized void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.log("ZiXunOneFragment.onViewCreated...");
		// initView must run first: setListener attaches listeners to xlv and vp, which are
		// assigned there.
		initView(view);
		setListener();
	}

	// 初始化必要的View
	private void initView(View v) {
		xlv = (XZiXunListView) v.findViewById(R.id.xlv_fragmentZiXunInfo_);

		viewHead = xlv.getHead();
		vp = xlv.getViewPager();
		
		tvContent=xlv.getTextViewContent();
		tsv=xlv.getTiShiView();
		
		xlv.setPullRefreshEnable(true);// 能下拉刷新
		// pagerInfoMap must already hold an entry for this category, or this line throws. A stored
		// isLoad of false hides load-more when the view is rebuilt after the last page.
		boolean isLoad = MainActivity.pagerInfoMap.get(info.name).isLoad;
		Logger.log("isLoad:" + isLoad + "  name:" + info.name);
		xlv.setPullLoadEnable(isLoad);// 能否上拉加载

		// 加载ViewPager的代码，通过反射替换ViewPager的Scroller以固定翻页时长

		try {
			Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
			FixedScroller scroller = new FixedScroller(getActivity(), sInterpolator);
			// "mScroller" is a private field of ViewPager. If it cannot be found or set, the empty
			// catch blocks leave the default scroller, and pages still turn at their normal speed.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(vp, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

		// The adapter keeps the map's list itself, not a copy, so later addAll calls in
		// dealZiXunData reach the pager.
		adapterViewPager = new MyPageViewAdapter(MainActivity.ziXunMapImage.get(info.name));
		vp.setAdapter(adapterViewPager);

		int len = MainActivity.ziXunMapImage.get(info.name).size();
		// With banners present, the indicator gets one dot per banner and the caption shows the
		// first title; with none, the whole header is hidden.
		if (len > 0) {
			tsv.setCount(len);
			viewHead.setVisibility(View.VISIBLE);
			tvContent.setText(""+MainActivity.ziXunMapImage.get(info.name).get(0).title);
		} else {
			viewHead.setVisibility(View.GONE);
		}
		// 加载ListView的代码

		list = MainActivity.ziXunMapItem.get(info.name);
		adapterListView = new MylistViewAdapter(list);
		xlv.setAdapter(adapterListView);
	}

	// 设置监听器
	private void setListener() {
		xlv.setOnItemClickListener(this);
		xlv.setXListViewListener(this);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// getCount equals the banner count, so position already lies in range; the modulo
				// keeps the indicator within its count. For example, with 3 banners, position 2
				// gives 2.
				tsv.setCurrent(position%MainActivity.ziXunMapImage.get(info.name).size());
				tvContent.setText(""+ MainActivity.ziXunMapImage.get(info.name).get( position).title );
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	// 处理点击事件
	@Override
	public void onClick(View v) {
		// The switch has no cases, so every click falls to default and does nothing.
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	// ViewPager的数据适配器
	private class MyPageViewAdapter extends PagerAdapter {
		private List<ZiXunInfo> listViewPager;
		/**
		 * Lets destroyItem remove exactly the view that was created for a position.
		 */
		private Map<Integer, View> map;// 位置与对应的ImageView

		public MyPageViewAdapter(List list) {
			listViewPager = list;
			map = new HashMap<Integer, View>();
		}

		@Override
		public int getCount() {
			return listViewPager.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager destroy and rebuild every page on each
			// notifyDataSetChanged, so new data and newly loaded bitmaps appear.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Logger.log("arg1:" + position);
			final ZiXunInfo item = listViewPager.get(position);

			ImageView iv = new ImageView(container.getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Any earlier view recorded for this position is replaced by the new one.
			if (map.containsKey(position)) {
				map.remove(position);
				map.put(position, iv);
			} else {
				map.put(position, iv);
			}

			// If getSmallBitmap has no bitmap yet, a placeholder is shown. The handler is passed
			// in, and its message 100 redraws both adapters.
			Bitmap bitmap = ImageLoad.getInstance().getSmallBitmap(handler, container.getContext(),
					ConfigPhone.SMALL_IMAGE_ROOT_DIRECTORY, item.logo);
			if (bitmap == null) {
				iv.setImageResource(R.drawable.iv_item_chang);
			} else {
				iv.setImageBitmap(bitmap);
			}
			// The container is assumed to be the ViewPager; the view must be added to it before it
			// is returned.
			ViewPager vp = (ViewPager) container;
			vp.addView(iv);
			// The click opens the detail screen for the item captured when this page was made.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ZiXunInfoActivity.class);
					intent.putExtra("info", item);
					startActivity(intent);
				}
			});
			return iv;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			Logger.log("destroyItem:" + position);
			ViewPager vp = (ViewPager) container;
			vp.removeView(map.get(position));
			map.remove(position);
		}
	}

	// ListView的数据适配器
	private class MylistViewAdapter extends BaseAdapter {
		private List<Object> list;

		public MylistViewAdapter(List list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every entry must be a ZiXunInfo, or this cast throws.
			ZiXunInfo item = (ZiXunInfo) list.get(position);
			HolderView hv;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// kept in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zixuninfo_xilv, null);
				hv = new HolderView();
				hv.iv = (ImageView) convertView.findViewById(R.id.iv_ItemXilvZinXunInfo_);
				hv.tvTitle = (TextView) convertView.findViewById(R.id.tv_ItemXilvZinXunInfo_title);
				hv.tvDate = (TextView) convertView.findViewById(R.id.tv_ItemXilvZinXunInfo_date);
				hv.tvNum = (TextView) convertView.findViewById(R.id.tv_ItemXilvZinXunInfo_num);
				convertView.setTag(hv);
			} else {
				hv = (HolderView) convertView.getTag();
			}

			hv.tvTitle.setText(""+item.title);
			hv.tvDate.setText(""+item.coltime);
			// The count is followed by a fixed suffix, so a commentNum of "5" shows "5条评论".
			hv.tvNum.setText(item.commentNum + "条评论");
			Bitmap bitmap = ImageLoad.getInstance().getSmallBitmap(handler, parent.getContext(),
					ConfigPhone.SMALL_IMAGE_ROOT_DIRECTORY, item.logo);
			if (bitmap == null) {
				hv.iv.setImageResource(R.drawable.iv_item);
			} else {
				hv.iv.setImageBitmap(bitmap);
			}

			return convertView;
		}

		private class HolderView {
			public TextView tvTitle, tvNum, tvDate;
			public ImageView iv;
		}
	}

	// 列表项点击，前两项为头部
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 2 maps to list index 0, position 3 to index 1, and so on.
		if (position > 1) {
			Intent intent = new Intent(getActivity(), ZiXunInfoActivity.class);
			intent.putExtra("info", list.get(position - 2));
			startActivity(intent);
		}
	}

	// 下拉刷新，相当于用第一页的数据进行覆盖
	@Override
	public void onRefresh() {
		// With index reset to 1, dealZiXunData clears both lists before it appends, so page one
		// replaces everything shown.
		MainActivity.pagerInfoMap.get(info.name).index = 1;
		getZiXunData(info);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// Requests the current index, which dealZiXunData advanced after the last successful page.
		getZiXunData(info);
	}

	// 生命周期
	@Override
	public void onDestroy() {
		super.onDestroy();
		isStop = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/** 根据type和index获取数据 */
	private void getZiXunData(final ZiXunTypeInfo info) {
		String url = HttpTool.GET_ZI_XUN;
		// The URL pattern is filled with the page index and the category id, in that order.
		HttpUriRequest req = HttpTool.getHttpUriRequest(
				String.format(url, MainActivity.pagerInfoMap.get(info.name).index, info.id), null, null,
				"get");

		HttpTool.request(getActivity(), req, new ResultInterface() {
			@Override
			public void success(final String data) {
				// Parsing and view updates run through handler, on the thread that created the
				// fragment, not on the request's callback thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!isStop)
							dealZiXunData(info, data);
					}
				});
			}

			@Override
			public void failed(int errorCode, String errorMsg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// On failure only the spinners stop; index is unchanged, so the next
						// attempt asks for the same page.
						xlv.stopRefresh();
						xlv.stopLoadMore();
					}
				});
			}
		}, false);
	}

	/** 解析数据 */
	private void dealZiXunData(ZiXunTypeInfo typeInfo, String data) {
		String typeName = typeInfo.name;

		// The lists are cleared before parsing, so a parse failure on page one leaves them empty.
		if (MainActivity.pagerInfoMap.get(typeName).index == 1) {
			MainActivity.ziXunMapImage.get(typeName).clear();
			MainActivity.ziXunMapItem.get(typeName).clear();
		}

		List<ZiXunInfo> listImage = new ArrayList<ZiXunInfo>();
		List<ZiXunInfo> listItem = new ArrayList<ZiXunInfo>();
		Logger.log("data:" + data);
		try {
			JSONObject json = new JSONObject(data);
			// getInt, getString and getJSONArray throw JSONException when a key is missing, which
			// sends control to the catch block below.
			int returnFlag = json.getInt("returnFlag");
			String returnMsg = json.getString("returnMsg");
			
			int pageNo=json.getInt("pageNo");
			int pageSize=json.getInt("pageSize");
			int totalPage=json.getInt("totalPage");
			int totalCount=json.getInt("totalCount");
			
			JSONArray returnList = json.getJSONArray("returnList");
			int len = returnList.length();
			for (int i = 0; i < len; i++) {
				ZiXunInfo info = new ZiXunInfo();
				JSONObject one = returnList.getJSONObject(i);
				JSONObject articleType=one.getJSONObject("articleType");
				
				info.id = one.getString("id");//新闻ID
				info.typeId = articleType.getString("id");//新闻类型ID
				info.typeName = articleType.getString("name");//新闻类型名称
				info.title = one.getString("title");//新闻标题
				info.logo=one.getString("logo");//新闻图片
				info.content=one.getString("content");//新闻内容
				info.coltime=one.getString("coltime");//发布日期
				info.banner=one.getInt("banner");
				info.commentNum= one.getString("commentNum");//评论数

				// Only banner == 1 goes to the pager; every other value goes to the list.
				if (info.banner==1) {
					listImage.add(info);
				} else {
					listItem.add(info);
				}
			}

			if (listImage.size() > 0) {
				if (MainActivity.ziXunMapImage.containsKey(typeName)) {
					MainActivity.ziXunMapImage.get(typeName).addAll(listImage);
					tsv.setCount(MainActivity.ziXunMapImage.get(typeName).size());
				}
				tsv.setCount(MainActivity.ziXunMapImage.get(typeName).size());
				// The caption is reset to the first banner's title, even when the pager is showing
				// a later page.
				tvContent.setText(""+ MainActivity.ziXunMapImage.get( this.info.name).get(0).title);
			}

			if (MainActivity.ziXunMapImage.get(typeName).size() > 0) {
				viewHead.setVisibility(View.VISIBLE);
			} else {
				viewHead.setVisibility(View.GONE);
			}

			if (listItem.size() > 0) {
				if (MainActivity.ziXunMapItem.containsKey(typeName)) {
					MainActivity.ziXunMapItem.get(typeName).addAll(listItem);
				} else {
					MainActivity.ziXunMapItem.put(typeName, listItem);
				}
			}
			// After onDestroy the adapters are left alone, though the maps above are still
			// updated.
			if (!isStop) {
				adapterViewPager.notifyDataSetChanged();
				adapterListView.notifyDataSetChanged();
			}

			// For example, pageNo 3 with totalPage 3 turns load-more off. The flag is also stored
			// in pagerInfoMap so initView can restore it.
			if (pageNo >= totalPage) {
				xlv.setPullLoadEnable(false);
				MainActivity.pagerInfoMap.get(typeName).isLoad = false;
			} else {
				xlv.setPullLoadEnable(true);
				MainActivity.pagerInfoMap.get(typeName).isLoad = true;
			}

			xlv.stopRefresh();
			xlv.stopLoadMore();
			Logger.log("isLoad:" + MainActivity.pagerInfoMap.get(typeName).isLoad);
			// The increment comes only after a successful parse. A refresh sets index to 1,
			// success moves it to 2, and the next load-more asks for page 2.
			MainActivity.pagerInfoMap.get(typeName).index +=1;
		} catch (JSONException e) {
			e.printStackTrace();
			adapterViewPager.notifyDataSetChanged();
			adapterListView.notifyDataSetChanged();
			xlv.stopRefresh();
			xlv.stopLoadMore();
		}
	}

	public interface DataExchange {
		public void exchange();
	}

	public class FixedScroller extends Scroller {
		/**
		 * Both startScroll overloads ignore the duration they are given, so every page turn of vp
		 * takes 500 ms.
		 */
		private int mDuration = 500;

		public FixedScroller(Context context) {
			super(context);
		}

		public FixedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}
	}

	/**
	 * A Handler created with no Looper binds to the thread constructing the fragment, so its
	 * messages run there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int currIndex = 0;
			int num = 0;
			switch (msg.what) {
			case 1:// 轮播
				num = MainActivity.ziXunMapImage.get(info.name).size();
				if (num > 0 && vp != null) {
					currIndex = vp.getCurrentItem();
					// Wraps to the first banner after the last one; with 3 banners, item 2 goes to
					// 0.
					currIndex = (currIndex + 1) % num;
					vp.setCurrentItem(currIndex);
				}
				break;
			case PULL_DOWN_REFRESH:
				// The message can arrive before initView has assigned xlv, hence the null check.
				if (xlv != null)
					xlv.startRefresh();
				break;
			// 刷新图片
			case 100:
				// Redraws both adapters so that bitmaps which were missing when rows and pages
				// were built can be shown.
				adapterViewPager.notifyDataSetChanged();
				adapterListView.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

}
