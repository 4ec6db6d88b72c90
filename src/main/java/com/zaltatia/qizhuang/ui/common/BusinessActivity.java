/*
 * Shows the shops where a product can be used, loaded in pages of 20 from a shop query built from
 * the product code, the product id and the page number. Pull-to-refresh calls onRefresh, which
 * resets to page 1, and pull-up calls onLoadMore. Both go through loadShops, and
 * ShopsResponseHandler passes the reply to onShopsResponse. That method appends the page to shops,
 * advances pageNo, and enables load-more only while pages remain. Refresh and load-more are each
 * disabled while the other's request runs, and isDestroyed stops new requests after onDestroy.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.BusinessInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适用商家界面
 */
public class BusinessActivity extends BaseActivity implements View.OnClickListener,
        XListViewListener {

    /**
     * 商品点击获得的id
     */
    private String shopId;

    /**
     * 商家数量
     */
    private int shopCount;

    private String shopCode;

    /**
     * 返回键
     */
    private ImageView backButton;

    /**
     * 适用商家title
     */
    private TextView titleView;

    /**
     * list view
     */
    XListView listView;

    /**
     * 适用商家数据
     */
    List shops = new ArrayList();
    /**
     * 商家适配器
     */
    BusinessListAdapter shopAdapter;

    Handler handler = new Handler();

    int pageNo = 1;

    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_shops);

        // 适用商家点击返回键
        backButton = (ImageView) findViewById(R.id.page_back_button);

        // 适用商家
        titleView = (TextView) findViewById(R.id.title_text);

        // listview
        listView = (XListView) findViewById(R.id.comment_refresh_view);

        shopId = getIntent().getStringExtra("id");
        // Number of shops, used only in the title; for example, 5 gives "5店通用", and it defaults to
        // 0.
        shopCount = getIntent().getIntExtra("num", 0);
        shopCode = getIntent().getStringExtra("code");

        titleView.setText(shopCount + "店通用");

        backButton.setOnClickListener(this);
        listView.setXListViewListener(this);

        shopAdapter = new BusinessListAdapter(this);
        listView.setAdapter(shopAdapter);
        listView.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_back_button:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void loadShops() {
        // No new request is sent once onDestroy has run; a request already sent still gets its
        // reply.
        if (!isDestroyed) {
            String url = String
                    .format("http://www.app.example/queryShop.do?code=%s&commodityId=%s&pageNo=%s&pageSize=20",
                            shopCode, shopId, pageNo);
            HttpUtil.get(url,
                    new ShopsResponseHandler(this));
        }
    }

    static void onShopsResponse(BusinessActivity activity, String response) {
        int i = 0;
        // Page 1 replaces the list and later pages append to it. The clear happens before parsing,
        // so a failed first page leaves the list empty.
        if (activity.pageNo == 1) {
            activity.shops.clear();
        }
        try {
            JSONObject object = new JSONObject(response);
            int returnFlag = object.getInt("returnFlag");
            String returnMsg = object.getString("returnMsg");
            if (returnFlag == 1) {
                // Only the current page and the total page count are used; the other counts are
                // read so that a reply missing them fails as a whole.
                int currentPage = object.getInt("pageNo");
                object.getInt("pageSize");
                int totalPage = object.getInt("totalPage");
                object.getInt("totalCount");
                JSONArray returnList = object.getJSONArray("returnList");
                int length = returnList.length();
                List page = new ArrayList();
                for (; i < length; i++) {
                    BusinessInfo info = new BusinessInfo();
                    JSONObject item = returnList.getJSONObject(i);
                    info.shopName = item.getString("shopName");
                    info.shopAddr = item.getString("shopAddr");
                    info.servicePhone = item.getString("servicePhone");
                    page.add(info);
                }
                activity.shops.addAll(page);
                // 已到最后一页时关闭上拉加载
                if (currentPage >= totalPage) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
                activity.listView.setPullRefreshEnable(true);
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                // pageNo advances only after a successful page, so a failed load-more asks for the
                // same page next time.
                activity.pageNo++;
                activity.shopAdapter.notifyDataSetChanged();
                return;
            }
            // Any returnFlag other than 1 shows the server message. The list controls are then
            // reset below without changing pageNo.
            ToastUtil.show(returnMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a server failure or a parse error: refresh is re-enabled and both indicators
        // are stopped so that the list is not left loading.
        activity.listView.setPullRefreshEnable(true);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.shopAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onRefresh() {
        pageNo = 1;
        // Load-more is turned off during a refresh; onShopsResponse turns it back on only if more
        // pages remain.
        listView.setPullLoadEnable(false);
        loadShops();
    }

    @Override
    public final void onLoadMore() {
        // Refresh is blocked while the next page loads and is re-enabled in onShopsResponse.
        listView.setPullRefreshEnable(false);
        loadShops();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
