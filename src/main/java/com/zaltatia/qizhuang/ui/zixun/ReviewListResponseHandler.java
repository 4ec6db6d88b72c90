/*
 * Parses one page of reviews into the activity's list and updates the list's pull state. Page 1
 * replaces the list and later pages append to it. A successful parse advances the activity's
 * pageNo, so the next loadReviews fetches the following page. Success, parse error and failure all
 * stop the refresh and load-more indicators and dismiss the progress dialog.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.View;

import com.zaltatia.qizhuang.common.ZiXunReviewInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReviewListResponseHandler extends TextHttpResponseHandler {
    final ZiXunInfoActivity activity;

    ReviewListResponseHandler(ZiXunInfoActivity activity){
        this.activity = activity;
    }

    @Override public final void onSuccess(int statusCode, Header[] headers, String data){
        Logger.log("dealZiXunTypeData.data:" + data);
        // Clearing happens before parsing, so a page-1 reply empties the list even if its JSON
        // then fails to parse.
        if (activity.pageNo == 1){ activity.reviews.clear(); }
        try{
            JSONObject json = new JSONObject(data);
            int returnFlag = json.getInt("returnFlag");
            String returnMsg = json.getString("returnMsg");
            int pageNo = json.getInt("pageNo");
            int pageSize = json.getInt("pageSize");
            int totalPage = json.getInt("totalPage");
            int totalCount = json.getInt("totalCount");
            JSONArray jsonArray = json.getJSONArray("returnData");
            int len = jsonArray.length();

            JSONObject zxJSON;
            ZiXunReviewInfo info;
            // Required fields use getString, so an entry missing id, content, coltime or userId
            // throws and stops the loop, and the entries already added stay in the list. The
            // nickname and picture use optString, which gives an empty string when the key is
            // absent.
            for (int i = 0; i < len; i++){
                info = new ZiXunReviewInfo();
                zxJSON = jsonArray.getJSONObject(i);
                info.id = zxJSON.getString("id");
                info.content = zxJSON.getString("content");
                info.coltime = zxJSON.getString("coltime");
                info.userId = zxJSON.getString("userId");
                info.userNickName = zxJSON.optString("userNickName");
                info.userPic = zxJSON.optString("userPic");
                activity.reviews.add(info);
            }
            // Only an empty first page sets the tip text, but the tip is shown after any page that
            // parses.
            if (activity.pageNo == 1 && activity.reviews.size() <= 0){
                activity.tipView.setText("沙发等你来抢");
            }
            activity.tipView.setVisibility(View.VISIBLE);

            // This uses the server's page number: page 2 of totalPage 2 disables pull-to-load,
            // while page 1 of 2 enables it.
            if (pageNo >= totalPage){
                activity.listView.setPullLoadEnable(false);
            }else{
                activity.listView.setPullLoadEnable(true);
            }
            // pageNo advances only after a successful parse, so a page that fails is requested
            // again on the next load.
            activity.pageNo++;
            activity.listView.setPullRefreshEnable(false);
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();

            activity.adapter.notifyDataSetChanged();
        }catch (JSONException e){
            e.printStackTrace();
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.adapter.notifyDataSetChanged();
        }

        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }

    @Override public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable){
        throwable.printStackTrace();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }
}
