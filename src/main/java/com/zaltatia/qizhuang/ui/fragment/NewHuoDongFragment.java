/*
 * Shows a paged, pull-to-refresh list of activities for one chosen city. The list data and page
 * counter live in static fields on MainActivity, so a recreated fragment shows the cached items
 * instead of reloading. A refresh or load-more calls getHuoDongData, which requests the current
 * page with the city filter and user id. Each reply is posted to the main thread, where
 * dealHuoDongData clears the list on page 1, appends the parsed items, decides whether more pages
 * remain and advances the counter. Picking a city through CityActivity replaces the filter and
 * refreshes, tapping a row opens its detail screen, and the menu icon opens a two-choice dialog.
 */
package com.zaltatia.qizhuang.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.common.HuoDongInfo;
import com.zaltatia.qizhuang.common.HuoDongTypeInfo;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.tools.ImageLoad;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.common.HuoDongInfoActivity;
import com.zaltatia.qizhuang.ui.huodong.CityActivity;
import com.zaltatia.qizhuang.ui.personal.MyHuoDongActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class NewHuoDongFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {

	private ImageView ivMenu;
	/**
	 * Set in onDestroy; getHuoDongData checks it so no new request starts afterwards, though a
	 * request already sent still delivers its callback.
	 */
	private boolean isDestory = false;
	private XListView xlv;
	private MyAdapter adapter;
	private TextView tvCity;
	/**
	 * Holds the city filter as an id and name pair; the id goes into the request URL and the name
	 * is shown in tvCity.
	 */
	private HuoDongTypeInfo cityFilter;
	private Intent intent;
	/**
	 * Copied from each parsed reply; "0" keeps the plain menu icon and any other value switches to
	 * the red one.
	 */
	private String expireCount = "0";
	/**
	 * Built when the fragment is constructed, so its queue is the main thread's. Network callbacks
	 * post through it so list and view updates run on that thread, and it is also passed to
	 * ImageLoad.getSmallBitmap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Logger.log("HuoDongFragment.waht:" + msg.what);
			super.handleMessage(msg);
			switch (msg.what) {

			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout attributes are not resolved against the
		// container.
		return inflater.inflate(R.layout.fragment_new_huodong, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		setListener();
		// Auto-refresh only when the shared list is empty; otherwise the items kept from an
		// earlier instance are shown as they are.
		if (MainActivity.huoDongList.size() <= 0) {
			xlv.startRefresh();
		}
		Logger.log("NewHuoDongFragment.onViewCreated:"
				+ MainActivity.cityLoading);
		// cityLoading is the flag dealHuoDongData left after the last reply, so load-more stays
		// off once the last page has arrived.
		xlv.setPullLoadEnable(MainActivity.cityLoading);
		xlv.setPullRefreshEnable(true);
	}

	private void initView(View v) {
		ivMenu = (ImageView) v.findViewById(R.id.iv_fragmentHuoDong_menu);
		xlv = (XListView) v.findViewById(R.id.xlv_fragmentHuoDong_);
		// The adapter holds the shared MainActivity list itself, so dealHuoDongData changes it in
		// place and then calls notifyDataSetChanged.
		adapter = new MyAdapter(MainActivity.huoDongList);
		xlv.setAdapter(adapter);
		tvCity = (TextView) v.findViewById(R.id.tv_city);
		cityFilter = new HuoDongTypeInfo();
		// The saved city seeds the filter, with an empty id by default. Choosing a city in
		// onActivityResult changes only the in-memory filter; these preferences are not written
		// here.
		cityFilter.id = ConfigPhone.getSp(getActivity()).getString("cityId", "");
		cityFilter.name = ConfigPhone.getSp(getActivity()).getString("cityName",
				"全部");
		tvCity.setText("" + cityFilter.name);
	}

	private void setListener() {
		ivMenu.setOnClickListener(this);
		xlv.setOnItemClickListener(this);
		xlv.setXListViewListener(this);
		tvCity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:// 选择城市
			Intent city = new Intent(getActivity(), CityActivity.class);
			// The label now shown is passed under the class-name key, and the result comes back to
			// onActivityResult as request code 1.
			city.putExtra(CityActivity.class.getName(), tvCity.getText()
					.toString());
			startActivityForResult(city, 1);
			break;
		case R.id.iv_fragmentHuoDong_menu:
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			String[] data = { "已参加的活动", "感兴趣的活动" };
			builder.setItems(data, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A non-null, non-empty user id counts as signed in. The chosen index is
					// passed unchanged as the "flag" extra, 0 for the first item and 1 for the
					// second.
					if (MyApp.currentUser.getId() != null
							&& MyApp.currentUser.getId().length() >= 1) {
						switch (which) {
						case 0:
							intent = new Intent(getActivity(),
									MyHuoDongActivity.class);
							intent.putExtra("flag", 0);
							startActivity(intent);
							break;
						case 1:
							intent = new Intent(getActivity(),
									MyHuoDongActivity.class);
							intent.putExtra("flag", 1);
							startActivity(intent);
							break;
						default:
							break;
						}
					} else {
						DialogUtil.openPersonalPage(getActivity());
					}
				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 城市
				// The code becomes the filter id and the short name becomes the label, then the
				// list refreshes for the new city.
				CityInfo city = (CityInfo) data.getSerializableExtra("info");
				cityFilter.id = city.code;
				cityFilter.name = city.simpleName;
				tvCity.setText("" + cityFilter.name);
				xlv.startRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.xlv_fragmentHuoDong_:
			// Position 0 is skipped and the rest are shifted down by one, matching an extra
			// leading row in the list view; for example, position 3 opens the item at index 2.
			if (position > 0) {
				HuoDongInfo info = (HuoDongInfo) MainActivity.huoDongList.get(position - 1);
				intent = new Intent(getActivity(), HuoDongInfoActivity.class);
				intent.putExtra("info", info);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 活动的ListView所使用的适配器；
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * Same reference as MainActivity.huoDongList, not a copy.
		 */
		private List<Object> list;

		public MyAdapter(List list) {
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
			HuoDongInfo item = (HuoDongInfo) list.get(position);
			HolderView hv;
			// A new row is inflated and its views are looked up once, then stored as the tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_huodong_xlv, null);
				hv = new HolderView();
				hv.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_title);
				hv.tvDate = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_date);
				hv.tvType = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_type);
				hv.tvNum = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_num);
				hv.tvAddredd = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_address);

				hv.tvInterestedNum = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_xingqunum);
				hv.tvApplyNum = (TextView) convertView
						.findViewById(R.id.tv_xlvItemHuoDong_canjianum);
				hv.ivStart = (ImageView) convertView
						.findViewById(R.id.iv_xlvItemHuoDong_start);
				hv.ivLogo = (ImageView) convertView
						.findViewById(R.id.iv_xlvItemHuoDong_);
				hv.rl = (RelativeLayout) convertView
						.findViewById(R.id.rl_xlvItemHuoDong_stamp);
				hv.ivStamp = (ImageView) convertView
						.findViewById(R.id.iv_xlvItemHuoDong_stamp);
				convertView.setTag(hv);
			} else {
				hv = (HolderView) convertView.getTag();
			}
			hv.tvTitle.setText("" + item.name);
			hv.tvDate.setText("" + item.time);
			hv.tvType.setText("姓名：" + item.userName);
			hv.tvNum.setText("ID号:" + item.num);
			hv.tvAddredd.setText("" + item.address);
			Logger.log("getView.address:" + item.address);
			hv.tvInterestedNum.setText("" + item.interestedNum);
			hv.tvApplyNum.setText("" + item.applyNum);
			// Only the exact string "1" shows the star image; null or any other value hides it.
			if (item.userValidity != null && item.userValidity.equals("1")) {
				hv.ivStart.setVisibility(View.VISIBLE);
			} else {
				hv.ivStart.setVisibility(View.GONE);
			}
			// Both counts are parsed as integers, and the stamp shows once applications reach the
			// limit: applyNum "20" with num "20" shows it, "19" hides it.
			if (Integer.parseInt(item.applyNum) >= Integer.parseInt(item.num)) {
				hv.rl.setVisibility(View.VISIBLE);
			} else {
				hv.rl.setVisibility(View.GONE);
			}
			// A null result shows the placeholder drawable for this bind.
			Bitmap bitmap = ImageLoad.getInstance().getSmallBitmap(handler,
					parent.getContext(), ConfigPhone.SMALL_IMAGE_ROOT_DIRECTORY,
					item.logo);
			if (bitmap == null) {
				hv.ivLogo.setImageResource(R.drawable.iv_item);
			} else {
				hv.ivLogo.setImageBitmap(bitmap);
			}
			return convertView;
		}

		private class HolderView {
			private TextView tvTitle, tvDate, tvType, tvNum, tvAddredd;
			private TextView tvInterestedNum, tvApplyNum;
			private ImageView ivStart, ivLogo, ivStamp;
			private RelativeLayout rl;
		}
	}

	/**
	 * Binds HuoDongTypeInfo names into item_huodong_lv_include rows with the same holder reuse as
	 * MyAdapter.
	 */
	private class MyIncludeAdapter extends BaseAdapter {
		private List<Object> list;

		public MyIncludeAdapter(List list) {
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
			HuoDongTypeInfo item = (HuoDongTypeInfo) list.get(position);
			HolderView hv;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_huodong_lv_include, null);
				hv = new HolderView();
				hv.tvName = (TextView) convertView
						.findViewById(R.id.tv_lvItemHuoDongInclude_);
				convertView.setTag(hv);
			} else {
				hv = (HolderView) convertView.getTag();
			}
			hv.tvName.setText("" + item.name);
			return convertView;
		}

		private class HolderView {
			public TextView tvName;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes dealHuoDongData clear the list before adding, and load-more
		// stays off until that reply decides whether more pages exist.
		MainActivity.cityPageNo = 1;
		xlv.setPullLoadEnable(false);
		getHuoDongData();
	}

	@Override
	public void onLoadMore() {
		// Pull-down is blocked during load-more because a refresh would reset the page index while
		// this page is still in flight.
		xlv.setPullRefreshEnable(false);
		getHuoDongData();
	}

	/**
	 * Fills the GET_ALL_ACTIVITY format with page number, city id and user id, in that order. On
	 * failure the page counter is left unchanged, pull-down is enabled again and both loading
	 * indicators stop.
	 */
	private void getHuoDongData() {
		if (!isDestory) {
			String url = HttpTool.GET_ALL_ACTIVITY;
			HttpUriRequest req = HttpTool.getHttpUriRequest(
					String.format(url, MainActivity.cityPageNo, cityFilter.id,
							MyApp.currentUser.getId()), null, null, "get");
			HttpTool.request(getActivity(), req, new ResultInterface() {
				@Override
				public void success(final String data) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							dealHuoDongData(data);
						}
					});
				}

				@Override
				public void failed(int errorCode, String errorMsg) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							xlv.setPullRefreshEnable(true);
							xlv.stopRefresh();
							xlv.stopLoadMore();
						}
					});
				}
			});
		}
	}

	private void dealHuoDongData(String data) {
		// Only a first-page reply replaces the list; later pages append to it.
		if (MainActivity.cityPageNo == 1) {
			MainActivity.huoDongList.clear();
		}
		Logger.log("data:" + data);
		try {
			JSONObject json = new JSONObject(data);
			// A missing header key throws JSONException, so the reply stops before any item is
			// added and control goes to the catch.
			int returnFlag = json.getInt("returnFlag");
			String msg = json.getString("returnMsg");
			int pageNo = json.getInt("pageNo");
			int pageSize = json.getInt("pageSize");
			int totalPage = json.getInt("totalPage");
			int totalCount = json.getInt("totalCount");
			expireCount = json.getString("expireCount");
			JSONArray array = json.getJSONArray("returnList");
			int len = array.length();
			JSONObject one;
			for (int i = 0; i < len; i++) {
				HuoDongInfo info = new HuoDongInfo();
				one = array.getJSONObject(i);
				info.id = one.getString("id");
				info.name = one.getString("name");
				info.userName = one.getString("userName");
				info.time = one.getString("time");
				info.num = one.getString("num");
				info.address = one.getString("address");
				Logger.log("address:" + info.address);
				info.logo = one.getString("logo");
				info.detail = one.getString("detail");
				info.interestedNum = one.getString("interestedNum");
				info.applyNum = one.getString("applyNum");
				info.userValidity = one.getString("userValidity");
				info.userApply = one.getString("userApply");
				info.userInterested = one.getString("userInterested");
				String pic;
				// Reads pic1, pic2 and so on until the first missing key; empty values are skipped
				// but don't end the scan. Example: pic1 "a", pic2 "", pic3 "b", no pic4 gives the
				// list [a, b].
				for (int j = 1; one.has("pic" + j); j++) {
					pic = one.getString("pic" + j);
					if (pic.length() > 0) {
						info.list.add(pic);
					}
				}
				MainActivity.huoDongList.add(info);
			}
			Logger.log("len:" + MainActivity.huoDongList.size());
			adapter.notifyDataSetChanged();
			/**
			 * 判断当前是否以全部加载完 1.设置xlv 2.设置全局变量
			 */
			if (pageNo >= totalPage) {
				// Example: pageNo 3 with totalPage 3 turns load-more off and stores cityLoading
				// false, which onViewCreated reads when the view is created again.
				xlv.setPullLoadEnable(false);
				MainActivity.cityLoading = false;
			} else {
				xlv.setPullLoadEnable(true);
				MainActivity.cityLoading = true;
			}

			xlv.setPullRefreshEnable(true);
			xlv.stopRefresh();
			xlv.stopLoadMore();
			// The page index moves forward only after a reply has parsed, so a failed or malformed
			// load retries the same page. Example: after page 1 arrives, the page index becomes 2
			// and the next load-more asks for page 2.
			MainActivity.cityPageNo++;
			// expireCount is compared as a string, so only the exact value "0" gives the plain
			// icon.
			if (expireCount.equals("0")) {
				ivMenu.setImageResource(R.drawable.ic_menu);
			} else {
				ivMenu.setImageResource(R.drawable.ic_filter_btn_red);
			}
		} catch (JSONException e) {
			// Items appended before the failing element stay in the list and are shown, and the
			// page counter is not advanced, so the next load asks for the same page.
			e.printStackTrace();
			adapter.notifyDataSetChanged();
			xlv.setPullRefreshEnable(true);
			xlv.stopRefresh();
			xlv.stopLoadMore();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// From here on getHuoDongData starts no new requests.
		isDestory = true;
	}

	public interface DataExchange {
		void exchange();
	}
}
