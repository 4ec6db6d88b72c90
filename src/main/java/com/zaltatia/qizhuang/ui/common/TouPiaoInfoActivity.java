/*
 * Vote detail screen built from the TouPiaoInfo passed in the "info" extra. It fills the text
 * fields, loads the detail page into a WebView, and sets the like and vote buttons from the
 * userInterested and userApply flags. Clicking like or vote posts the matching add or cancel
 * request. handleInterestResponse or handleApplyResponse then flip the flag and the button on
 * success and set changed. On back, a changed vote is returned to the caller as the "info" extra
 * with RESULT_OK.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.TouPiaoInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

//投票信息
public class TouPiaoInfoActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    private ImageView backButton;
    //分享按钮
    private ImageView shareButton;
    //人物图标
    private ImageView logoImage;
    //提示相册图标
    private ImageView photoHint;

    ProgressBar loadingBar;

    private TextView name;

    private TextView time;

    private TextView userName;

    private TextView num;

    private TextView address;

    private TextView interestedNum;

    private TextView applyNum;

    //赞
    TextView interestButton;

    //投票
    TextView applyButton;

    //详情大纲
    private WebView detailView;

    /**
     * Shared with the static response handlers, which mutate userInterested and userApply in
     * place; this same object is returned to the caller on back.
     */
    TouPiaoInfo vote;

    private Handler handler;

    /**
     * Replaced on each like or vote click; onDestroy dismisses whichever dialog is current.
     */
    ProgressDialog progressDialog;

    //数据是否发生改变
    boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_toupiao_info);

        // TouPiaoInfoHandler receives this activity, and its message codes are handled there.
        handler = new TouPiaoInfoHandler(this);

        backButton = (ImageView) findViewById(R.id.back);
        shareButton = (ImageView) findViewById(R.id.share_button);
        logoImage = (ImageView) findViewById(R.id.logo);
        photoHint = (ImageView) findViewById(R.id.photo_hint);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        userName = (TextView) findViewById(R.id.user_name);
        num = (TextView) findViewById(R.id.num);
        address = (TextView) findViewById(R.id.address);
        interestedNum = (TextView) findViewById(R.id.interested_num);
        applyNum = (TextView) findViewById(R.id.apply_num);
        interestButton = (TextView) findViewById(R.id.interest_button);
        applyButton = (TextView) findViewById(R.id.apply_button);
        detailView = (WebView) findViewById(R.id.detail);

        //取出投票信息
        vote = (TouPiaoInfo) getIntent().getSerializableExtra("info");

        // The "info" extra must be present or these reads fail; "" + turns a null field into the
        // text "null" instead of throwing.
        name.setText(""+vote.name);
        time.setText(""+vote.time);
        userName.setText("姓名："+vote.userName);
        num.setText("ID号:" + vote.num);
        address.setText("" + vote.address);
        interestedNum.setText("" + vote.interestedNum);
        applyNum.setText("" + vote.applyNum);
        //设置页面
        detailView.loadUrl(vote.detail);
        // The client is attached right after loadUrl is issued, and TouPiaoInfoWebViewClient is
        // given this activity.
        detailView.setWebViewClient(new TouPiaoInfoWebViewClient(this));
        //显示投票人物的图片
        MyApp.displayImageWithPlaceholder(vote.logo, logoImage, R.drawable.bg);
        // An empty photo list hides the hint; the logo click also does nothing in that case.
        if (vote.list.size() <= 0) {//隐藏相册提示
            photoHint.setVisibility(View.GONE);
        }

        // userApply "1" means the user has voted, so the button offers cancel in pink with
        // holdsign2d; null or any other value shows the plain white vote state.
        if(vote.userApply!=null && vote.userApply.equals("1")){
            applyButton.setText("取消投票");
            applyButton.setTextColor(0xfff44280);
            applyButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.holdsign2d,0,0);
        }else {
            applyButton.setText("投票");
            applyButton.setTextColor(0xffffffff);
            applyButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.holdsign3d,0,0);
        }
        // The same rule applies to userInterested, using the blue and white heart icons.
        if (vote.userInterested != null && vote.userInterested.equals("1")) {
            interestButton.setText("取消赞");
            interestButton.setTextColor(0xfff44280);
            interestButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blueheart, 0, 0);
        } else {
            interestButton.setText("赞");
            interestButton.setTextColor(0xffffffff);
            interestButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wheart, 0, 0);
        }

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        interestButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);


        // The screen is already filled from the extra, so nothing shown above waits for this
        // request.
        RequestParams params = new RequestParams();
        params.put("actId", vote.id);
        // The browse reply goes to TouPiaoInfoResponseHandler, keyed by the vote id sent as actId.
        HttpUtil.post("http://www.vote-service.example/browseVote.do", params, new TouPiaoInfoResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.logo://查看人物相册
                // Only opens the viewer when there are photos; the list is passed under
                // PhotoActivity's class name as the extra key.
                if (vote.list.size() > 0) {
                    Intent intent = new Intent(this, PhotoActivity.class);
                    intent.putExtra(PhotoActivity.class.getName(), vote.list);
                    startActivity(intent);
                }
                break;
            case R.id.share_button:
                // The share target is the detail URL with "&t=1" appended, titled with the vote
                // name.
                DialogUtil.showShareDialog(this, vote.name, vote.detail + "&t=1");
                break;

            case R.id.interest_button://赞
                // A null or empty user id counts as logged out: the personal page opens and no
                // request is sent.
                if (MyApp.currentUser.getId() == null || MyApp.currentUser.getId().length() <= 0) {
                    DialogUtil.openPersonalPage(this);
                    return;
                }
                progressDialog = DialogUtil.showProgressDialog(this, "");
                String interestUrl = ApiUrls.INTEREST_URL;
                // The current flag picks the endpoint, so an existing like leads to the cancel
                // URL; the template is filled with the vote id, then the user id.
                if (vote.userInterested != null && vote.userInterested.equals("1")) {
                    interestUrl = ApiUrls.CANCEL_INTEREST_URL;
                }
                HttpUtil.post(String.format(interestUrl, vote.id, MyApp.currentUser.getId()), new TouPiaoInterestResponseHandler(this));
                break;
            case R.id.apply_button://投票
                // The same login rule applies before voting.
                if (MyApp.currentUser.getId() == null || MyApp.currentUser.getId().length() <= 0) {
                    DialogUtil.openPersonalPage(this);
                    return;
                }

                progressDialog = DialogUtil.showProgressDialog(this, "");
                String applyUrl = ApiUrls.APPLY_URL;
                // An existing vote ("1") selects the cancel-vote URL; any other value, including
                // null, selects the vote URL.
                if (vote.userApply != null && vote.userApply.equals("1")) {
                    applyUrl = ApiUrls.CANCEL_APPLY_URL;
                }
                HttpUtil.post(String.format(applyUrl,vote.id,MyApp.currentUser.getId()), new TouPiaoApplyResponseHandler(this));
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Without changes no result is set, so the caller gets the default cancelled result and
        // keeps its own copy.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("info", vote);
            this.setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog from outliving the window when the screen closes
        // mid-request; the field is then cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    //处理赞/取消赞的返回数据
    static void handleInterestResponse(TouPiaoInfoActivity activity, String response) {
        // Parses the like reply. When returnFlag is 1 it flips userInterested and the button
        // together, so the next click picks the opposite endpoint. Example: userInterested "1" and
        // a successful reply set it to "0" and show the plain like label with the white heart.
        // returnMsg is shown in a toast whatever the flag; a JSON error skips the toast and
        // changes nothing.
        try {
            JSONObject object = new JSONObject(response);
            int returnFlag = object.getInt("returnFlag");
            String returnMsg = object.getString("returnMsg");
            if (returnFlag == 1) {
                // A null flag counts as not liked, so success sets it to "1".
                if (activity.vote.userInterested != null && activity.vote.userInterested.equals("1")) {
                    activity.vote.userInterested = "0";
                    activity.interestButton.setText("赞");
                    activity.interestButton.setTextColor(0xffffffff);
                    activity.interestButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_wheart, 0, 0);
                } else {
                    activity.vote.userInterested = "1";
                    activity.interestButton.setText("取消赞");
                    activity.interestButton.setTextColor(0xfff44280);
                    activity.interestButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_blueheart, 0, 0);
                }
                // Marks the vote for return to the caller in onBackPressed.
                activity.changed = true;
            }
            ToastUtil.show(returnMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //处理投票/取消投票的返回数据
    static void handleApplyResponse(TouPiaoInfoActivity activity, String response) {
        // Counterpart for voting. When returnFlag is 1 it flips userApply and the vote button, so
        // a vote that was "0" or null becomes "1" with the cancel label and holdsign2d. Other
        // flags only show returnMsg in a toast, and a missing returnFlag or returnMsg throws
        // before any state changes.
        try {
            JSONObject object = new JSONObject(response);
            int returnFlag = object.getInt("returnFlag");
            String returnMsg = object.getString("returnMsg");
            if (returnFlag == 1) {
                if (activity.vote.userApply != null && activity.vote.userApply.equals("1")) {
                    activity.vote.userApply = "0";
                    activity.applyButton.setText("投票");
                    activity.applyButton.setTextColor(0xffffffff);
                    activity.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.holdsign3d, 0, 0);
                } else {
                    activity.vote.userApply = "1";
                    activity.applyButton.setText("取消投票");
                    activity.applyButton.setTextColor(0xfff44280);
                    activity.applyButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.holdsign2d, 0, 0);
                }
                // As with likes, this makes onBackPressed return the updated vote.
                activity.changed = true;
            }
            ToastUtil.show(returnMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
