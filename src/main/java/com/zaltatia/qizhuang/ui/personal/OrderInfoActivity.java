/*
 * Shows one order's lines in OrderItemAdapter and drives two flows over the same list. In the
 * confirm-receipt flow, the button opens a dialog whose positive listener is built on this
 * activity; handleDialogConfirm then sends a GET answered through OrderInfoHandler, and
 * handleConfirmResult applies the answer. In the review flow, a review screen returns with request
 * code 1, and onActivityResult writes the new review state into the line at currentIndex before
 * rebuilding the result.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail: the lines of one order (from MyOrderFragment, extra "data"), its address and payment
 * facts, a review button per line and, while the order waits for delivery (status 3), "confirm
 * receipt". Result: "status"="5" after a confirmed receipt, else "iscomment" (one per line, in the
 * order of "data") after a review.
 */
public class OrderInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * Filled first with the order id and then with the current user's id.
	 */
	private static final String CONFIRM_URL = "http://www.app.example/confirmReceipt.do?orderId=%s&userId=%s";

	private ImageView backButton;
	private LinearLayout addressLayout;
	private View addressDivider;
	private ListView listView;
	private LinearLayout bottomLayout;
	private TextView okButton;

	/**
	 * Replaced in onCreate by the intent's list. The adapter and both result flows work on that
	 * same list, so state written into its OrderInfo objects shows in the rows after
	 * notifyDataSetChanged.
	 */
	List orders = new ArrayList();
	OrderItemAdapter adapter;
	ProgressDialog progressDialog;
	// line whose review screen is open
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_order_info);
		backButton = (ImageView) findViewById(R.id.iv_back);
		addressLayout = (LinearLayout) findViewById(R.id.ll_orderInfo_addInfo);
		addressDivider = findViewById(R.id.view_orderInfo_);
		listView = (ListView) findViewById(R.id.lv_orderInfo_);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_orderInfo_bottom);
		okButton = (TextView) findViewById(R.id.bt_orderInfo_ok);

		// "data" must be a non-empty List of OrderInfo, or the get(0) below throws. The first line
		// supplies the address, payment, time, remarks and status shown for the whole order.
		orders = (List) getIntent().getSerializableExtra("data");
		OrderInfo order = (OrderInfo) orders.get(0);
		// An absent or empty receiver name hides both the address block and its divider, but
		// order.addr itself must not be null.
		if (order.addr.name != null && order.addr.name.length() > 0) {
			((TextView) findViewById(R.id.tv_orderInfo_name)).setText("收货人：" + order.addr.name);
			((TextView) findViewById(R.id.tv_orderInfo_phone)).setText(order.addr.phone);
			((TextView) findViewById(R.id.tv_orderInfo_address)).setText("收货地址：" + order.addr.address);
		} else {
			// goods that need no shipping have no address
			addressLayout.setVisibility(View.GONE);
			addressDivider.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_orderInfo_payType)).setText("支付方式：" + ("1".equals(order.payType) ? "微信支付" : "支付宝"));
		((TextView) findViewById(R.id.tv_orderInfo_buyType)).setText("购买方式：" + ("1".equals(order.buyType) ? "会员价购买" : "积分购买"));
		((TextView) findViewById(R.id.tv_orderInfo_price)).setText("订单金额：￥" + order.money);
		((TextView) findViewById(R.id.tv_orderInfo_dikouquan)).setText("抵扣券：￥" + order.couponMoney);
		((TextView) findViewById(R.id.tv_orderInfo_money)).setText("实付：￥" + order.realMoney);
		((TextView) findViewById(R.id.tv_orderInfo_time)).setText("下单时间：" + order.coltime);
		TextView deliveryText = (TextView) findViewById(R.id.tv_orderInfo_fahuotime);
		// The delivery time row is shown only when the value is non-empty, and is hidden
		// otherwise.
		if (order.deliveryTime != null && order.deliveryTime.length() > 0) {
			deliveryText.setText("发货时间：" + order.deliveryTime);
		} else {
			deliveryText.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_orderInfo_remarks)).setText("备注：" + order.remarks);
		// Only status "3" keeps the confirm-receipt bar; for example, status "5" hides it.
		if (!"3".equals(order.status)) {
			bottomLayout.setVisibility(View.GONE);
		}

		adapter = new OrderItemAdapter(this, orders);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.bt_orderInfo_ok:
			// The negative button has no listener, so it only closes the dialog.
			new AlertDialog.Builder(this).setMessage("确认已收到商品？")
					.setPositiveButton("确定", new OrderInfoDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		}
	}

	/**
	 * Confirms the receipt of the whole order.
	 */
	final void handleDialogConfirm() {
		progressDialog = DialogUtil.showProgressDialog(this, "正在提交...");
		OrderInfo order = (OrderInfo) orders.get(0);
		// The order id is taken from the first line, since all lines belong to one order.
		HttpUtil.get(String.format(CONFIRM_URL, order.id, MyApp.getCurrentUser().getId()),
				new OrderInfoHandler(this));
	}

	/**
	 * Answer of the receipt confirmation: on success every line waits for a review (status 5).
	 */
	final void handleConfirmResult(String result) {
		try {
			// A body that is not JSON, or that lacks returnFlag or returnMsg, throws a
			// JSONException that is only printed, so no toast appears and the screen stays open.
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			ToastUtil.show(returnMsg);
			// Only a flag of 1 is success: each line becomes "5" and the caller receives "status"
			// alone. Any other flag shows the message and keeps the screen open.
			if (returnFlag == 1) {
				for (int i = 0; i < orders.size(); i++) {
					((OrderInfo) orders.get(i)).status = "5";
				}
				Intent intent = new Intent();
				intent.putExtra("status", "5");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the review screen; a cancelled review or any other request changes
		// nothing.
		if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
			return;
		}
		// the review screen answers the line's new review state
		((OrderInfo) orders.get(currentIndex)).iscomment = data.getStringExtra("iscomment");
		// currentIndex must still point at the line whose review was opened, because that line's
		// iscomment was just replaced from the result.
		adapter.notifyDataSetChanged();
		// States are collected for every line in list order; for example, three lines give a
		// three-entry list in which only the just-reviewed entry changed.
		ArrayList<String> iscomment = new ArrayList<String>();
		for (int i = 0; i < orders.size(); i++) {
			iscomment.add(((OrderInfo) orders.get(i)).iscomment);
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("iscomment", iscomment);
		// The result is set without finishing, so more lines can be reviewed, and each later
		// review overwrites it with a newer list.
		setResult(Activity.RESULT_OK, intent);
	}
}
