/*
 * Handles the sign-in reply that onResume requests for a logged-in user. It copies the total and
 * valid scores into MyApp.currentUser, saves the user through UserInfoStore, and shows the valid
 * score. When returnFlag is 1 it shows a toast with the points gained. It also stores the
 * opening-banner URL and hands it off in the same way HotListHandler does.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ScoreResponseHandler extends TextHttpResponseHandler {
    final ShangChengFragment fragment;

    ScoreResponseHandler(ShangChengFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        // A failed request is only logged; the score text keeps the cached value that onResume
        // set.
        throwable.printStackTrace();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        try {
            JSONObject json = new JSONObject(responseString);
            int returnFlag = json.getInt("returnFlag");
            json.getString("returnMsg");
            int signScore = json.getInt("score");
            int allScore = json.getInt("allScore");
            json.getInt("usedScore");
            int validScore = json.getInt("validScore");
            // Scores are stored as strings. The user is saved and the text set before openBanner
            // is read, so a reply without openBanner still updates the score but shows no toast.
            MyApp.currentUser.setAllScore(String.valueOf(allScore));
            MyApp.currentUser.setValidScore(String.valueOf(validScore));
            UserInfoStore.save(MyApp.currentUser);
            fragment.scoreText.setText(String.valueOf(validScore));

            JSONObject openBanner = json.getJSONObject("openBanner");
            if (returnFlag == 1) {
                ToastUtil.show("签到成功  +" + signScore + "积分");
            }

            String bannerUrl = openBanner.getString("pic1");
            DisplayUtil.getPrefs(fragment.getActivity()).edit()
                    .putString("pic1", bannerUrl).commit();
            ApiUrls.runAsync(new ScoreBannerCacheTask(this, bannerUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
