/*
 * Shows the detail page for one mall item or coupon that arrives as a serialized ShangChengInfo in
 * the launching intent, and drives its buttons. onCreate binds the views, switches between coupon
 * and product layouts on cdyType, fills prices and images, loads the item content into a WebView
 * and requests a single review. The static parse methods take the activity explicitly and write
 * into its package-visible fields and views. The cart flow reads the user's cart, stops if the
 * item is already there, and otherwise posts the whole cart plus this item. The inCart flag then
 * stops later taps from going back to the network.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ReviewInfo;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.view.TiShiView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangPinInfoActivity extends FragmentActivity implements
		OnClickListener {
	private ImageView backButton, shareButton;
	private TextView titleView;//标题
	private ScrollView scrollView;
	private RelativeLayout headerLayout;
	private ViewPager imagePager;
	TiShiView pageIndicator;
	private TextView nameView, vipPriceView, pointsPriceView, originalPriceView,
			labelView, soldCountView;
	private TextView phoneButton, buyButton, cartButton;
	private LinearLayout shopLayout;
	private TextView shopNameView, shopAddressView, otherShopsView;
	private ImageView servicePhoneIcon;
	private TextView detailTab, reviewTab;
	private WebView contentWebView;

	private LinearLayout commentLayout;
	TextView noReviewView;
	TextView appendLabelView;
	View appendDividerView;
	View reviewSectionView;
	View firstReviewView;
	View appendReviewView;
	private View moreReviewsView;
	ImageView reviewAvatarView;
	TextView reviewNickNameView;
	Button reviewButton;

	ShangPinInfoImageAdapter pagerAdapter;
	/**
	 * Filled once in onCreate with the item's three picture fields, in order.
	 */
	ArrayList picList = new ArrayList();
	/**
	 * Refilled by parseCartData with the items already in the user's cart; submitCart appends the
	 * current item and sends the list.
	 */
	List cartList = new ArrayList();
	/**
	 * Cleared and refilled with just the current item each time the order page is opened, then
	 * passed to it as the "info" extra.
	 */
	private ArrayList orderList = new ArrayList();
	ShangChengInfo commodityInfo;
	List reviewList = new ArrayList();
	/**
	 * Side length of one square review thumbnail in pixels; both fields get the same value.
	 */
	private int thumbWidth, thumbHeight;

	/**
	 * Never null after onCreate, so it can be forwarded to BusinessActivity as is.
	 */
	private String referralCode;
	ProgressDialog progressDialog;
	private Intent intent;
	private Handler handler;
	/**
	 * Set once the item is found in the cart or a cart submit returns; while true the buy button
	 * only shows a toast.
	 */
	boolean inCart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		setContentView(R.layout.activity_shangpin_info);

		handler = new ShangPinInfoHandler(this);

		// Four thumbnails fit across the screen after 50dp of margins; e.g. width 1080 px at
		// density 3 gives (1080 - 150) / 4 = 232 px after the int cast.
		thumbWidth = thumbHeight = (int) ((DisplayUtil.getScreenWidth(this) - 50 * DisplayUtil
				.getDensity(this)) / 4);
		Logger.log("w:" + thumbWidth + "  h:" + thumbHeight);

		backButton = (ImageView) findViewById(R.id.top_bar_left);
		shareButton = (ImageView) findViewById(R.id.top_bar_share);

		titleView = (TextView) findViewById(R.id.top_bar_title);
		scrollView = (ScrollView) findViewById(R.id.sv_shangpin_content);
		headerLayout = (RelativeLayout) findViewById(R.id.header_container_rl);
		imagePager = (ViewPager) findViewById(R.id.vp_shangpin_images);
		pageIndicator = (TiShiView) findViewById(R.id.viewPageInfo);

		nameView = (TextView) findViewById(R.id.product_name_tv);
		vipPriceView = (TextView) findViewById(R.id.vip_price_tv);
		pointsPriceView = (TextView) findViewById(R.id.points_price_tv);
		originalPriceView = (TextView) findViewById(R.id.original_price_tv);
		labelView = (TextView) findViewById(R.id.label_tv);
		soldCountView = (TextView) findViewById(R.id.sold_count_tv);
		phoneButton = (TextView) findViewById(R.id.call_beautician_tv);
		buyButton = (TextView) findViewById(R.id.buy_btn_tv);
		cartButton = (TextView) findViewById(R.id.add_cart_btn_tv);

		shopLayout = (LinearLayout) findViewById(R.id.shop_container_ll);
		shopNameView = (TextView) findViewById(R.id.shopName_tv);
		shopAddressView = (TextView) findViewById(R.id.shopAddress_tv);
		servicePhoneIcon = (ImageView) findViewById(R.id.phone_iv);
		otherShopsView = (TextView) findViewById(R.id.open_businesses_lv);
		detailTab = (TextView) findViewById(R.id.detail_btn_rb);
		reviewTab = (TextView) findViewById(R.id.comment_btn_rb);

		contentWebView = (WebView) findViewById(R.id.product_content_wv);
		commentLayout = (LinearLayout) findViewById(R.id.comment_container_ll);
		noReviewView = (TextView) findViewById(R.id.no_reviews_tv);
		appendLabelView = (TextView) findViewById(R.id.appended_review_label);
		appendDividerView = (View) findViewById(R.id.append_review_divider);
		reviewSectionView = (View) findViewById(R.id.last_comment_section);
		reviewAvatarView = (ImageView) reviewSectionView
				.findViewById(R.id.headpic);
		reviewNickNameView = (TextView) reviewSectionView
				.findViewById(R.id.nickname);
		firstReviewView = (View) reviewSectionView
				.findViewById(R.id.first_review);
		appendReviewView = (View) reviewSectionView
				.findViewById(R.id.append_review);
		moreReviewsView = (View) reviewSectionView
				.findViewById(R.id.more_reviews);
		moreReviewsView.setVisibility(View.GONE);

		reviewButton = (Button) findViewById(R.id.goto_review_page_btn);
		commentLayout.setVisibility(View.GONE);
		reviewSectionView.setVisibility(View.GONE);
		reviewButton.setVisibility(View.GONE);

		// The image header is two thirds of the screen width tall, e.g. 720 px on a 1080 px wide
		// screen.
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.getScreenWidth(this) * 2 / 3);
		headerLayout.setLayoutParams(params);

		commodityInfo = (ShangChengInfo) getIntent().getSerializableExtra("info");

		referralCode = getIntent().getStringExtra("code");
		// A missing "code" extra becomes an empty string.
		if (referralCode == null) {
			referralCode = "";
		}
		// Type 1 is the coupon layout: it shows the shop block and hides the buy button, while
		// every other type shows the buy button and hides the shop block.
		if (commodityInfo.cdyType == 1) {
			titleView.setText("卡券详情");
			detailTab.setText("卡券详情");
			shopLayout.setVisibility(View.VISIBLE);
			buyButton.setVisibility(View.GONE);

			shopNameView.setText(commodityInfo.buInfo.shopName+"");
			shopAddressView.setText(commodityInfo.buInfo.shopAddr+"");

			// More than one shop shows a link to the others, exactly one hides only that link, and
			// zero or a negative count hides the whole shop block.
			if (commodityInfo.buInfo.num > 1) {
				otherShopsView.setText("其他" + commodityInfo.buInfo.num
						+ "家店铺信息");
			} else if(commodityInfo.buInfo.num==1){
				otherShopsView.setVisibility(View.GONE);
			}else {
				shopLayout.setVisibility(View.GONE);
			}
		} else {
			titleView.setText("商品详情");
			detailTab.setText("商品详情");
			shopLayout.setVisibility(View.GONE);
			buyButton.setVisibility(View.VISIBLE);
		}

		// The original price is drawn struck through, next to the member and points prices.
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPriceView.getPaint().setAntiAlias(true);

		vipPriceView.setText("会员价:￥" + commodityInfo.vipPrice);

		pointsPriceView.setText("积分价:￥" + commodityInfo.price + "+"
				+ commodityInfo.deductionPoints + "积分");
		originalPriceView.setText("原价：￥" + commodityInfo.originalPrice);
		soldCountView.setText("月销" + commodityInfo.soldCount + "件");
		nameView.setText(commodityInfo.name+"");

		picList.add(commodityInfo.pic1);
		picList.add(commodityInfo.pic2);
		picList.add(commodityInfo.pic3);

		pagerAdapter = new ShangPinInfoImageAdapter(this);

		imagePager.setAdapter(pagerAdapter);
		// Always 3 here, because picList gets all three picture fields even when some are null or
		// empty.
		pageIndicator.setCount(picList.size());
		progressDialog = DialogUtil.showProgressDialog(this, "", true);

		contentWebView.loadUrl(commodityInfo.content);
		contentWebView
				.setWebViewClient(new ShangPinInfoWebViewClient(this));
		// Asks only for the first page with a page size of 1, so at most one review is shown here;
		// the full list is on the review page.
		String url = String
				.format("http://www.mallapp.example/showCommodityComment.do?commodityId=%s&pageNo=1&pageSize=1",
						commodityInfo.id);

		HttpUtil.get(url, new ShangPinInfoDataHandler(this));

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		otherShopsView.setOnClickListener(this);
		servicePhoneIcon.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		reviewTab.setOnClickListener(this);
		reviewButton.setOnClickListener(this);
		imagePager.setOnPageChangeListener(new ShangPinInfoPageListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_left:
			onBackPressed();
			break;
		case R.id.top_bar_share:
			DialogUtil.showShareDialog(this, commodityInfo.name, commodityInfo.content + "&t=1");
			/**
			 * 分享功能的url 为商品处于分享状态添加字段&t=1
			 */
			break;
		case R.id.open_businesses_lv:// 其它商家信息
			intent = new Intent(this, BusinessActivity.class);
			intent.putExtra("id", commodityInfo.id);
			intent.putExtra("num", commodityInfo.buInfo.num);
			intent.putExtra("code", referralCode);
			startActivity(intent);
			DialogUtil.applyForwardTransition(this);
			break;
		case R.id.detail_btn_rb:
			// The scroll offset is read before swapping the WebView and review block, then applied
			// again, so the change in content height does not move the page.
			float scrollY = scrollView.getScrollY();
			contentWebView.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			detailTab.setTextColor(0xFFF44280);
			reviewTab.setTextColor(0xFF222222);
			scrollView.scrollTo(0, (int) scrollY);
			break;
		case R.id.comment_btn_rb:
			contentWebView.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
			detailTab.setTextColor(0xFF222222);
			reviewTab.setTextColor(0xFFF44280);
			break;
		case R.id.phone_iv:
			DialogUtil.callPhone(this, commodityInfo.buInfo.servicePhone);
			break;
		case R.id.call_beautician_tv:
			Logger.log("phone:" + commodityInfo.phone);
			// Calls go through only from 9:00 up to 17:59 local time; at hour 18 or later, or
			// before 9, a toast gives the working hours.
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			if (currentHour >= 9 && currentHour < 18) {
				DialogUtil.callPhone(this, commodityInfo.phone);
			} else {
				ToastUtil.show("我们的工作时间为am9:00~pm6:00");
			}
			break;
		case R.id.buy_btn_tv:
			// Once inCart is set, the tap is answered locally and no cart request is sent.
			if (inCart) {
				ToastUtil.show("已添加购物车");
			} else {
				// 添加购物车
				if ((MyApp.currentUser.getId()) == null
						|| MyApp.currentUser.getId().length() <= 0) {
					DialogUtil.openPersonalPage(this);
				} else {
					progressDialog = DialogUtil.showProgressDialog(this, "");
					String url = String.format(ApiUrls.CART_LIST_URL,
							MyApp.currentUser.getId());
					HttpUtil.get(url, new ShangPinInfoLoadHandler(this));
				}
			}
			break;
		case R.id.add_cart_btn_tv:
			// The order page needs both a logged-in user and a bound phone, checked in that order.
			if ((MyApp.currentUser.getId()) == null
					|| MyApp.currentUser.getId().length() <= 0) {
				DialogUtil.openPersonalPage(this);
			} else if ((MyApp.currentUser.getPhone()) == null
					|| MyApp.currentUser.getPhone().length() <= 0) {
				DialogUtil.openBindPhonePage(this);
			} else {
				// Clearing first keeps earlier taps from leaving extra copies of the item in the
				// list.
				orderList.clear();
				orderList.add(commodityInfo);

				intent = new Intent(this, ShangPinOrderActivity.class);// 新的商品订单
				intent.putExtra("info", orderList);
				startActivity(intent);
				DialogUtil.applyForwardTransition(this);

			}
			break;
		case R.id.goto_review_page_btn:// 评论详情页面
			intent = new Intent(this, ShangPinReviewActivity.class);
			intent.putExtra("id", commodityInfo.id);
			startActivity(intent);
			DialogUtil.applyForwardTransition(this);
			break;
		}
	}

	// 填充一条评论（内容、时间、图片、掌柜回复）
	final void fillReviewSection(View rootView, String content,
			String reviewTime, JSONArray pics, String reply) {
		TextView contentView = (TextView) rootView
				.findViewById(R.id.review_content_tv);
		TextView reviewTimeView = (TextView) rootView
				.findViewById(R.id.review_time_tv);
		LinearLayout imageContainer = (LinearLayout) rootView
				.findViewById(R.id.normal_reivew_pics_ll);
		TextView replyView = (TextView) rootView.findViewById(R.id.reply_content_tv);
		// An empty content string hides both the text and its time, so an empty append review
		// leaves no stray timestamp.
		if (content.length() > 0) {
			contentView.setText(content);
			reviewTimeView.setText(reviewTime);
		} else {
			contentView.setVisibility(View.GONE);
			reviewTimeView.setVisibility(View.GONE);
		}

		// The reply gets a pink "[掌柜回复]" prefix through Html.fromHtml; an empty reply hides its
		// view.
		if (reply.length() > 0) {
			replyView.setText(Html.fromHtml("<font color=" + "\"#f44280\"" + ">[掌柜回复]</font>：" + reply));
		} else {
			replyView.setVisibility(View.GONE);
		}

		// One list is shared by every thumbnail listener made in this call, so by the end of the
		// loop each listener sees every URL added and its own index into them.
		ArrayList picUrlList = new ArrayList();
		int imageCount = pics.length();
		if (imageCount > 0) {
			imageContainer.setVisibility(View.VISIBLE);

			for (int i = 0; i < imageCount; i++) {
				// Thumbnails are square, using thumbWidth for both sides, with a 10dp right margin
				// converted through the screen density.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbWidth,
						thumbWidth);
				params.rightMargin = (int) (10 * DisplayUtil
						.getDensity(this.getBaseContext()));
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Logger.log("w:" + thumbWidth);
				// A picture entry without a "pic" string skips only that image, and its view is
				// never added.
				try {
					String url = pics.getJSONObject(i).getString("pic");
					picUrlList.add(url);
					MyApp.displayImageWithPlaceholder(url, imageView, R.drawable.no_pic);
					imageContainer.addView(imageView);
					Logger.log("w:" + imageView.getWidth() + "  h:" + imageView.getHeight() + "  w:" + imageContainer.getWidth());
					imageView.setOnClickListener(new ShangPinImageClickListener(this,picUrlList, i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			imageContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the request body by hand as a JSON-like array of cart entries and posts it with the
	 * user id. It reads cartList, which is expected to hold the current cart contents, as
	 * parseCartData leaves it.
	 */
	final void submitCart() {
		String url = ApiUrls.ADD_CART_URL;
		String userId = MyApp.currentUser.getId();
		// 这个集合装商品的信息（根据商品对象设置）
		cartList.add(commodityInfo);
		int count = cartList.size();
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		for (int i = 0; i < count; i++) {
			ShangChengInfo item = (ShangChengInfo) cartList.get(i);
			if (i > 0) {
				buffer.append(",");
			}
			// Each entry carries the user id, the item id and the item's num field, with entries
			// after the first preceded by a comma.
			buffer.append(String
					.format("{userInfo:{id:'%s'},commodity:{id:'%s'},num:%s}",
							userId, item.id, item.num));
		}
		buffer.append("]");
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("infos", buffer.toString());
		HttpUtil.post(url, params, new ShangPinInfoSubmitHandler(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	// 解析评论数据，显示第一条评论
	static void parseReviewData(ShangPinInfoActivity activity, String data) {
		try {
			JSONObject object = new JSONObject(data);
			// Only a returnFlag of 1 is handled; returnMsg is read but not used here.
			int returnFlag = object.getInt("returnFlag");
			object.getString("returnMsg");
			if (returnFlag == 1) {
				int totalCount = object.getInt("totalCount");
				JSONArray returnList = object.getJSONArray("returnList");
				// Only the first element is parsed, matching the page size of 1 in the request.
				if (returnList.length() > 0) {
					JSONObject reviewObject = returnList.getJSONObject(0);
					ReviewInfo info = new ReviewInfo();
					info.id = reviewObject.getString("id");
					info.nickName = reviewObject.getString("nickName");
					info.avater = reviewObject.getString("avater");
					info.content = reviewObject.getString("content");
					info.coltime = reviewObject.getString("coltime");
					info.pics = reviewObject.getJSONArray("pics");
					info.reply = reviewObject.getString("reply");
					info.replyTime = reviewObject.getString("replyTime");
					info.appendContent = reviewObject.getString("appendContent");
					info.appendColtime = reviewObject.getString("appendColtime");
					info.appendPics = reviewObject.getJSONArray("appendPics");
					info.appendReply = reviewObject.getString("appendReply");
					info.appendReplyTime = reviewObject.getString("appendReplyTime");
					activity.reviewList.add(info);
				}
				// reviewList is only appended to, so the first entry is shown even if this runs
				// again.
				if (activity.reviewList.size() <= 0) {
					activity.noReviewView.setText("暂无评论");
				} else {
					ReviewInfo info = (ReviewInfo) activity.reviewList.get(0);
					activity.reviewNickNameView.setText("" + info.nickName);
					// 头像占位图
					MyApp.displayImageWithPlaceholder(info.avater, activity.reviewAvatarView, R.drawable.ic_avatar);
					activity.fillReviewSection(activity.firstReviewView, info.content,
							info.coltime, info.pics, info.reply);
					// The append label and divider are hidden only when both the append text and
					// the append reply are empty.
					if (info.appendContent.length() <= 0 && info.appendReply.length() <= 0) {
						activity.appendLabelView.setVisibility(View.GONE);
						activity.appendDividerView.setVisibility(View.GONE);
					}
					// The append section is still filled, so fillReviewSection hides its empty
					// text, reply and pictures one by one.
					activity.fillReviewSection(activity.appendReviewView, info.appendContent,
							info.appendColtime, info.appendPics, info.appendReply);
					activity.noReviewView.setVisibility(View.GONE);
					activity.reviewSectionView.setVisibility(View.VISIBLE);
					// The button to see all reviews appears only when the server reports more than
					// the one review shown, e.g. totalCount 5 gives "共5条评论".
					if (totalCount > 1) {
						activity.reviewButton.setVisibility(View.VISIBLE);
						activity.reviewButton.setText("点击查看全部评论（共" + totalCount
								+ "条评论）");
					}
				}
			}
		} catch (JSONException e) {
			// Any missing key stops parsing at that point, leaving the review views as they were
			// before the failed step.
			e.printStackTrace();
		}
	}

	// 解析购物车列表，商品已在购物车中则提示，否则提交购物车
	static void parseCartData(ShangPinInfoActivity activity, String data) {
		try {
			JSONObject object = new JSONObject(data);
			int returnFlag = object.getInt("returnFlag");
			object.getString("returnMsg");
			// returnList is read before the flag is checked, so a response without it goes
			// straight to the catch block, which dismisses the dialog.
			JSONObject returnList = object.getJSONObject("returnList");
			if (returnFlag == 1) {
				activity.cartList.clear();
				// Cart entries are keyed "element0", "element1" and so on; the loop stops at the
				// first missing index, so with element0 and element1 present it reads two entries.
				for (int index = 0; returnList.has("element" + index); index++) {
					JSONObject element = returnList.getJSONObject("element" + index);
					JSONObject commodity = element.getJSONObject("commodity");
					ShangChengInfo info = new ShangChengInfo();
					info.id = commodity.getString("id");
					// Finding this item's id marks it as in the cart and returns before
					// submitCart, so no duplicate entry is posted.
					if (info.id.equals(activity.commodityInfo.id)) {
						activity.inCart = true;
						ToastUtil.show("已添加购物车");
						if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
							activity.progressDialog.dismiss();
						}
						return;
					}
					info.name = commodity.getString("name");
					info.price = commodity.getString("price");
					info.originalPrice = commodity.getString("originalPrice");
					info.inventory = commodity.getInt("inventory");
					info.shelf = commodity.getString("shelf");
					info.deductionPoints = commodity.getString("deductionPoints");
					info.accessPoints = commodity.getString("accessPoints");
					info.phone = commodity.getString("phone");
					info.type = commodity.getString("type");
					info.playPic = commodity.getString("playPic");
					info.logo = commodity.getString("logo");
					info.pic1 = commodity.getString("pic1");
					info.pic2 = commodity.getString("pic2");
					info.pic3 = commodity.getString("pic3");
					info.content = commodity.getString("content");
					info.coltime = element.getString("coltime");
					info.num = element.getInt("num");
					activity.cartList.add(info);
				}
				// Reached only when no entry matched, with cartList now holding the existing cart.
				activity.submitCart();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
	}

	// 处理提交购物车的返回结果
	static void parseSubmitResult(ShangPinInfoActivity activity, String data) {
		Logger.log("data:" + data);
		// The flag is set before the response is parsed, so later buy taps are answered locally
		// even if this response cannot be read.
		activity.inCart = true;
		try {
			JSONObject object = new JSONObject(data);
			object.getInt("returnFlag");
			// The server's own message is shown as the result of the submit.
			ToastUtil.show(object.getString("returnMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
