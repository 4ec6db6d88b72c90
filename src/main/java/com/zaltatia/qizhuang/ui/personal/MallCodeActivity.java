/*
 * Shows a fixed layout under a translucent status bar, with a back button that acts like the
 * system back key.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseActivity;

/**
 * 商城码
 */
public class MallCodeActivity extends BaseActivity implements OnClickListener {
	
	private ImageView backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_mall_code);
		this.backButton = (ImageView) findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the back view has this listener, so no other id reaches the switch.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}
	}
}
