/*
 * Shows the reply screen for one floor of a post from the community_tiezi_review_reply layout.
 * onCreate sets a translucent status bar and a fixed title. It looks up the content, avatar, name,
 * time and floor views plus the input field and send button, and wires back and send to onClick.
 * No data is read from the intent.
 */
package com.zaltatia.qizhuang.ui.community;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseActivity;

public class TieZiReviewReviewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout contentLayout;
	private ImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private TextView floorView;

	private EditText inputField;
	private TextView sendButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.community_tiezi_review_reply);

		backButton = (ImageView) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleView);
		// The title is fixed text rather than taken from the intent.
		titleView.setText("2楼");
		
		// These views are looked up but given no content here, so they show whatever the layout
		// defines.
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.user_name);
		timeView = (TextView) findViewById(R.id.send_time);
		floorView = (TextView) findViewById(R.id.floor_order);

		inputField = (EditText) findViewById(R.id.inputfield);
		sendButton = (TextView) findViewById(R.id.sendButton);

		backButton.setOnClickListener(this);
		// Send shares onClick with back; only the back id is acted on there.
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id other than the back button falls to default and does nothing.
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
