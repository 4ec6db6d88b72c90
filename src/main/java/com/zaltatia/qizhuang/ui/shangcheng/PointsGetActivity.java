/*
 * Shows a server article in a WebView under a translucent status bar, with a back button that acts
 * like the system Back key.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseActivity;

/**
 * 赚积分: the server's page on how to earn points; the loading view stays until it has loaded.
 */
public class PointsGetActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private WebView webView;
	/**
	 * Left package-visible; PointsWebViewClient sits in this package and is given the activity, so
	 * it can reach this view.
	 */
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_points_get);

		backButton = (ImageView) this.findViewById(R.id.iv_back);
		webView = (WebView) this.findViewById(R.id.web_);
		loadingView = this.findViewById(R.id.pb_);
		// The client is set before loadUrl so it is in place for this first load.
		webView.setWebViewClient(new PointsWebViewClient(this));
		webView.loadUrl("http://www.app.example/articleDetail.do?artId=pointsGet");

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
}
