/*
 * Shows the coupon list for the current city and lets the user change city. On view creation it
 * restores the saved city from preferences, reloads when needed, and schedules a CityCheckTask.
 * Refresh and load-more both call requestCoupons, whose CouponResponseHandler fills
 * MainActivity.cityItems, advances MainActivity.cityPageNo and resets the list state. The current
 * city, item list, page number and load-more flag are static fields of MainActivity shared with
 * the other classes here, so they outlive a recreated fragment.
 */
package com.zaltatia.qizhuang.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.common.CityActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

public class CouponFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
    TextView cityText;
    CouponAdapter adapter;
    XListView listView;
    /**
     * Set by ItemClickListener before it starts the detail screen.
     */
    Intent intent;

    @Override
     public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.coupon_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("KaQuanFragment.onViewCreated...");
        cityText=(TextView) view.findViewById(R.id.left_text);
        listView = (XListView) view.findViewById(R.id.huodong_list);

        // The adapter wraps the shared list itself, so a list cached by an earlier fragment shows
        // at once.
        adapter = new CouponAdapter(this, MainActivity.cityItems);
        listView.setAdapter(adapter);
        cityText.setOnClickListener(this);
        listView.setXListViewListener(this);
        listView
                .setOnItemClickListener(new ItemClickListener(this));

        CityInfo savedCity = new CityInfo();

        savedCity.code = DisplayUtil.getPrefs(getActivity()).getString("cityId",
                "");
        savedCity.simpleName = DisplayUtil.getPrefs(getActivity()).getString(
                "cityName", "全部");

        // Reload when nothing is cached yet or the saved city has changed
        if (MainActivity.cityItems.size() <= 0) {
            MainActivity.locationCity = savedCity;
            listView
                    .startRefresh();
        } else if (!MainActivity.locationCity.code.equals(savedCity.code)) {
            // For example, with a cached list for code A and preferences holding code B, the saved
            // city wins and the list is reloaded.
            MainActivity.locationCity = savedCity;
            listView
                    .startRefresh();
        }
        cityText.setText("" + MainActivity.locationCity.simpleName);
        // Load-more is enabled only if the last response reported more pages.
        listView.setPullLoadEnable(MainActivity.cityLoading);
        listView.setPullRefreshEnable(true);

       this.checkCity();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_text:
                intent = new Intent(getActivity(),
                        CityActivity.class);
                // Request code 1 is matched in onActivityResult.
                this.startActivityForResult(intent, 1);
                DialogUtil.applyForwardTransition(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picked city replaces the shared one but is not written to the cityId
                    // preference, unlike a switch made in CitySwitchListener.
                    MainActivity.locationCity = (CityInfo) data.getSerializableExtra("info");
                    cityText.setText("" + MainActivity.locationCity.simpleName);
                    listView.startRefresh();
                    break;

            }

        }

    }

    Handler handler = new Handler();

    /** Compares the located city with the selected one shortly after the view is shown. */
    public final void checkCity() {
        // The 100 ms delay posts the check to the handler instead of running it inside
        // onViewCreated.
        handler.postDelayed(new CityCheckTask(this), 100);
    }

    private boolean destroyed = false;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops requestCoupons from sending requests once the fragment is destroyed.
        destroyed = true;
    }

    private String pageNo = "0";

    private void requestCoupons() {
        if(!destroyed){
            // COUPON_LIST is formatted with the current city code and the page to fetch.
            HttpUtil.get(String.format(ApiUrls.COUPON_LIST,
                    MainActivity.locationCity.code, MainActivity.cityPageNo),
                    new CouponResponseHandler(this)
                    );
        }
    }

    @Override
    public final void onRefresh() {
        // A refresh starts again from page 1. Load-more stays off until the response tells whether
        // more pages exist.
        MainActivity.cityPageNo = 1;
        MainActivity.cityLoading = false;
        listView.setPullLoadEnable(false);
        this.requestCoupons();
    }

    @Override
    public final void onLoadMore() {
        // Pull-to-refresh is off while a page loads. Both a successful response and
        // RefreshFailureTask turn it back on.
        listView.setPullRefreshEnable(false);
        this.requestCoupons();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

}
