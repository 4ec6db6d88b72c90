/*
 * Shows a strip of tappable article-type tabs above a ViewPager of ZiXunOneFragment pages, one
 * page per type. When the view is created, it reuses the type list held in static MainActivity
 * collections if it has entries; otherwise it fetches the types over HTTP, parses the JSON into
 * that list, and then builds the tabs and pages. The per-type maps in MainActivity, keyed by type
 * name, are created here and read again whenever a page is selected. While the fragment is
 * resumed, a Timer sends message 1 to the handler every 3 seconds, and the handler forwards it to
 * the current page's handler unless the user is dragging.
 */
package com.zaltatia.qizhuang.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.qizhuang.common.PagerInfo;
import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiXunFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Holds the tab TextViews; initData clears it and refills it each time it runs.
     */
    private LinearLayout ll;
    private List<TextView> listTextView;
    private MyFragmentPagerAdapter adapter;
    /**
     * Underline under the selected tab, moved by hand in onPageScrolled and hidden until initData
     * has built the tabs.
     */
    private View viewLine;
    private ViewPager vp;
    private TimerTask task;
    private Timer timer;
    private HorizontalScrollView hsv;
    private ProgressBar pb;
    private Handler handler;
    /**
     * Set in onDestroy so that an HTTP response arriving late does not rebuild views in initData.
     */
    private boolean isStop = false;
    private ProgressDialog pd;
    private boolean isScrool = false; //是否允许自动轮播

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("ZiXunFragment.onCreateView...");
        // Cleared on each new view so that initData can run again after a previous instance was
        // destroyed.
        isStop = false;
        return inflater.inflate(R.layout.fragment_wenzhang, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("ZiXunFragment.onViewCreated...len:"+ MainActivity.ziXunListType.size());

        initHandler();
        initView(view);
        setListener();

        // With no cached types, the spinner stays visible until dealZiXunTypeData finishes or the
        // request fails.
        if(MainActivity.ziXunListType.size()<=0){
            pb.setVisibility(View.VISIBLE);
            getZiXunTypeData();
        }else{
            pb.setVisibility(View.GONE);
            // Reuses the cached page fragments; initData still runs to rebuild the tabs, and
            // because listFragment is non-empty it adds no pages.
            adapter = new MyFragmentPagerAdapter(MainActivity.listFragment, getChildFragmentManager());
            vp.setAdapter(adapter);
            vp.setCurrentItem(0);
            initData();
        }
    }
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        // Guards against get(index) on an empty page list while the types are
                        // still loading.
                        if(MainActivity.listFragment.size()>0){
                            int index = vp.getCurrentItem();
                            ZiXunOneFragment fragment = MainActivity.listFragment.get(index);
                            fragment.handler.sendEmptyMessage(1);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
    private void initView(View v){
        hsv = (HorizontalScrollView) v.findViewById(R.id.hsv_fragmentZiXun_);
        ll = (LinearLayout) v.findViewById(R.id.ll_fragmentWenZhang_);
        viewLine = v.findViewById(R.id.view_fragmentZiXun_line);
        viewLine.setVisibility(View.GONE);
        vp = (ViewPager) v.findViewById(R.id.viewpager_fragmentZiXun_);
        pb = (ProgressBar) v.findViewById(R.id.pb_fragmentZiXun_);

    }
    private void setListener(){
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Logger.log("ZiXunFragment.onPageSelected...0");
                int len = MainActivity.ziXunListType.size();
                // The modulo maps the pager position into the type list, e.g. with 5 types
                // position 7 gives type 2.
                ZiXunTypeInfo info = MainActivity.ziXunListType.get(position%len);
                // PULL_DOWN_REFRESH makes the page fetch its own data. It is sent only when the cached
                // item list for that type is empty.
                if(MainActivity.ziXunMapItem.get(info.name).size()<=0){ //如果数据为空,联网获取
                    Logger.log("ZiXunFragment.onPageSelected...1");
                    MainActivity.listFragment.get(position%len).handler.sendEmptyMessage(ZiXunOneFragment.PULL_DOWN_REFRESH);
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each tab is 70dp wide and the underline is 35dp, so the 17.5dp offset centres
                // it: at density 2, position 1 and offset 0.5 give l=245, r=315, t=96, b=100.
                int t = (int) (48* ConfigPhone.density);
                int b = (int) (50* ConfigPhone.density);
                int l = (int) (70* ConfigPhone.density *(position+positionOffset)+17.5* ConfigPhone.density);
                int r = (int) (l+35* ConfigPhone.density);
                viewLine.layout(l,t,r,b);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                //拖动时暂停自动轮播
                switch (state) {
                    // Idle and settling allow the timer ticks through; only dragging pauses them.
                    case ViewPager.SCROLL_STATE_IDLE:
                        isScrool = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrool = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrool = true;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tab ids are 10000 plus the tab index (set in initData), so the third tab, id 10002,
        // selects page 2; ids outside that range are ignored.
        if(v.getId()<10000+ MainActivity.ziXunListType.size()&&v.getId()>=10000){
            vp.setCurrentItem(v.getId() - 10000);
        }else{

        }
    }

    private void initData(){
        Logger.log("ZiXunFragment.initData...:"+isStop);
        if(!isStop){
        listTextView = new ArrayList<TextView>();
        int len = MainActivity.ziXunListType.size();
        ll.removeAllViews();
        boolean isadd = false;

        // Pages are created only when the list is empty, so repeated initData calls never add
        // duplicate fragments.
        if(MainActivity.listFragment.size()<1){
            isadd=true;
        }
        for(int i=0;i<len;i++){
            // Because i is always below len, the modulo leaves i unchanged.
            ZiXunTypeInfo info = MainActivity.ziXunListType.get(i%len);
            if(isadd){
                MainActivity.listFragment.add(new ZiXunOneFragment(info));
            }
            //往pagerInfoMap中加入数据
            if(!MainActivity.pagerInfoMap.containsKey(info.name)){
                MainActivity.pagerInfoMap.put(info.name,new PagerInfo());
            }
            if(!MainActivity.ziXunMapImage.containsKey(info.name)){
                MainActivity.ziXunMapImage.put(info.name,new ArrayList<>());
            }
            if(!MainActivity.ziXunMapItem.containsKey(info.name)){
                MainActivity.ziXunMapItem.put(info.name,new ArrayList<>());
            }

            TextView tv = new TextView(getActivity());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            // The 70dp width must match the constant used for the underline position in
            // onPageScrolled.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (70.0F* ConfigPhone.density),LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tv.setText(""+info.name);
            ll.addView(tv);
            tv.setId(i+10000);
            tv.setOnClickListener(this);
        }
            viewLine.setVisibility(View.VISIBLE);
            // A fresh adapter is built over the same shared fragment list on each call.
            adapter = new MyFragmentPagerAdapter(MainActivity.listFragment, getChildFragmentManager());
            vp.setAdapter(adapter);
            vp.setCurrentItem(0);
            // Index 0 exists only when at least one type was loaded; with none, no page is loaded.
            if(len<=0) return;
            ZiXunTypeInfo info = MainActivity.ziXunListType.get(0);
            if(MainActivity.ziXunMapItem.get(info.name).size()<=0){ //如果数据为空,联网获取
                MainActivity.listFragment.get(0).handler.sendEmptyMessage(ZiXunOneFragment.PULL_DOWN_REFRESH);
            }
        }
    }
    private void getZiXunTypeData(){
        // The success callback posts to handler, which was created on the thread that ran
        // onViewCreated, so parsing and view updates run there.
        HttpUriRequest req = HttpTool.getHttpUriRequest(HttpTool.GET_ZI_XUN_TYPE,null,null,"get");
        HttpTool.request(getActivity(), req, new ResultInterface() {
            @Override
            public void success(String data) {
                ZiXunFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dealZiXunTypeData(data);
                    }
                });
            }
            @Override
            public void failed(int errorCode, String errorMsg) {
                pb.setVisibility(View.GONE);
            }
        });
    }
    private void dealZiXunTypeData(String data){
        Logger.log("dealZiXunTypeData.data:"+data);
        try {
            JSONObject obj = new JSONObject(data);
            // Expects {"allTypes":[{"id":...,"name":...},...]}; types are appended to the static
            // list without clearing it first, and an exception partway through keeps the types
            // already added and skips initData.
            JSONArray allTypes = obj.getJSONArray("allTypes");
            int len = allTypes.length();
            for(int i=0;i<len;i++){
                ZiXunTypeInfo info = new ZiXunTypeInfo();
                JSONObject item = allTypes.getJSONObject(i);
                info.id = item.getString("id");
                info.name = item.getString("name");
                MainActivity.ziXunListType.add(info);
            }
            initData();
            // The spinner is hidden only after a full successful parse, or in failed for a failed
            // request. A parse error leaves it showing.
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        Logger.log("ZiXunFragment.onStop...");
        super.onStop();

    }

    @Override
    public void onDestroy() {
        Logger.log("ZiXunFragment.onDestroy...");
        super.onDestroy();
        // isStop is set before the timer is cancelled, which blocks any initData still pending
        // from an HTTP reply.
        isStop=true;
        timer.cancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        isScrool = true;
        // A cancelled java.util.Timer cannot schedule again, so each resume creates a new Timer
        // and task.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread; the Message carries the tick over to handler's
                // thread.
                if(isScrool){
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        // First tick after 3000 ms, then one every 3000 ms until the timer is cancelled.
        timer.schedule(task,3000,3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while the fragment is not in the foreground; onResume starts a new
        // timer.
        timer.cancel();
        isScrool = false;
    }

    /**
     * Single-method callback type; nothing in this class implements or calls it.
     */
    public interface DataExchange {
        public void exchange();
    }
    /**
     * Serves the shared MainActivity fragment list as pages; the constructor takes a raw List and
     * stores it in a typed field.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<ZiXunOneFragment> list;

        public MyFragmentPagerAdapter(List list, FragmentManager fm) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Fragment getItem(int position) {
            Logger.log("getItem:"+position);
            // Returns the existing instance instead of building one, since FragmentPagerAdapter
            // calls getItem only for pages not already held by the FragmentManager.
            return list.get(position);
        }
        @Override
        public int getItemPosition(Object object) {
            // The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps the pages
            // already attached.
            return super.getItemPosition(object);
        }

    }
}
