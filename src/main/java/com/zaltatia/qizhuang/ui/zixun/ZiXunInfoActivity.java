/*
 * Article detail screen: a WebView showing the article sits in the header of a pull-to-load review
 * list, with a comment box beside a send button. The article comes from the serialized ZiXunInfo
 * passed under "info". Once the page finishes loading, ZiXunWebViewClient calls loadReviews.
 * Reviews are fetched page by page using pageNo, parsed by ReviewListResponseHandler into reviews
 * and shown by ReviewAdapter. sendReview posts a new review, and PostReviewResponseHandler then
 * reloads from page 1.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ZiXunInfoActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
    private Handler handler;

    private ZiXunInfo info;
    private ImageView backButton, shareButton;
    private View headerView;
    private WebView webView;

    private TextView sendButton;
    EditText commentInput;
    XListView listView;
    TextView tipView;

    /**
     * The next page to request, starting at 1. ReviewListResponseHandler increments it after each
     * parsed page, and onRefresh and a successful post reset it to 1.
     */
    int pageNo = 1;
    /**
     * Raw list of ZiXunReviewInfo, filled by ReviewListResponseHandler and read directly by
     * ReviewAdapter.
     */
    List reviews = new ArrayList();
    ReviewAdapter adapter;
    private String commentText;
    /**
     * Replaced by each sendReview; the response handlers and onDestroy dismiss whichever dialog it
     * holds.
     */
    ProgressDialog progressDialog;

    @Override protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_zixun_info);
        handler = new ReviewHandler(this);
        backButton = (ImageView)findViewById(R.id.backButton);
        shareButton = (ImageView)findViewById(R.id.shareButton);
        sendButton = (TextView)findViewById(R.id.send_button);
        commentInput = (EditText)findViewById(R.id.comment_input);
        listView = (XListView)findViewById(R.id.zixun_info_listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.zixun_post_header, null);
        listView.addHeaderView(headerView);
        webView = (WebView)headerView.findViewById(R.id.post_content);
        tipView = (TextView)headerView.findViewById(R.id.tip_view);
        // Hidden until the first review page parses.
        tipView.setVisibility(View.GONE);
        // Pull gestures stay off until a review page arrives and ReviewListResponseHandler decides
        // whether more pages remain.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new ReviewAdapter(this);
        listView.setAdapter(adapter);
        // This dialog is shown at startup and is dismissed by the first review reply, which is
        // requested only after the article page loads.
        progressDialog = DialogUtil.showProgressDialog(this, "", true);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        commentInput.setOnEditorActionListener(new ReviewEditorActionListener(this));

        info = (ZiXunInfo)getIntent().getSerializableExtra("info");
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        //支持插件
        setting.setPluginState(WebSettings.PluginState.ON);
        // 支持通过JS打开新窗口
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);// 支持文件读取
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);

        // Page scripts see the JsBridge under the name "demo".
        webView.addJavascriptInterface(new JsBridge(this), "demo");
        webView.setWebViewClient(new ZiXunWebViewClient(this));
        // The content field is loaded as a URL; the share button sends the same URL with "&t=1"
        // appended.
        webView.loadUrl(info.content);
    }

    @Override public void onClick(View v){
        switch (v.getId()){
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.shareButton:
                DialogUtil.showShareDialog(ZiXunInfoActivity.this, info.title, info.content + "&t=1");
                break;
            case R.id.send_button:
                sendReview();
                break;
            default:
                break;
        }
    }

    @Override public final void onRefresh(){
        // Refresh restarts at page 1, so the response handler clears the list before adding.
        // Load-more stays off until that page reports that more pages remain.
        pageNo = 1;
        listView.setPullLoadEnable(false);
        loadReviews();
    }

    @Override public final void onLoadMore(){
        // Pull-to-refresh is blocked while a further page loads.
        listView.setPullRefreshEnable(false);
        loadReviews();
    }

    final void loadReviews(){
        // reviewListUrl is formatted with the article id and the current pageNo; the handler
        // advances pageNo only on success.
        HttpUtil.get(String.format(ApiUrls.reviewListUrl, info.id, pageNo), new ReviewListResponseHandler(this));
    }


    final void sendReview(){
        // A user with no id is sent to the personal page instead of posting.
        if (MyApp.currentUser.getId() == null || MyApp.currentUser.getId().length() <= 0){
            DialogUtil.openPersonalPage(this);
            return;
        }

        commentText = commentInput.getText().toString().trim();
        // Trimmed text shorter than 3 chars is refused: "  ab " trims to "ab", which has length 2.
        if (commentText.length() < 3){
            ToastUtil.show("评论长度不能少于三个字。");
            return;
        }
        // Text that DialogUtil.hasInvalidXmlChar flags is refused with a message saying emoji
        // images can't be posted.
        if (DialogUtil.hasInvalidXmlChar(commentText)){
            ToastUtil.show("不能发表情图片");
            return;
        }
        DialogUtil.hideKeyboard(this, commentInput);
        // This overwrites progressDialog, so PostReviewResponseHandler dismisses this new dialog.
        progressDialog = DialogUtil.showProgressDialog(this, "");

        String url = ApiUrls.postReviewUrl;
        RequestParams params = new RequestParams();
        params.put("artId", info.id);
        params.put("userId", MyApp.currentUser.getId());
        params.put("objectId", "");
        params.put("content", commentText);
        HttpUtil.post(url, params, new PostReviewResponseHandler(this));
    }

    @Override protected void onDestroy(){
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()){ progressDialog.dismiss(); }
        progressDialog = null;
    }

}
