/*
 * Shows a web page in a WebView for the item passed in the launching intent under the "info"
 * extra, and lets the user go back or share that page. The extra's url is loaded when the screen
 * opens, and its name and url are reused by the share button. The page runs with JavaScript and
 * DOM storage on and can call into an AdWebActivityHolder that is exposed to scripts, while
 * AdWebViewClient receives the page events. The progress dialog opened at start is dismissed in
 * onDestroy if it is still showing.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.util.DialogUtil;

/**
 * 网页页面
 *
 */
public class AdWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回上一页面
     */
    private ImageView backButton;

    /**
     * 分享
     */
    private ImageView shareButton;
    /**
     * 网页
     */
    private WebView webView;

    private Handler handler;

    ProgressDialog progressDialog;

    private ShangChengInfo info;

    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_ad_web);

        handler = new AdWebHandler(this);
        // 返回上一页面
        backButton = (ImageView) findViewById(R.id.page_back_button);

        shareButton = (ImageView) findViewById(R.id.ad_share_btn);

        webView = (WebView) findViewById(R.id.ad_web_web);

        // Shown as soon as the screen opens; within this class it is only dismissed in onDestroy.
        progressDialog = DialogUtil.showProgressDialog(this, "", true);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Callers must pass a ShangChengInfo under "info", because its url is loaded below and is
        // reused for sharing.
        info = (ShangChengInfo) getIntent().getSerializableExtra("info");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Scripts in the page reach the holder object through the global name "demo".
        webView.addJavascriptInterface(new AdWebActivityHolder(this), "demo");

        webView.setWebViewClient(new AdWebViewClient(this));

        webView.loadUrl(info.url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_back_button:
                onBackPressed();
                break;
            case R.id.ad_share_btn:
                // The shared link is the page url with "&t=1" appended, so a url such as ...?id=5
                // is shared as ...?id=5&t=1.
                DialogUtil.showShareDialog(this, info.name, info.url + "&t=1");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so that the dialog is not referenced after the activity is gone.
        progressDialog = null;
    }

}
