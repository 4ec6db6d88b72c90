/*
 * Shows a paged list of the current user's activities, either the ones joined or the ones marked
 * as interesting depending on the "flag" extra, and opens a detail screen when a row is tapped.
 * Pull-to-refresh resets the page counter and load-more reuses it. Both go through getHuoDongData,
 * whose HTTP callback posts back onto the handler so that dealHuoDongData can parse the JSON page.
 * That parse appends HuoDongInfo items to the list shared with MyAdapter, advances the page and
 * switches load-more on or off. The handler must exist before any request, so onCreate builds it
 * before wiring the views and listeners.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.common.HuoDongInfo;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.tools.ImageLoad;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.common.HuoDongInfoActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 我的活动界面
 */
public class MyHuoDongActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private XListView xlv;
    private Intent intent;
    /**
     * Backing list shared by reference with MyAdapter; dealHuoDongData changes it and then calls
     * notifyDataSetChanged, so it must not be replaced with a new instance.
     */
    private List<HuoDongInfo> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Read once from the intent in initView; any non-zero value selects the interested list, its
     * title and its URL.
     */
    private int flag = 0;//0代表我参加，1代表我感兴趣
    /**
     * Created in onCreate on the UI thread; HTTP callbacks post through it so list and view
     * updates run there, and it is also handed to ImageLoad.
     */
    private Handler handler;
    /**
     * Next page number to request, starting at 1; onRefresh resets it and each parsed response
     * increments it, so a failed request leaves it unchanged and the same page is asked for again.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_huo_dong);
        initHandler();
        initView();
        setListener();
        xlv.startRefresh();
        // Load-more stays off until a response reports a pageNo below totalPage.
        xlv.setPullLoadEnable(false);
    }

    private void initHandler() {
        handler = new Handler();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        xlv = (XListView) findViewById(R.id.xlv_huoDong_);
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            tvTitle.setText("我参加的活动");
        } else {
            tvTitle.setText("我感兴趣的活动");
        }
        adapter = new MyAdapter(list);
        xlv.setAdapter(adapter);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        xlv.setXListViewListener(this);
        xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from adapter indices here, so position 0 opens
                // nothing and position 3 opens list item 2.
                if (position > 0) {
                    HuoDongInfo info = list.get(position - 1);
                    intent = new Intent(MyHuoDongActivity.this, HuoDongInfoActivity.class);
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes dealHuoDongData clear the list before adding the fresh page.
        index = 1;
        getHuoDongData();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page index now holds, which the previous successful parse has already
        // advanced.
        getHuoDongData();
    }
    /**
     * 活动数据
     */
    private void getHuoDongData() {
        String url = "";
        //获取我参加的活动
        if (flag == 0) {
            url = HttpTool.GET_CAN_JIA_ACTIVITY;
        } else {//获取我感兴趣的活动
            url = HttpTool.GET_XING_QU_ACTIVITY;
        }
        // The URL template takes the page number first and then the current user's id, e.g. page 2
        // on the first load-more after a refresh.
        HttpUriRequest req = HttpTool.getHttpUriRequest(String.format(url, index, MyApp.currentUser.getId()), null, null, "get");
        HttpTool.request(this, req, new ResultInterface() {
            @Override
            public void success(final String data) {
                // Parsing touches the list, the adapter and the views, so it is posted to the
                // UI-thread handler instead of running inside the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dealHuoDongData(data);
                    }
                });
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both spinners are stopped because the same request serves refresh and
                        // load-more; index is not advanced.
                        xlv.stopRefresh();
                        xlv.stopLoadMore();
                    }
                });
            }
        });
    }

    /**
     * 处理数据
     */
    private void dealHuoDongData(String data) {
        // Clearing happens before parsing, so on page 1 the old rows are gone even if the response
        // then fails to parse.
        if (index == 1) {
            list.clear();
        }
        Logger.log("data:" + data);
        try {
            JSONObject json = new JSONObject(data);
            int returnFlag = json.getInt("returnFlag");
            String returnMsg = json.getString("returnMsg");
            // Only returnFlag 1 carries a page; any other value just shows returnMsg, yet index
            // still advances below.
            if (returnFlag == 1) {
                int pageNo = json.getInt("pageNo");
                int pageSize = json.getInt("pageSize");
                int totalPage = json.getInt("totalPage");
                int totalCount = json.getInt("totalCount");
                JSONArray returnList = json.getJSONArray("returnList");
                int len = returnList.length();
                for (int i = 0; i < len; i++) {
                    HuoDongInfo info = new HuoDongInfo();
                    JSONObject one = returnList.getJSONObject(i);
                    JSONObject activityType = one.getJSONObject("activityType");
                    info.id = one.getString("id");
                    info.name = one.getString("name");
                    info.userName = one.getString("userName");
                    info.time = one.getString("time");
                    info.typeName = activityType.getString("name");
                    info.typeId = activityType.getString("id");
                    info.num = one.getString("num");
                    info.address = one.getString("address");
                    Logger.log("address:" + info.address);
                    info.logo = one.getString("logo");
                    info.detail = one.getString("detail");
                    info.interestedNum = one.getString("interestedNum");
                    info.applyNum = one.getString("applyNum");
                    info.userValidity = one.getString("userValidity");
                    // The list being shown already implies one relation, so that one is forced to
                    // "1" and only the other is read from the server.
                    if (flag == 0) {
                        info.userApply = "1";
                        info.userInterested = one.getString("userInterested");
                    } else {
                        info.userApply = one.getString("userApply");
                        info.userInterested = "1";
                    }
                    // Reads pic1, pic2, ... until a key is missing; empty values are skipped
                    // without stopping, so pic1 "a", pic2 "" and pic3 absent yield just ["a"].
                    for (int j = 1; true; j++) {
                        if (one.has("pic" + j)) {
                            String pic = one.getString("pic" + j);
                            if (pic.length() > 0) {
                                info.list.add(pic);
                            }
                        } else {
                            break;
                        }
                    }
                    list.add(info);
                }
                // The size counts every row held, so this fires only when nothing is loaded at
                // all; it closes the screen and returns before the spinners are stopped or index
                // is advanced.
                if (list.size() < 1) {
                    Toast.makeText(this, "暂无活动", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                adapter.notifyDataSetChanged();
                // For example, pageNo 2 with totalPage 2 disables load-more, while pageNo 1 with
                // totalPage 3 enables it.
                if (pageNo >= totalPage) {
                    xlv.setPullLoadEnable(false);
                } else {
                    xlv.setPullLoadEnable(true);
                }
            } else {
                Toast.makeText(this, returnMsg, Toast.LENGTH_SHORT).show();
            }
            xlv.stopRefresh();
            xlv.stopLoadMore();
            ++index;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders HuoDongInfo rows from the list it is given, which is the activity's own list, and
     * reuses inflated rows through a tagged HolderView.
     */
    private class MyAdapter extends BaseAdapter {
        private List<Object> list;

        public MyAdapter(List list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView hv = null;
            HuoDongInfo item = (HuoDongInfo) list.get(position);
            // A new row inflates the layout and caches its child views in a HolderView stored as
            // the tag; recycled rows fetch it back, so every field below must be set again on each
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong_xlv, null);
                hv = new HolderView();
                hv.tvTitle = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_title);
                hv.tvDate = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_date);
                hv.tvType = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_type);
                hv.tvNum = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_num);
                hv.tvAddredd = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_address);
                hv.tvInterestedNum = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_xingqunum);
                hv.tvApplyNum = (TextView) convertView.findViewById(R.id.tv_xlvItemHuoDong_canjianum);
                hv.ivStart = (ImageView) convertView.findViewById(R.id.iv_xlvItemHuoDong_start);
                hv.ivLogo = (ImageView) convertView.findViewById(R.id.iv_xlvItemHuoDong_);
                hv.rl = (RelativeLayout) convertView.findViewById(R.id.rl_xlvItemHuoDong_stamp);
                hv.ivStamp= (ImageView) convertView.findViewById(R.id.iv_xlvItemHuoDong_stamp);
                convertView.setTag(hv);
            } else {
                hv = (HolderView) convertView.getTag();
            }
            hv.tvTitle.setText(item.name + "");
            hv.tvDate.setText(item.time + "");
            hv.tvType.setText("姓名：" + item.typeName);
            hv.tvNum.setText("ID号:" + item.num);
            hv.tvAddredd.setText(item.address + "");
            Logger.log("getView.address:" + item.address);
            hv.tvInterestedNum.setText(item.interestedNum + "");
            hv.tvApplyNum.setText(item.applyNum + "");

            // The ivStart marker shows only when userValidity is exactly "1"; null or any other
            // value hides it.
            if (item.userValidity == null || ! item.userValidity.equals("1")) {
                hv.ivStart.setVisibility(View.GONE);
            } else {
                hv.ivStart.setVisibility(View.VISIBLE);
            }
            // Both counts are parsed as integers, and the stamp shows once applications reach the
            // capacity: applyNum "20" with num "20" shows it, while "19" with "20" hides it.
            if (Integer.parseInt(item.applyNum) >= Integer.parseInt(item.num)) {
                hv.rl.setVisibility(View.VISIBLE);
            } else {
                hv.rl.setVisibility(View.GONE);
            }

            // A null bitmap falls back to the placeholder drawable; the handler and the logo name
            // are passed to ImageLoad along with the small-image directory.
            Bitmap bitmap = ImageLoad.getInstance().getSmallBitmap(handler, parent.getContext()
                    , ConfigPhone.SMALL_IMAGE_ROOT_DIRECTORY, item.logo);
            if (bitmap == null) {
                hv.ivLogo.setImageResource(R.drawable.iv_item);
            } else {
                hv.ivLogo.setImageBitmap(bitmap);
            }
            return convertView;
        }

        /**
         * Caches a row's child views so that getView avoids repeated findViewById lookups on
         * recycled rows.
         */
        private class HolderView {
            private TextView tvTitle;
            private TextView tvDate;
            private TextView tvType;
            private TextView tvNum;
            private TextView tvAddredd;
            private TextView tvInterestedNum;
            private TextView tvApplyNum;
            private ImageView ivStart;
            private ImageView ivLogo;
            private RelativeLayout rl;
            private ImageView ivStamp;
        }

    }

}
