/*
 * Bare screen showing the test layout under a translucent status bar, with encrypted analytics on
 * and activity duration tracking off; a click on the title layout that reaches onClick closes it.
 */
package com.zaltatia.qizhuang.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zaltatia.qizhuang.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class TestActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_test);

		AnalyticsConfig.enableEncrypt(true);
		MobclickAgent.openActivityDurationTrack(false);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_title:
			finish();
			break;
		}
	}
}
