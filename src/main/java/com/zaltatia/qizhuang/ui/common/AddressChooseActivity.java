/*
 * Lists the current user's saved addresses and lets the user add or delete one. loadAddresses
 * requests the list, and AddressChooseResponseHandler hands the reply to onAddressListResponse.
 * That method rebuilds the shared addresses list and sets a fresh AddressListAdapter on the list
 * view. deleteAddress sends the delete request for a list position, and onDeleteResponse removes
 * that position only after the server reports success. Item clicks go to
 * AddressChooseItemClickListener, and request codes 111 and 112 both reload the list when the
 * launched screen returns RESULT_OK.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.AddressInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressChooseActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Raw list of AddressInfo shared by the adapter and the static response methods; its order
     * matches the list positions that deleteAddress receives.
     */
    List addresses = new ArrayList();

    AddressListAdapter addressAdapter;
    XListView listView;

    /**
     * 点击返回键
     */
    private ImageView backButton;

    /**
     * 添加地址
     */
    private TextView addButton;

    private Handler handler;

    int selectedIndex;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_address_choose);
        handler = new AddressChooseHandler(this);
        // 点击返回键
        backButton = (ImageView) findViewById(R.id.page_back_button);
        // listview
        listView = (XListView) findViewById(R.id.address_list);
        addButton = (TextView) findViewById(R.id.address_add_btn);

        // Both pull gestures are disabled; the list reloads only on entry and after a returned
        // result.
        listView.setPullLoadEnable(false);// 允许上拉
        listView.setPullRefreshEnable(false);// 允许下拉

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AddressChooseItemClickListener(this));

        loadAddresses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_back_button:
                onBackPressed();
                break;
            case R.id.address_add_btn:
                Intent intent = new Intent(this, AddressAddActivity.class);
                intent.putExtra("isAdd", true);
                // Request code 111 marks the add screen, and onActivityResult reloads the list for
                // it.
                this.startActivityForResult(intent, 111);
                DialogUtil.applyForwardTransition(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns anything but RESULT_OK leaves the current list untouched.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 111:
                this.loadAddresses();
                break;
            case 112:
                this.loadAddresses();
                break;
            default:
                break;
        }
    }

    private void loadAddresses() {
        // Each load opens a new dialog and stores it in progressDialog, replacing the reference to
        // any earlier one.
        this.progressDialog = DialogUtil.showProgressDialog(this, "", true);
        // The current user's id is formatted into the list URL.
        String url = String.format(ApiUrls.addressListUrl, MyApp.getCurrentUser().getId());
        HttpUtil.get(url, new AddressChooseResponseHandler(this));
    }

    static void onAddressListResponse(AddressChooseActivity activity, String response) {
        // Parsing starts at element0 and stops at the first missing key, so a gap ends the list.
        // For example, keys element0, element1 and element3 give two addresses.
        int index = 0;
        // The list is cleared before parsing; if parsing fails, no new adapter is set.
        activity.addresses.clear();
        try {
            JSONObject object = new JSONObject(response);
            // returnFlag and returnMsg are read only so that a reply without them throws and skips
            // the update; their values are not checked.
            object.getInt("returnFlag");
            object.getString("returnMsg");
            JSONObject allAddress = object.getJSONObject("allAddress");
            // 地址以 element0、element1…… 为键依次给出
            for (; allAddress.has("element" + index); index++) {
                JSONObject element = allAddress.getJSONObject("element" + index);
                AddressInfo info = new AddressInfo();
                info.id = element.getString("id");
                info.name = element.getString("name");
                info.phone = element.getString("phone");
                info.address = element.getString("address");
                activity.addresses.add(info);
            }
            Logger.log("setData.len:" + activity.addresses.size());
            // A new adapter is created on every load instead of notifying the old one.
            activity.addressAdapter = new AddressListAdapter(activity);
            activity.listView.setAdapter(activity.addressAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void deleteAddress(AddressChooseActivity activity, int position) {
        activity.progressDialog = DialogUtil.showProgressDialog(activity, "");
        // The id is looked up by position when the request is sent, and the same position is
        // handed to the response handler for the later removal.
        HttpUtil.get(String.format(ApiUrls.deleteAddressUrl, ((AddressInfo) activity.addresses.get(position)).id),
                new AddressChooseListResponseHandler(activity, position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    static void onDeleteResponse(AddressChooseActivity activity, int position, String response) {
        try {
            JSONObject object = new JSONObject(response);
            int returnFlag = object.getInt("returnFlag");
            object.getString("returnMsg");
            if (returnFlag == 1) {
                // Removes the row at the position captured when the request was sent, so the list
                // is expected to be unchanged since then.
                activity.addresses.remove(position);
                activity.addressAdapter.notifyDataSetChanged();
                ToastUtil.show("删除成功");
            } else {
                ToastUtil.show("删除失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
