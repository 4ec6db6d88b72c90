/*
 * Opens the post-writing screen from the public_send_page layout with a translucent status bar;
 * the only control wired up is the back button, which calls onBackPressed.
 */
package com.zaltatia.qizhuang.ui.community;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseActivity;

public class FaTieActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.public_send_page);

		backButton = (ImageView) findViewById(R.id.backButton);

		backButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Any id other than the back button is ignored.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
