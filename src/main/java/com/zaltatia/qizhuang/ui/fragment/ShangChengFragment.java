/*
 * Shows the mall tab: a header with the user's points and shortcut rows, above a pull-to-refresh
 * list of hot goods. A refresh resets MainActivity.pageNo to 1 and fetches the mall data, whose
 * "hot" page replaces MainActivity.listHot. Load-more fetches the page in MainActivity.pageNo and
 * appends it. Both parsers run through the shared handler, set load-more from the server's pageNo
 * against totalPage, and advance MainActivity.pageNo on success. On each resume a logged-in user's
 * points are shown and a sign-in call refreshes and saves the scores. That call can also cache an
 * opening banner image.
 */
package com.zaltatia.qizhuang.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.QzApplication;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.tools.ImageLoad;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.tools.ToastUtils;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.ui.personal.MyOrderActivity;
import com.zaltatia.qizhuang.ui.personal.MyShoppingCarActivity;
import com.zaltatia.qizhuang.ui.shangcheng.DiKouQuanActivity;
import com.zaltatia.qizhuang.ui.shangcheng.KaBaoActivity;
import com.zaltatia.qizhuang.ui.shangcheng.PointsInfoActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mall tab. It shows a header with points and shortcuts above a list of hot goods. The goods live
 * in the shared MainActivity.listHot, and the next page to fetch is MainActivity.pageNo,
 * so both outlive this fragment's view.
 */
public class ShangChengFragment extends BaseFragment implements View.OnClickListener, XListViewListener {
    public interface DataExchange{
        public void exchange();
    }

    /**
     * Header layout that is inflated in initView and added to the list ahead of the goods. It
     * shifts every item position by one more, as the item click handler relies on.
     */
    private View viewHead;
    private XListView xlv;
    /**
     * Wraps MainActivity.listHot by reference, so any clear or add on that list shows up here
     * after notifyDataSetChanged.
     */
    private MylistViewAdapter adapterListView;

    private ImageView ivTop;
    private LinearLayout llPoints, llShoppingCar, llOrder, llPointsSearch, llPointGet;
    private TextView tvPoints;
    /**
     * Holds only the most recently built intent; each click overwrites it before starting an
     * activity.
     */
    private Intent intent;

    private boolean isFirst = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.log("ShangChengFragment.onCreateView...");
        // With a null parent the root's layout_* attributes from the XML are not applied; the
        // fragment container sizes the view.
        return inflater.inflate(R.layout.fragment_shangcheng, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("ShangChengFragment.onViewCreated..." + isFirst);
        initView(view);
        setListener();
        // The goods list is shared and outlives this view, so coming back to the tab with goods
        // already loaded skips the network and shows the kept items straight away.
        if (MainActivity.listHot.size() < 1){
            xlv.startRefresh();
        }
    }

    private void initView(View v){
        viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.xlistview_shangcheng_header, null);
        ivTop = (ImageView) viewHead.findViewById(R.id.iv_shangcheng_top);
        llPoints = (LinearLayout) viewHead.findViewById(R.id.ll_shangcheng_points);
        tvPoints = (TextView) viewHead.findViewById(R.id.tv_shangcheng_points);
        llShoppingCar = (LinearLayout) viewHead.findViewById(R.id.ll_shangcheng_shoppingcar);
        llOrder = (LinearLayout) viewHead.findViewById(R.id.ll_shangcheng_order);
        llPointsSearch = (LinearLayout) viewHead.findViewById(R.id.ll_shangcheng_pointsSearch);
        llPointGet = (LinearLayout) viewHead.findViewById(R.id.ll_shangcheng_pointsGet);

        // A width of 0 means ConfigPhone has not been set up yet; init must run first or the
        // header height below would come out as 0.
        if (ConfigPhone.screenWidth == 0){
            ConfigPhone.init(getActivity());
        }
        // The banner keeps a 640:300 ratio to the screen width. Multiplying before dividing keeps
        // integer precision: for 720 px, 720 * 300 / 640 = 337, while 300 / 640 alone would be 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ConfigPhone.screenWidth * 300 / 640);
        ivTop.setLayoutParams(params);

        xlv = (XListView) v.findViewById(R.id.shangcheng_list);
        // On older platform versions ListView throws if a header is added after setAdapter, so
        // this call has to come first.
        xlv.addHeaderView(viewHead);
        xlv.setPullRefreshEnable(true);
        // The starting load-more state comes from the shared MainActivity.loading flag; the
        // parsers later set it from the server's page counts.
        xlv.setPullLoadEnable(MainActivity.loading);
        adapterListView = new MylistViewAdapter(MainActivity.listHot);
        xlv.setAdapter(adapterListView);

    }



    private void setListener(){
        llPoints.setOnClickListener(this);
        llShoppingCar.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        llPointsSearch.setOnClickListener(this);
        llPointGet.setOnClickListener(this);
        xlv.setXListViewListener(this);
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's own header and viewHead come before the items
                if (position > 1) {
                    // Subtracting the two header rows maps the first goods row, position 2, to
                    // index 0 of MainActivity.listHot.
                    ShangChengInfo info = MainActivity.listHot.get(position - 2);
                    intent = new Intent(getActivity(), ShangPinInfoActivity.class);
                    intent.putExtra("isPoints", false);
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            }
        });

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shangcheng_points:  {
                // A logged-out user is sent to the personal page prompt instead of the points
                // details.
                if (!MyApp.loggedIn) {
                    DialogUtil.openPersonalPage(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), PointsInfoActivity.class));
                }
            }break;
            case R.id.ll_shangcheng_shoppingcar: {
                // The cart and orders are gated on a non-empty user id, while the points entries
                // are gated on MyApp.loggedIn.
                if (MyApp.currentUser.getId() == null || MyApp.currentUser.getId().length() < 1) {
                    DialogUtil.openPersonalPage(getActivity());
                } else  {
                    intent = new Intent(getActivity(), MyShoppingCarActivity.class);
                    startActivity(intent);
                }
            }break;
            case R.id.ll_shangcheng_order: {
                // Same user-id check as the cart entry, so an empty id opens the personal page
                // prompt.
                if (MyApp.currentUser.getId() == null || MyApp.currentUser.getId().length() < 1) {
                    DialogUtil.openPersonalPage(getActivity());
                } else {
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                }
            }break;
            case R.id.ll_shangcheng_pointsSearch:{
                if (!MyApp.loggedIn) {
                    DialogUtil.openPersonalPage(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), DiKouQuanActivity.class));
                }
            }break;
            case R.id.ll_shangcheng_pointsGet: {
                if (!MyApp.loggedIn) {
                    DialogUtil.openPersonalPage(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), KaBaoActivity.class));
                }
            }break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resetting the page first means the successful parse bumps pageNo to 2, and the next
        // load-more then asks for page 2.
        MainActivity.pageNo = 1;
        getShangChengData();
    }

    @Override
    public void onLoadMore() {
        // The next page is the one in MainActivity.pageNo. Each successful parse moves it
        // on by one.
        getHotData();
    }

    /**
     * Network callbacks post their parsing here so the list and views are updated on this
     * handler's thread. The handler is also passed to ImageLoad in getView. A what of 100 redraws
     * every visible row; any other value is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.log("ShangChengFragment.what:" + msg.what);
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    adapterListView.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Serves goods from the list it was built with, which is MainActivity.listHot.
     */
    private class MylistViewAdapter extends BaseAdapter {
        private List<ShangChengInfo> items;

        public MylistViewAdapter(List list) {
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The position here counts goods only; the list view keeps its header rows out of the
            // adapter's positions.
            ShangChengInfo item = items.get(position);
            HolderView holder;
            // Rows are recycled: a new row is inflated and its views cached in a holder tag only
            // when no old row is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_shangcheng_xsclv, null);
                holder = new HolderView();
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_itemShangChengXsclv_);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_itemShangChengXsclv_title);
                convertView.setTag(holder);

                // The picture is made square-ish at half the screen width, for example 360 px tall
                // on a 720 px screen. If the width is still unknown, the layout's own size is
                // kept.
                if (ConfigPhone.screenWidth > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ConfigPhone.screenWidth / 2);
                    holder.iv.setLayoutParams(params);
                }
            } else {
                holder = (HolderView) convertView.getTag();
            }
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            holder.tvTitle.setText("" + item.name);
            // When no bitmap is returned, the placeholder drawable is shown so a recycled row
            // never keeps the previous item's picture.
            Bitmap bitmap = ImageLoad.getInstance().getSmallBitmap(handler, parent.getContext(), ConfigPhone.SMALL_IMAGE_ROOT_DIRECTORY, item.logo);
            if (bitmap == null) {
                holder.iv.setImageResource(R.drawable.iv_item);
            } else {
                holder.iv.setImageBitmap(bitmap);
            }
            return convertView;
        }
    }

    private class HolderView {
        public ImageView iv;
        public TextView tvTitle;
    }


    private void getShangChengData() {
        // Asks for the combined mall data with no extra parameters, using the "get" method.
        HttpUriRequest req = HttpTool.getHttpUriRequest(HttpTool.GET_SHANG_CHENG, null, null, "get");
        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(final String data) {
                // The parse is posted to the handler so listHot and the list view are changed on
                // the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dealShangChengData(data);
                    }
                });
            }

            @Override
            public void failed(int errorCode, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a failed refresh both indicators stop, refresh stays possible, and
                        // load-more is switched off until a refresh succeeds.
                        xlv.stopLoadMore();
                        xlv.stopRefresh();
                        xlv.setPullRefreshEnable(true);
                        xlv.setPullLoadEnable(false);
                    }
                });
            }
        });
    }



    /**
     * Rebuilds the shared goods list from the "hot" page nested inside the mall response.
     */
    private void dealShangChengData(String data) {
        Logger.log("data:" + data);
        // The list is cleared before parsing. If the JSON is malformed, the list keeps only the
        // items parsed before the exception, and load-more is turned off as after a failure.
        MainActivity.listHot.clear();
        try {
            JSONObject json = new JSONObject(data);
            JSONObject hot = json.getJSONObject("hot");
            // getInt and getString throw JSONException when a key is missing, so every field read
            // here must be present. Only pageNo and totalPage are used afterwards.
            int flag = hot.getInt("returnFlag");
            String msg = hot.getString("returnMsg");
            int pageNo = hot.getInt("pageNo");
            int pageSize = hot.getInt("pageSize");
            int totalPage = hot.getInt("totalPage");
            int totalCount = hot.getInt("totalCount");
            JSONArray returnList = hot.getJSONArray("returnList");
            ShangChengInfo info;
            JSONObject one;
            int len = returnList.length();
            for (int i = 0; i < len; i++) {
                info = new ShangChengInfo();
                one = returnList.getJSONObject(i);
                // Each item must carry a commodityType object. Only this refresh parse fills
                // integral and soldCount; items added by load-more leave those fields unset.
                JSONObject commodityType = one.getJSONObject("commodityType");
                info.integral = commodityType.getString("integral");
                info.accessPoints = one.getString("accessPoints");
                info.coltime = one.getString("coltime");
                info.content = one.getString("content");
                info.deductionPoints = one.getString("deductionPoints");
                info.id = one.getString("id");
                info.inventory = one.getInt("inventory");
                info.logo = one.getString("logo");
                info.name = one.getString("name");
                info.originalPrice = one.getString("originalPrice");
                info.vipPrice = one.getString("vipPrice");
                info.phone = one.getString("phone");
                info.pic1 = one.getString("pic1");
                info.pic2 = one.getString("pic2");
                info.pic3 = one.getString("pic3");
                info.playPic = one.getString("playPic");
                info.price = one.getString("price");
                info.shelf = one.getString("shelf");
                info.type = one.getString("type");
                info.soldCount = one.getString("soldCount");
                Logger.log("one:" + one.toString());


                // These three fields are optional and default to 0, unlike the required getString
                // fields above.
                info.cdyType = one.optInt("cdyType", 0);
                info.maxCouponMoney = one.optInt("maxCouponMoney", 0);
                info.buyTimes = one.optInt("buyTimes", 0);
                MainActivity.listHot.add(info);
            }
            // Uses the server's page number, not MainActivity.pageNo. For example, page 1 of 3
            // keeps load-more on, and page 3 of 3 turns it off.
            if (pageNo >= totalPage) {
                xlv.setPullLoadEnable(false);
            } else  {
                xlv.setPullLoadEnable(true);
            }
            xlv.stopRefresh();
            xlv.stopLoadMore();
            // The index advances only after a page has parsed in full, so a failed page is asked
            // for again.
            MainActivity.pageNo++;
            adapterListView.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            xlv.stopLoadMore();
            xlv.stopRefresh();
            xlv.setPullLoadEnable(false);
            // Redraws so the list shows whatever the clear and the partial parse left in it.
            adapterListView.notifyDataSetChanged();
        }
    }

    private void getHotData() {
        String url = HttpTool.GET_HOT_SHANG_PING;
        // MainActivity.pageNo is filled into the URL template, so the request is for the page
        // recorded after the last success.
        HttpUriRequest req = HttpTool.getHttpUriRequest(String.format(url, MainActivity.pageNo), null, null, "get");
        HttpTool.request(getActivity(), req, new ResultInterface() {

            @Override
            public void success(final String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dealHotData(data);
                    }
                });
            }

            @Override
            public void failed(int errorCode, final String errorMsg) {
                // A failure only stops the load-more indicator. pageNo is unchanged, so the next
                // pull asks for the same page.
                xlv.stopLoadMore();
            }
        });
    }

    /**
     * The load-more response is itself the page object, not wrapped in "hot" as in the refresh
     * response.
     */
    private void dealHotData(String data) {
        Logger.log("data:" + data);

        try {
            JSONObject hot = new JSONObject(data);
            int flag = hot.getInt("returnFlag");
            String msg = hot.getString("returnMsg");
            int pageNo = hot.getInt("pageNo");
            int pageSize = hot.getInt("pageSize");
            int totalPage = hot.getInt("totalPage");
            int totalCount = hot.getInt("totalCount");
            JSONArray returnList = hot.getJSONArray("returnList");
            ShangChengInfo info;
            JSONObject one;
            List<ShangChengInfo> page = new ArrayList<ShangChengInfo>();
            int len = returnList.length();
            for (int i = 0; i < len; i++) {
                info = new ShangChengInfo();
                one = returnList.getJSONObject(i);
                info.accessPoints = one.getString("accessPoints");
                info.coltime = one.getString("coltime");
                info.content = one.getString("content");
                info.deductionPoints = one.getString("deductionPoints");
                info.id = one.getString("id");
                info.inventory = one.getInt("inventory");
                info.logo = one.getString("logo");
                info.name = one.getString("name");
                info.originalPrice = one.getString("originalPrice");
                info.vipPrice = one.getString("vipPrice");
                info.phone = one.getString("phone");
                info.pic1 = one.getString("pic1");
                info.pic2 = one.getString("pic2");
                info.pic3 = one.getString("pic3");
                info.playPic = one.getString("playPic");
                info.price = one.getString("price");
                info.shelf = one.getString("shelf");
                info.type = one.getString("type");
                // Load-more pages are appended to the end of the list, after what is already
                // loaded, once the whole page has parsed.
                page.add(info);
            }
            MainActivity.listHot.addAll(page);
            if (pageNo >= totalPage) {
                xlv.setPullLoadEnable(false);
            } else {
                xlv.setPullLoadEnable(true);
            }
            xlv.stopRefresh();
            xlv.stopLoadMore();
            // After page 2 is appended the counter becomes 3, ready for the next load-more.
            MainActivity.pageNo++;
            adapterListView.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // A bad page changes nothing but the indicator. Load-more keeps its last state, so the
            // same page can be tried again.
            xlv.stopLoadMore();
        }
    }


    /**
     * Calls the sign-in endpoint with the current user's id filled into the URL template, using a
     * new AsyncHttpClient each time.
     */
    private void signInScore()  {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = HttpTool.SIGNIN_SUCCESS;
        url = String.format(url, MyApp.currentUser.getId());
        client.get(url,  new JsonHttpResponseHandler() {

            // A failed sign-in is ignored; the points text keeps the cached score set in onResume.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  final JSONObject response) {
                Logger.log(response.toString());

                // Parsing and view updates are posted to the fragment's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Every key read here is required; a missing one ends the parse at
                            // that point with a JSONException.
                            int returnFlag = response.getInt("returnFlag");
                            String returnMsg = response.getString("returnMsg");
                            int score = response.getInt("score");
                            int allScore = response.getInt("allScore");
                            int usedScore = response.getInt("usedScore");
                            int validScore = response.getInt("validScore");

                            // Scores are stored as strings and saved before the banner is read, so
                            // a missing or broken banner object does not lose the score update.
                            MyApp.currentUser.setAllScore("" + allScore);
                            MyApp.currentUser.setValidScore("" + validScore);
                            UserInfoStore.save(MyApp.currentUser);
                            tvPoints.setText("" + validScore);

                            JSONObject openBanner = response.getJSONObject("openBanner");
                            // The success toast appears only for a returnFlag of 1; other flags
                            // still update the scores.
                            if (returnFlag == 1) {
                                ToastUtils.showMsg("签到成功" + "  +" + score + "积分");
                            }
                            String pic1 = openBanner.getString("pic1");
                            // The banner address is stored even when it is empty, which replaces
                            // any earlier value.
                            ConfigPhone.getSp(getActivity()).edit().putString("pic1", pic1).commit();
                            if (pic1.length() > 0) {
                                // The name is what follows the last slash. For "a/b.jpg" it becomes
                                // "b.jpg.qz", and this file name decides whether the download is
                                // skipped.
                                String name = pic1.substring(pic1.lastIndexOf("/") + 1);
                                name = name + ".qz";
                                if (name.length() > 0){
                                    File f = new File(ConfigPhone.FIRST_IMAGE_ROOT_DIRECTORY, name);
                                    // The image is downloaded only when no cached file with that
                                    // name exists. A null handler means no message is sent back
                                    // here when it finishes.
                                    if (!f.exists()) {
                                        ImageLoad.getInstance().getBigBitmap(null, getActivity(), ConfigPhone.FIRST_IMAGE_ROOT_DIRECTORY, pic1);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
    }

    /**
     * Runs on every return to the tab, so a logged-in user triggers a sign-in request each time.
     * The cached score shows at once at 35sp and is replaced when the response arrives; otherwise
     * a login prompt shows at 25sp.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("width:" + ConfigPhone.screenWidth);
        if (MyApp.loggedIn) {
            tvPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            tvPoints.setText("" + MyApp.currentUser.getValidScore());
            signInScore();

        } else {
            tvPoints.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            tvPoints.setText("请点击登陆");
        }
    }





}
