/*
 * Shows the user's shopping cart and lets the user tick items, see the total of the ticked ones,
 * and then delete them or pass them to the order screen. onRefresh fetches the cart and
 * handleCartListResponse fills cartItems. updateSelection then recomputes selectedItems,
 * totalPrice and the select-all state from each item's isSelected flag. Delete sends the server
 * the unticked items, and handleCartUpdateResponse then drops the ticked items locally. cartItems
 * is handed to ShoppingCarAdapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.common.ShangPinOrderActivity;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShoppingCarActivity extends BaseActivity implements OnClickListener, XListViewListener {

	XListView listView;
	/**
	 * Holds ShangChengInfo entries in the order the server returns them; a successful list reply
	 * clears and refills this same list instance.
	 */
	List cartItems;
	ShoppingCarAdapter cartAdapter;
	/**
	 * Rebuilt by every updateSelection call and sent as the "info" extra when the user settles.
	 */
	private ArrayList selectedItems;
	Handler handler;
	ProgressDialog progressDialog;
	Intent orderIntent;
	private float totalPrice;
	/**
	 * Flipped by select-all, and overwritten by updateSelection whenever at least one item is
	 * selected.
	 */
	private boolean allSelected;
    private ImageView backButton;
    private TextView deleteButton;
    private TextView selectAllButton;
    private TextView totalPriceText;
    private TextView settleButton;

    public MyShoppingCarActivity() {
		cartItems = new ArrayList();
		selectedItems = new ArrayList();// selected cart items
		handler = new Handler();
		totalPrice = 0.0F;
		allSelected = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.myshoppingcaractivity);
        backButton = (ImageView) findViewById(R.id.yuanjuan);
        deleteButton = (TextView) findViewById(R.id.shanchu);
        listView = (XListView) findViewById(R.id.gouwuche);
        selectAllButton = (TextView) findViewById(R.id.quanxuan);
        totalPriceText = (TextView) findViewById(R.id.heji);
        settleButton = (TextView) findViewById(R.id.jiesuan);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        settleButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ShoppingCarItemClickListener(this));
        // Both pull gestures are turned off before startRefresh, and handleCartListResponse turns
        // pull refresh off again after each reply.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.startRefresh();
        cartAdapter = new ShoppingCarAdapter(this, cartItems);
        listView.setAdapter(cartAdapter);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.yuanjuan:
			onBackPressed();
			break;
		case R.id.shanchu://删除按钮点击
			// Selected items are left out of the infos array, so the request lists only the items
			// that stay in the cart.
			int count = cartItems.size();
			StringBuffer sb = new StringBuffer();
			int keptCount = 0;
			String url = ApiUrls.CART_DELETE;
			RequestParams requestParams = new RequestParams();
			String userId = MyApp.currentUser.getId();
			requestParams.put("userId", userId);
			sb.append("[");
			for (int k = 0; k < count; k++) {
				ShangChengInfo info = (ShangChengInfo) cartItems.get(k);
				if (!info.isSelected) {
					keptCount++;
					// keptCount counts the kept items so commas go between entries only. Two kept items
					// give "[{...},{...}]", and none gives "[]".
					if (keptCount > 1) {
						sb.append(",");
					}
					sb.append(String.format("{userInfo:{id:'%s'},commodity:{id:'%s'},num:%s}", userId, info.id, info.num));
				}
			}

			// The dialog appears only when at least one item is kept; handleCartUpdateResponse and
			// onDestroy check it for null before dismissing it.
			if (keptCount > 0) {
				progressDialog = DialogUtil.showProgressDialog(this, "");
			}
			sb.append("]");
			requestParams.put("infos", sb.toString());
			HttpUtil.post(url, requestParams, new ShoppingCarUpdateHandler(this));
			break;
		case R.id.quanxuan://全选按钮点击
			toggleSelectAll();
			break;
		case R.id.jiesuan:
			// Settling does nothing while selectedItems, as of the last updateSelection call, is
			// empty.
			if (selectedItems.size() > 0) {
				orderIntent = new Intent(this, ShangPinOrderActivity.class);
				orderIntent.putExtra("info", selectedItems);
				startActivity(orderIntent);
				DialogUtil.applyForwardTransition(this);
			}
			break;
		}
	}

	private void toggleSelectAll() {
		// Flips the flag and applies it to every item with inventory above zero; out-of-stock
		// items keep their current tick.
		allSelected = !allSelected;
		int count = cartItems.size();
		for (int j = 0; j < count; j++) {
			if (((ShangChengInfo) cartItems.get(j)).inventory > 0) {
				((ShangChengInfo) cartItems.get(j)).isSelected = allSelected;
			}
		}

		if (allSelected) {
			selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_selected, 0, 0, 0);
		} else {
			selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_unselect, 0, 0, 0);
		}
		// With nothing selected after the toggle, for example when every item is out of stock,
		// updateSelection leaves allSelected as it was just set.
		updateSelection();
		cartAdapter.notifyDataSetChanged();
	}

	final void updateSelection() {// recomputes selected items, total price and the select-all state
		totalPrice = 0.0F;
		selectedItems.clear();
		int count = cartItems.size();
		int selectedCount = 0;
		int inStock = 0;
		for (int k = 0; k < count; k++) {
			ShangChengInfo info = (ShangChengInfo) cartItems.get(k);
			// inStock counts items with inventory above zero, whether or not they are selected.
			if (info.inventory > 0) {
				inStock++;
			}
			if (info.isSelected) {
				selectedCount++;
				selectedItems.add(info);
				// The total adds vipPrice once per unit of each selected item. A vipPrice
				// that is not numeric throws NumberFormatException.
				totalPrice = totalPrice + Float.parseFloat(info.vipPrice) * info.num;
			}
		}

		// Selected items priced "12.5" x 2 and "3" x 1 give 28.0, shown as 合计：28.0元.
		if (selectedCount > 0) {
			totalPriceText.setText("合计：" + totalPrice + "元");
		} else {
			totalPriceText.setText("");
		}
		if (selectedCount > 0) {
			// The select-all icon is ticked only when the selected count equals the in-stock
			// count, for example 3 of 3. When nothing is selected, both the flag and the icon are
			// left unchanged.
			if (selectedCount == inStock) {
				allSelected = true;
				selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_selected, 0, 0, 0);
			} else {
				allSelected = false;
				selectAllButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_unselect, 0, 0, 0);
			}
		} 
	}

	@Override
	public final void onRefresh() {
		// The cart is fetched as one list; onLoadMore below is empty because there is no paging.
		HttpUtil.get(String.format(ApiUrls.CART_LIST_URL, MyApp.currentUser.getId()), new ShoppingCarLoadHandler(this));
	}

	@Override
	public final void onLoadMore() {

	}

	// Removes the selected items once the server has saved the remaining cart.
	final void handleCartUpdateResponse(String result) {
		try {
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// Walking backwards means removing index k never shifts an entry the loop has yet
				// to visit.
				for (int k = cartItems.size() - 1; k >= 0; k--) {
					if (((ShangChengInfo) cartItems.get(k)).isSelected) {
						cartItems.remove(k);
					}
				}
				// After the removal no item is selected, so the total text is cleared.
				updateSelection();
			}
			// The toast and notify run for any flag, but items are removed only on success.
			ToastUtil.show(returnMsg);
			cartAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared after dismissal so that a reply arriving later skips the dismiss.
		progressDialog = null;
	}

	// Fills the cart from the "element0", "element1", ... entries of the response.
	final void handleCartListResponse(String result) {
		try {
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			object.getString("returnMsg");
			if (returnFlag == 1) {
				cartItems.clear();
				JSONObject returnList = object.getJSONObject("returnList");
				// Reads element0, element1 and onward until the first missing index, so a gap ends
				// the loop: element0, element1 and element3 yield only two items.
				for (int k = 0; returnList.has("element" + k); k++) {
					JSONObject element = returnList.getJSONObject("element" + k);
					JSONObject commodity = element.getJSONObject("commodity");
					ShangChengInfo info = new ShangChengInfo();
					info.accessPoints = commodity.getString("accessPoints");
					info.coltime = commodity.getString("coltime");
					info.content = commodity.getString("content");
					info.deductionPoints = commodity.getString("deductionPoints");
					info.id = commodity.getString("id");
					info.inventory = commodity.getInt("inventory");
					info.logo = commodity.getString("logo");
					info.name = commodity.getString("name");
					info.originalPrice = commodity.getString("originalPrice");
					info.vipPrice = commodity.getString("vipPrice");
					info.phone = commodity.getString("phone");
					info.pic1 = commodity.getString("pic1");
					info.pic2 = commodity.getString("pic2");
					info.pic3 = commodity.getString("pic3");
					info.playPic = commodity.getString("playPic");
					info.price = commodity.getString("price");
					info.shelf = commodity.getString("shelf");
					info.type = commodity.getString("type");
					info.soldCount = commodity.getString("soldCount");
					// These three fields default to 0. Any other missing field throws, which
					// leaves cartItems holding only the entries parsed before it, without a
					// notify.
					info.cdyType = commodity.optInt("cdyType", 0);
					info.maxCouponMoney = commodity.optInt("maxCouponMoney", 0);
					info.buyTimes = commodity.optInt("buyTimes", 0);
					info.num = element.getInt("num");
					cartItems.add(info);
				}
				cartAdapter.notifyDataSetChanged();
			}
			listView.stopLoadMore();
			listView.stopRefresh();
			listView.setPullRefreshEnable(false);
			// Also reached on a non-success flag, where cartItems keeps its previous contents; an
			// empty cart shows a toast and closes the activity.
			if (cartItems.size() <= 0) {
				ToastUtil.show("购物车为空");
				finish();
			}
		} catch (JSONException e) {
			// A parse error stops the refresh but does not close the activity.
			e.printStackTrace();
			listView.stopRefresh();
			listView.setPullRefreshEnable(false);
		}
	}
}
