/*
 * Lets the user write, extend or read the review of one order line. onCreate chooses the mode from
 * iscomment and status and, when a review already exists, requests it so that showWrittenReview
 * can rebuild it through addReviewSection. Picked photos arrive in onActivityResult, which appends
 * each Uri to pictures and a thumbnail frame to pictureLayout. Posting decodes those Uris on a
 * background thread and then posts a runnable to the main-thread handler. sendReview uploads the
 * text with the photos, and handleSaveResult turns the server's answer into this screen's result.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review of one order line (extra "data", an OrderInfo): a text and up to four photos. iscomment
 * "1" (reviewed once) shows the review and lets the user append to it; "2" (appended) and status 6
 * only show it. Result: "iscomment" with the line's new review state.
 */
public class OrderReviewActivity extends BaseActivity implements OnClickListener {

	/**
	 * Filled with the line's orderDetailId to fetch the review already written for it.
	 */
	private static final String COMMENT_URL = "http://www.app.example/orderComment.do?orderDetailId=%s";
	/**
	 * SAVE_URL takes a first review; APPEND_URL is used only when iscomment is "1".
	 */
	private static final String SAVE_URL = "http://www.app.example/saveOrderComment.do";
	private static final String APPEND_URL = "http://www.app.example/appendOrderComment.do";
	/**
	 * Checked when the add button is tapped, so pictures never exceeds four through that button.
	 */
	private static final int MAX_PICTURES = 4;

	private ImageView backButton;
	private TextView postButton;
	private ImageView addButton;
	private LinearLayout reviewInfoLayout;
	private EditText contentEdit;
	private OrderInfo order;
	private int picSize;

	ProgressDialog progressDialog;
	/**
	 * Created while the activity is constructed, so it is bound to the main looper; background
	 * work posts its follow-up here.
	 */
	Handler handler = new Handler();
	// Uris of the chosen photos
	List pictures = new ArrayList();
	/**
	 * Holds one thumbnail frame per chosen photo, added in the same order as pictures.
	 */
	LinearLayout pictureLayout;
	TextView pictureCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_order_review);
		backButton = (ImageView) findViewById(R.id.iv_back);
		postButton = (TextView) findViewById(R.id.tv_ok);
		reviewInfoLayout = (LinearLayout) findViewById(R.id.ll_orderReview_reviewinfo);
		contentEdit = (EditText) findViewById(R.id.et_orderReview_conent);
		pictureLayout = (LinearLayout) findViewById(R.id.ll_orderReview_);
		addButton = (ImageView) findViewById(R.id.iv_orderReview_add);
		pictureCountText = (TextView) findViewById(R.id.tv_orderReview_num);
		// Thumbnail edge in pixels is 70 scaled by density, for example 140 at density 2.0.
		// Margins are a seventh of it and the remove mark a third.
		picSize = (int) (70 * DisplayUtil.getDensity(this));

		// The line must carry info and orderDetailId, and the header below reads its logo, name,
		// vip price, count, price and deduction points.
		order = (OrderInfo) getIntent().getSerializableExtra("data");
		MyApp.displayImage(order.info.logo, (ImageView) findViewById(R.id.iv_orderReview_pic),
				MyApp.buildOptions(R.drawable.lemai_logo));
		((TextView) findViewById(R.id.tv_orderReview_discription)).setText(order.info.name);
		((TextView) findViewById(R.id.tv_orderReview_huyuanjia)).setText("会员价:￥" + order.info.vipPrice + "    ×" + order.info.num);
		((TextView) findViewById(R.id.tv_orderReview_jifenjia)).setText("积分价:￥" + order.price + "+" + order.info.deductionPoints + "积分");

		// iscomment "2" or status "6" makes the screen read-only by hiding the post button, text
		// box, photo bar and counter. A line reviewed once keeps them but asks for an appended
		// review.
		if ("2".equals(order.iscomment) || "6".equals(order.status)) {
			// nothing left to write
			postButton.setVisibility(View.GONE);
			contentEdit.setVisibility(View.GONE);
			((View) pictureLayout.getParent()).setVisibility(View.GONE);
			pictureCountText.setVisibility(View.GONE);
		} else if ("1".equals(order.iscomment)) {
			contentEdit.setHint("追加评价");
		}
		// A line with a written review (iscomment "1" or "2") or with status "6" loads that
		// review. Any other line starts empty and sends no request.
		if ("1".equals(order.iscomment) || "2".equals(order.iscomment) || "6".equals(order.status)) {
			progressDialog = DialogUtil.showProgressDialog(this, "加载中...");
			HttpUtil.get(String.format(COMMENT_URL, order.orderDetailId), new OrderReviewResponseHandler(this));
		}
		backButton.setOnClickListener(this);
		postButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_orderReview_add:
			// The limit is checked before the picker opens, and a pick comes back in
			// onActivityResult with request code 0.
			if (pictures.size() >= MAX_PICTURES) {
				ToastUtil.show("最多可选4张");
				break;
			}
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, 0);
			break;
		case R.id.tv_ok:
			final String content = contentEdit.getText().toString().trim();
			// Whitespace-only text counts as empty, so nothing is sent and no dialog opens.
			if (content.length() <= 0) {
				ToastUtil.show("请输入评价内容");
				break;
			}
			DialogUtil.hideKeyboardOfFocus(this);
			progressDialog = DialogUtil.showProgressDialog(this, "正在提交...");
			// The target is fixed at tap time: iscomment "1" appends, and any other value saves a
			// first review.
			final String url = "1".equals(order.iscomment) ? APPEND_URL : SAVE_URL;
			// The Uris are copied so that adds or removes on the UI thread while the job runs do
			// not change the list it walks.
			final List chosen = new ArrayList(pictures);
			// the photos are read and shrunk off the UI thread; the upload starts back on it
			ApiUrls.runAsync(new Runnable() {
				public void run() {
					Map<String, InputStream> files = new HashMap<String, InputStream>();
					for (int i = 0; i < chosen.size(); i++) {
						Bitmap bitmap = null;
						try {
							bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), (Uri) chosen.get(i));
						} catch (IOException e) {
							e.printStackTrace();
						}
						// If any photo fails to read, the whole post is abandoned and no partial
						// upload is sent.
						if (bitmap == null) {
							handler.post(new ReviewErrorRunnable(OrderReviewActivity.this, "图片读取失败"));
							return;
						}
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						// Each photo is re-encoded as JPEG at quality 100 and held in memory. Keys
						// count from one, so three photos give pic1, pic2 and pic3.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						files.put("pic" + (i + 1), new ByteArrayInputStream(out.toByteArray()));
					}
					// Reached only when every photo was decoded; an empty map means no photos were
					// chosen.
					handler.post(new SendReviewRunnable(OrderReviewActivity.this, url, files));
				}
			});
			break;
		}
	}

	/**
	 * A photo could not be read: the review is not sent.
	 */
	final void showReviewError(String message) {
		// The dialog may be missing or already closed, so it is dismissed only while showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		ToastUtil.show(message);
	}

	/**
	 * Sends the review text with the photos to url.
	 */
	final void sendReview(String url, Map files) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderDetailId", order.orderDetailId);
		params.put("userId", MyApp.getCurrentUser().getId());
		params.put("commodityId", order.info.id);
		// The text is read from the box again when sending, not taken from the value checked on
		// the tap.
		params.put("content", contentEdit.getText().toString().trim());
		ApiUrls.uploadFiles(this, url, params, files, new OrderReviewUploadCallback(this));
	}

	/**
	 * Answer of the sent review: a first review makes the line "1", an appended one "2".
	 */
	final void handleSaveResult(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// A non-JSON body, or a missing returnFlag or returnMsg, throws an exception that is
			// only printed, so no message appears and the screen stays open.
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			ToastUtil.show(returnMsg);
			if (returnFlag == 1) {
				Intent intent = new Intent();
				// The new state derives from the old one: "1" becomes "2", and any other value
				// becomes "1".
				intent.putExtra("iscomment", "1".equals(order.iscomment) ? "2" : "1");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Answer of the review already written: shows it, and the appended part if any.
	 */
	final void showWrittenReview(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// A flag other than 1 shows the server's message and leaves the review area untouched.
			if (object.getInt("returnFlag") != 1) {
				ToastUtil.show(object.getString("returnMsg"));
				return;
			}
			JSONObject comment = object.getJSONObject("comment");
			// Cleared first so that a repeated load does not stack duplicate sections.
			reviewInfoLayout.removeAllViews();
			addReviewSection(comment.getString("content"), comment.getString("coltime"),
					comment.getJSONArray("pics"), comment.getString("reply"));
			// The first section's content, coltime, pics and reply keys must all be present. The
			// append keys are read only when appendContent is non-empty.
			if (comment.getString("appendContent").length() > 0) {
				addReviewSection(comment.getString("appendContent"), comment.getString("appendColtime"),
						comment.getJSONArray("appendPics"), comment.getString("appendReply"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void addReviewSection(String content, String coltime, JSONArray pics, String reply)
			throws JSONException {
		// Inflated with reviewInfoLayout as parent but not attached, so its layout params apply;
		// it is added only after its pictures are built.
		View section = LayoutInflater.from(this).inflate(R.layout.include_one_review, reviewInfoLayout, false);
		((TextView) section.findViewById(R.id.tv_include_oneReview_conent)).setText(content);
		((TextView) section.findViewById(R.id.tv_include_oneReview_time)).setText(coltime);
		TextView replyText = (TextView) section.findViewById(R.id.tv_include_oneReview_huifu);
		// An empty reply hides the shop-reply line.
		if (reply.length() > 0) {
			replyText.setText("[掌柜回复]：" + reply);
		} else {
			replyText.setVisibility(View.GONE);
		}
		LinearLayout picBar = (LinearLayout) section.findViewById(R.id.ll_include_oneReview_pic);
		// All URLs are gathered first, so each thumbnail's listener receives the full list
		// together with its own index.
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < pics.length(); i++) {
			urls.add(pics.getJSONObject(i).getString("pic"));
		}
		for (int i = 0; i < urls.size(); i++) {
			ImageView picView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picSize, picSize);
			// For example, a 140-pixel thumbnail gets a 20-pixel right margin.
			params.rightMargin = picSize / 7;
			picView.setLayoutParams(params);
			picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			MyApp.displayImageWithPlaceholder(urls.get(i), picView, R.drawable.iv_item);
			picView.setOnClickListener(new ImagePreviewClickListener(this, urls, i));
			picBar.addView(picView);
		}
		reviewInfoLayout.addView(section);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with request 0 adds a photo; a cancelled pick changes nothing.
		if (requestCode != 0 || resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri uri = data.getData();
		pictures.add(uri);
		// a thumbnail with a remove mark in its corner
		FrameLayout frame = new FrameLayout(this);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(picSize, picSize);
		frameParams.rightMargin = picSize / 7;
		frame.setLayoutParams(frameParams);
		ImageView picView = new ImageView(this);
		picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		picView.setImageURI(uri);
		frame.addView(picView, new FrameLayout.LayoutParams(picSize, picSize));
		ImageView removeView = new ImageView(this);
		removeView.setImageResource(android.R.drawable.ic_delete);
		removeView.setContentDescription("删除");
		// The remove mark carries its photo's Uri as its tag, because the shared click listener
		// receives only the clicked view.
		removeView.setTag(uri);
		removeView.setOnClickListener(new RemoveImageClickListener(this));
		// The mark is a third of the thumbnail, for example 46 pixels for 140, and sits in the
		// top-right corner.
		frame.addView(removeView, new FrameLayout.LayoutParams(picSize / 3, picSize / 3, Gravity.TOP | Gravity.RIGHT));
		pictureLayout.addView(frame);
		// The counter is refreshed after every added photo, for example "已选2张" after the second.
		pictureCountText.setText("已选" + pictures.size() + "张，共可选4张");
	}
}
