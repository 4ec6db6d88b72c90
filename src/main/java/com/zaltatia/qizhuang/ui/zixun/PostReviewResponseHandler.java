/*
 * Handles the server reply to a posted review. When returnFlag is 1, it clears the input, resets
 * paging to page 1, reloads the review list and then calls DialogUtil.commentForScore. Any other
 * flag shows a failure toast. Both success and failure dismiss the activity's progress dialog, and
 * success also sets the reference to null.
 */
package com.zaltatia.qizhuang.ui.zixun;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PostReviewResponseHandler extends TextHttpResponseHandler{
    final ZiXunInfoActivity activity;

    PostReviewResponseHandler(ZiXunInfoActivity activity){
        this.activity = activity;
    }

    @Override public final void onSuccess(int statusCode, Header[] headers, String data){
        Logger.log("dealZiXunTypeData.data:" + data);
        try{
            JSONObject jsonObject = new JSONObject(data);
            int returnFlag = jsonObject.getInt("returnFlag");
            String returnMsg = jsonObject.getString("returnMsg");
            if (returnFlag == 1){
                ToastUtil.show("评论成功");
                activity.commentInput.setText("");
                // Reloading from page 1 makes ReviewListResponseHandler clear the list before
                // adding, so the new review appears without duplicating the entries already shown.
                activity.pageNo = 1;
                activity.loadReviews();
                DialogUtil.commentForScore();
            }else{
                ToastUtil.show("评论失败");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // This also runs after a JSON parse error, so the dialog shown by sendReview is dismissed
        // either way.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = null;
    }

    @Override public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable){
        throwable.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }
}
