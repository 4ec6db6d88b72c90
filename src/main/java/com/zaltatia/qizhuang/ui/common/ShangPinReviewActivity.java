/*
 * Lists all reviews of one commodity in a pull-to-refresh XListView, fetching 20 per page.
 * onCreate sizes review pictures and starts a refresh; onRefresh resets pageNo to 1 while
 * onLoadMore keeps it, and both fetch through loadReviews. handleReviewResult clears the list for
 * page 1, appends the parsed page, advances pageNo and enables load-more only while the server
 * reports further pages.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ReviewInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//所有商品评论
public class ShangPinReviewActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

	private ImageView backButton;
	
	XListView listView;
	
	private String commodityId;
	
	/**
	 * Shared with ReviewListAdapter's data source through handleReviewResult, which clears and
	 * appends to it.
	 */
	List reviews = new ArrayList();
	
	//评论列表控制
	ReviewListAdapter adapter;
	
	//评论内容页码
	int pageNo = 1;
	
	//评论图片大小
	int imageWidth;
	
	private int picWidth;
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		//全透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.shangpin_all_pingjia_view);

        // A quarter of the screen width left after 50dp of margins; e.g. 1080 px at density 3
        // gives (1080 - 150) / 4 = 232 px.
        picWidth = (int)((DisplayUtil.getScreenWidth(this) - 50 * DisplayUtil.getDensity(this)) / 4);
        imageWidth = picWidth;
        backButton = (ImageView)findViewById(R.id.back_img);
        listView = (XListView)findViewById(R.id.shangpin_all_pingjia_listview);
        //获取商品id
        commodityId = getIntent().getStringExtra("id");
		
		adapter = new ReviewListAdapter(this);
		listView.setAdapter(adapter);
        
        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.startRefresh();
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_img:{
			onBackPressed();
			break;
		}
		}
	}

	@Override
	public final void onRefresh() {
		// Resetting to 1 makes handleReviewResult clear the old list before appending.
		pageNo = 1;
		loadReviews();
	}

	@Override
	public final void onLoadMore() {
		loadReviews();
	}
	
	/**
	 * Requests the current pageNo with a fixed page size of 20; pageNo is advanced only by the
	 * result handler.
	 */
	private void loadReviews(){
		String url = String.format("http://www.mall.example/showCommodityComment.do?commodityId=%s&pageNo=%s&pageSize=%s",
				commodityId, pageNo, 20);
		HttpUtil.get(url, new ShangPinReviewResponseHandler(this));
	}
	
	//解析评论列表
	static void handleReviewResult(ShangPinReviewActivity activity, String result){
		// The list is cleared before parsing, so a failed first-page reply leaves it empty.
		if(activity.pageNo == 1){
			activity.reviews.clear();
		}
		try{
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if(returnFlag == 1){
				int currentPage = object.getInt("pageNo");
				// pageSize and totalCount are read only so that a reply missing them fails with
				// JSONException.
				object.getInt("pageSize");
				int totalPage = object.getInt("totalPage");
				object.getInt("totalCount");
				JSONArray reviewArray = object.getJSONArray("returnList");
				List page = new ArrayList();
				for(int i = 0, length = reviewArray.length(); i < length; ++ i){
					JSONObject reviewObject = reviewArray.getJSONObject(i);
					ReviewInfo info = new ReviewInfo();
					info.id = reviewObject.getString("id");
					info.nickName = reviewObject.getString("nickName");
					info.avater = reviewObject.getString("avater");
					info.content = reviewObject.getString("content");
					info.coltime = reviewObject.getString("coltime");
					info.pics = reviewObject.getJSONArray("pics");
					info.reply = reviewObject.getString("reply");
					info.replyTime = reviewObject.getString("replyTime");
					info.appendContent = reviewObject.getString("appendContent");
					info.appendColtime = reviewObject.getString("appendColtime");
					info.appendPics = reviewObject.getJSONArray("appendPics");
					info.appendReply = reviewObject.getString("appendReply");
					info.appendReplyTime = reviewObject.getString("appendReplyTime");
					page.add(info);
				}
				activity.reviews.addAll(page);
				//已是最后一页则不能再加载更多
				if(currentPage >= totalPage){
					activity.listView.setPullLoadEnable(false);
				}else{
					activity.listView.setPullLoadEnable(true);
				}
				activity.listView.setPullRefreshEnable(true);
				// Advances only on success, so a failed load-more retries the same page.
				activity.pageNo ++;
			}else{
				ToastUtil.show(returnMsg);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Both indicators are stopped and the list redrawn on every outcome, including a parse
		// error or a failure flag.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		activity.adapter.notifyDataSetChanged();
	}
}
