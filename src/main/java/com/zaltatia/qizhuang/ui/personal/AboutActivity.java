/*
 * Shows one fixed web page in a WebView under a translucent status bar, with a back button that
 * acts like the system back key. onCreate sets up the views and starts loading the page. onClick
 * reacts only to the back button.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseActivity;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	
	private ImageView backButton;
	private WebView webView;
	ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set before setContentView, so the window draws beneath the status bar from
		// the first layout pass.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_about);
		
		this.backButton = (ImageView) this.findViewById(R.id.back);
		this.webView = (WebView) this.findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView.loadUrl("http://www.app.example/articleDetail.do?artId=8a8a8bfb50738ff5015073c2e1740003");
		webView.setWebViewClient(new AboutWebViewClient(this));
		
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so any other id falls through the
		// switch with no effect.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
