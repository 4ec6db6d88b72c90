/*
 * Turns one page of the news-list JSON reply into ZiXunInfo items and splits them between the
 * category's banner list and main list in MainActivity's maps. It then updates the fragment's
 * header, adapters and paging state. On a parse error it only redraws and ends the refresh, and on
 * an HTTP failure it posts LoadFailureRunnable to the fragment's handler. Both paths end by
 * removing the URL from pendingRequests.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.View;

import com.zaltatia.qizhuang.common.PagerInfo;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ZiXunResponseHandler extends TextHttpResponseHandler {
		final ZiXunOneFragment fragment;
		private final String url;
		private final ZiXunTypeInfo typeInfo;
		
		
		ZiXunResponseHandler(ZiXunOneFragment fragment,ZiXunTypeInfo info,String url) {
			super();
			this.fragment = fragment;
			this.typeInfo = info;
			this.url = url;
		}

		public void onSuccess(int statusCode,
				Header[] headers, String responseString) {
			// A reply for a destroyed fragment is dropped unparsed, but the URL is still cleared
			// below so later requests are not blocked.
			if (this.fragment.stopped) {
				Logger.log("isStop....................");
			} else {
				Logger.log("data:"+responseString);
				String key = this.typeInfo.name;
				PagerInfo pagerInfo = MainActivity.pagerInfoMap
						.get(key);
				// Page 1 means a refresh, so the old items are cleared before the new page is
				// appended. The clear happens before parsing, so a reply that fails to parse
				// leaves both lists empty.
				if (pagerInfo.index == 1) {
					MainActivity.ziXunMapImage
							.get(key).clear();
					MainActivity.ziXunMapItem
							.get(key).clear();
				}
				List<ZiXunInfo> bannerItems = new ArrayList<ZiXunInfo>();
				List<ZiXunInfo> listItems = new ArrayList<ZiXunInfo>();
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// Each of these keys must be present, or getInt and getString throw
					// JSONException and the catch path runs.
					int returnFlag = jsonObject
							.getInt("returnFlag");
					String returnMsg = jsonObject.getString("returnMsg");
					int pageNo = jsonObject.getInt("pageNo");
					int pageSize = jsonObject.getInt("pageSize");
					int totalPage = jsonObject.getInt("totalPage");
					int totalCount = jsonObject.getInt("totalCount");
					JSONArray array = jsonObject
							.getJSONArray("returnList");
					int arrayCount = array.length();
					for (int i = 0; i < arrayCount; i++) {
						ZiXunInfo item = new ZiXunInfo();
						JSONObject obj = array.getJSONObject(i);
						JSONObject typeObj = obj.getJSONObject("articleType");
						item.id = obj.getString("id");
						item.typeId = typeObj.getString("id");
						item.typeName = typeObj.getString("name");
						item.title = obj.getString("title");
						item.logo = obj.getString("logo");
						item.content = obj.getString("content");
						item.coltime = obj.getString("coltime");
						item.banner = obj.getInt("banner");
						item.commentNum = obj.getString("commentNum");
						// An item with banner 1 goes to the banner pager; any other value, such as
						// 0, puts it in the list.
						if (item.banner == 1) {
							bannerItems.add(item);
						} else {
							listItems.add(item);
						}
					}
					
					if (bannerItems.size() > 0) {
						if (MainActivity.ziXunMapImage
								.containsKey(key)) {
							MainActivity.ziXunMapImage
									.get(key).addAll(bannerItems);
							this.fragment.bannerIndicator.setCount(MainActivity.ziXunMapImage.get(key)
									.size());
						}
						this.fragment.bannerIndicator.setCount(MainActivity.ziXunMapImage.get(key)
								.size());
						this.fragment.bannerTitle.setText(""
								+ MainActivity.ziXunMapImage
										.get(this.fragment.typeInfo.name).get(0).title);
					}
					// Visibility follows the whole banner list, so a load-more page without
					// banners keeps an existing header shown.
					if (MainActivity.ziXunMapImage
							.get(key).size() > 0) {
						this.fragment.headerView.setVisibility(View.VISIBLE);
					} else {
						this.fragment.headerView.setVisibility(View.GONE);
					}
					if (listItems.size() > 0) {
						if (MainActivity.ziXunMapItem
								.containsKey(key)) {
							MainActivity.ziXunMapItem
									.get(key).addAll(listItems);
						} else {
							MainActivity.ziXunMapItem.put(
									key, listItems);
						}
					}
					if (!this.fragment.stopped) {
						this.fragment.bannerAdapter.notifyDataSetChanged();
						this.fragment.listAdapter.notifyDataSetChanged();
					}
					// For example, pageNo 3 with totalPage 3 turns load-more off and stores isLoad
					// false, which onViewCreated restores later.
					if (pageNo >= totalPage) {
						this.fragment.listView.setPullLoadEnable(false);
						MainActivity.pagerInfoMap
						.get(key).isLoad = false;
					} else {
						this.fragment.listView.setPullLoadEnable(true);
						MainActivity.pagerInfoMap
						.get(key).isLoad = true;
					}
					this.fragment.listView.stopRefresh();
					this.fragment.listView.stopLoadMore();
					
					Logger.log("isLoad:"+MainActivity.pagerInfoMap
							.get(key).isLoad);
					// The index advances only after a successful parse; the catch path leaves it,
					// so the next load-more asks for the same page again.
					MainActivity.pagerInfoMap.get(key).index = (1
							+ MainActivity.pagerInfoMap
									.get(key).index);
				} catch (JSONException e) {
					e.printStackTrace();
					// Redraws even on a parse failure because the page-1 clear above may already
					// have emptied the lists.
					this.fragment.bannerAdapter.notifyDataSetChanged();
					this.fragment.listAdapter.notifyDataSetChanged();
					this.fragment.listView.stopRefresh();
					this.fragment.listView.stopLoadMore();
				}
			}
			ZiXunOneFragment.pendingRequests.remove(url);

		}

		public void onFailure(int statusCode,
				Header[] headers, String responseString,
				Throwable throwable) {
			throwable.printStackTrace();
			// Posting runs the cleanup on the fragment's handler thread, where its list view is
			// updated.
			this.fragment.handler.post(new LoadFailureRunnable(this,this.url));
			return;
		}
	}
