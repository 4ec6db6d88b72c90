/*
 * Shows the signed-in user's profile page: an ID line, avatar and nickname header, and menu
 * entries that open other screens, with the three income entries shown only for user levels "1"
 * and "2". onCreateView builds the update prompt and finds the header views; onViewCreated finds
 * the menu entries and makes this fragment their click listener; onResume repaints the header from
 * MyApp.currentUser and then sends a login request whose reply replaces MyApp.currentUser and its
 * stored copy. The update entry fetches a version check, and a "newer version" reply stores the
 * download path in url and shows the prompt. Network callbacks post their work through handler so
 * dialogs, views and the shared user are touched on that handler's thread.
 */
package com.zaltatia.qizhuang.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.QzApplication;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.tools.ToastUtils;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.personal.AboutActivity;
import com.zaltatia.qizhuang.ui.personal.ImmediateCashActivity;
import com.zaltatia.qizhuang.ui.personal.MyHuoDongActivity;
import com.zaltatia.qizhuang.ui.personal.MyIncomeActivity;
import com.zaltatia.qizhuang.ui.personal.MyOrderActivity;
import com.zaltatia.qizhuang.ui.personal.MyShoppingCarActivity;
import com.zaltatia.qizhuang.ui.personal.PresentRecordActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseFragment implements View.OnClickListener{
    private RelativeLayout rlInfo;
    private ProgressDialog pd;
    /**
     * Built once in onCreateView and shown by dealData(JSONObject) only when the server reports a
     * newer version.
     */
    private Dialog dialog;
    private AlertDialog.Builder builder;

    private ImageView imgPhoto;
    private TextView txtName;
    private TextView txtScore;

    //订单,购物车,参加的活动,喜爱的活动
    private TextView tvOrder,tvCar,tvCanJia,tvXinQu;

    //我的收入,提现记录,立即提现
    private TextView tvMyShouRu,tvTiXianJiLu,tvLiJiTiXian;

    //更新,关于
    private TextView tvUpdate,tvAbout;

    //跳转的意图
    private Intent intent;

    /**
     * Download path of the newer version, set by dealData(JSONObject) right before the prompt is
     * shown; the prompt's positive button reads it at click time. update() declares a local url
     * that shadows this field.
     */
    private String url;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment, so the HTTP callbacks post their work there.
     */
    private Handler handler=new Handler();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 建立一个更新提示的对话框
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("已有更新的版本，是否前往下载");
        builder.setNegativeButton("取消", null);
        // The listener reads the url field when clicked, not when the dialog is built, so it opens
        // whatever path dealData stored last.
        builder.setPositiveButton("前往",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 开浏览器
                        DialogUtil.openUrl(getActivity(), url);
                    }
                });
        dialog = builder.create();

        // Inflated with a null parent, so no layout params from container are applied; the menu
        // entries are looked up later in initView.
        View view= inflater.inflate(R.layout.fragment_personal,null);
        imgPhoto = (ImageView) view.findViewById(R.id.imgPhoto);
        txtScore = (TextView) view.findViewById(R.id.txtScore);
        txtName = (TextView) view.findViewById(R.id.txtName);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // MyApp.currentUser, its user code, picture getter result handling aside, and its user
        // level must be non-null here, or these calls throw NullPointerException.
        UserInfo userInfo = MyApp.currentUser;

        // ID
        if (userInfo.getUserCode().trim().length() < 1) {
            txtScore.setText("绑定推荐人可获得ID");
        } else {
            txtScore.setText("ID：" + userInfo.getUserCode().trim());
        }

        // An empty picture path loads nothing, so the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(userInfo.getPicture())) {
            String strPicture = userInfo.getPicture();
            ImageLoader.getInstance().displayImage(
                    "http://www.appserver.example" + strPicture , imgPhoto,QzApplication.options);
        }

        // 名字
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            txtName.setText(userInfo.getNickName());
        }

        // 不是属于级别1或者2的用户
        // 不显示 我的收入,提现记录,立即提现
        String level = MyApp.currentUser.getUserLevel();
        // The comparison is exact, so a level such as " 1" or "3" hides all three income entries.
        if (!level.equals("1") && !level.equals("2")) {
            tvMyShouRu.setVisibility(View.GONE);
            tvTiXianJiLu.setVisibility(View.GONE);
            tvLiJiTiXian.setVisibility(View.GONE);
        } else {
            tvMyShouRu.setVisibility(View.VISIBLE);
            tvTiXianJiLu.setVisibility(View.VISIBLE);
            tvLiJiTiXian.setVisibility(View.VISIBLE);
            // The %s takes the user's money, e.g. "12.50" gives "我的收入（可提现金额12.50元）" with the
            // bracketed part drawn in grey by Html.fromHtml.
            String money = "我的收入<font color=\"#ff555555\">（可提现金额%s元）</font>";
            money = String.format(money, MyApp.currentUser.getUserMoney());
            tvMyShouRu.setText(Html.fromHtml(money));
        }

        // Runs on every resume, so each return to this page sends another login request; the
        // header above was drawn from the user as it was before that reply, and a refreshed user
        // shows on the next resume.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // With an empty phone no request is sent and MyApp.currentUser stays as it is.
        if (MyApp.currentUser.getPhone().length() > 0) {
            String username = MyApp.currentUser.getPhone();
            // The phone travels in the query string while the password, read from shared
            // preferences key "pw" with an empty default, goes as a POST parameter.
            String pw = ConfigPhone.getSp(getActivity()).getString("pw", "");
            StringBuilder url = new StringBuilder();
            url.append("http://www.appserver.example/mmlogin.do?phone=");
            url.append(username);
            RequestParams params = new RequestParams();
            params.put("password", pw);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(url.toString(), params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      final JSONObject response) {
                    // The reply is handed to the handler so dealLoginData changes
                    // MyApp.currentUser on the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealLoginData(response);
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showMsg("绑定失败。");
                            // pd is only created by update(), so this dismisses an update progress
                            // dialog if one is still showing.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 处理数据
     */
    private void dealLoginData(JSONObject data) {
        Logger.log("data:" + data.toString());
        try {
            // getInt and getString throw JSONException for a missing key; the catch below then
            // leaves MyApp.currentUser unchanged.
            int returnFlag = data.getInt("returnFlag");
            String msg = data.getString("returnMsg");
            // Only returnFlag 1 updates the user; any other value is ignored without a message,
            // and msg is not used.
            if (returnFlag == 1) {
                JSONObject info = data.getJSONObject("userInfo");
                MyApp.loggedIn = true;
                // A fresh UserInfo is filled rather than the current one, so fields not set by
                // JsonUtil.fillUserInfo or the config setters keep a new object's values.
                UserInfo user = new UserInfo();
                JsonUtil.fillUserInfo(info, user);
                // If config1 or config2 is missing the JSONException skips the save and the swap,
                // although loggedIn has already been set to true.
                int config1 = data.getInt("config1");
                int config2 = data.getInt("config2");
                user.setConfig1(config1);
                user.setConfig2(config2);
                // Stored first, then made the current user that onResume and onClick read.
                UserInfoStore.save(user);
                MyApp.currentUser = user;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setListener because it assigns the fields setListener uses;
        // onResume also relies on these fields and runs after this method.
        initHandler();
        initView(view);
        setListener();
    }

    private void initHandler() {
    }

    private void initView(View view) {
        rlInfo = (RelativeLayout) view.findViewById(R.id.rl_personal_info);
        tvOrder = (TextView) view.findViewById(R.id.txtOrder);
        tvCar = (TextView) view.findViewById(R.id.txtCart);
        tvCanJia = (TextView) view.findViewById(R.id.txtJoin);
        tvXinQu = (TextView) view.findViewById(R.id.txtFav);
        tvMyShouRu = (TextView) view.findViewById(R.id.txtMyShouRu);
        tvTiXianJiLu = (TextView) view.findViewById(R.id.txtTiXianJiLu);
        tvLiJiTiXian = (TextView) view.findViewById(R.id.txtLiJiTiXian);
        tvUpdate = (TextView) view.findViewById(R.id.txtUpdate);
        tvAbout = (TextView) view.findViewById(R.id.txtAbout);
    }

    private void setListener() {
        rlInfo.setOnClickListener(this);

        tvOrder.setOnClickListener(this);
        tvCar.setOnClickListener(this);
        tvCanJia.setOnClickListener(this);
        tvXinQu.setOnClickListener(this);

        tvMyShouRu.setOnClickListener(this);
        tvTiXianJiLu.setOnClickListener(this);
        tvLiJiTiXian.setOnClickListener(this);

        tvUpdate.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_personal_info:
                ((MainActivity)getActivity()).openPersonalInfo();
                break;
            case R.id.txtOrder://全部订单
                intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.txtCart://购物车
                intent = new Intent(getActivity(), MyShoppingCarActivity.class);
                startActivity(intent);
                break;
            case R.id.txtJoin://参加活动
                intent = new Intent(getActivity(), MyHuoDongActivity.class);
                // The same activity serves both lists; flag 0 asks for joined activities and flag
                // 1 for liked ones.
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
            case R.id.txtFav://喜欢的活动
                intent = new Intent(getActivity(), MyHuoDongActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.txtMyShouRu://我的收入
                intent = new Intent(getActivity(), MyIncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.txtTiXianJiLu://提现记录
                intent = new Intent(getActivity(), PresentRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.txtLiJiTiXian://立即提现
                // Without a bound phone the user is sent to the phone binding page instead of the
                // cash screen.
                if (MyApp.currentUser.getPhone().length() < 1) {
                    DialogUtil.openBindPhonePage(getActivity());
                } else {
                    intent = new Intent(getActivity(), ImmediateCashActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.txtUpdate://更新
                update();
                break;
            case R.id.txtAbout://关于
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void update() {
        pd = DialogUtil.showProgressDialog(getActivity(), "正在获取更新信息", true);
        String url = ApiUrls.CHECK_VERSION;
        // The current version code is formatted into the CHECK_VERSION template's placeholder to
        // build the request URL.
        url = String.format(url, DialogUtil.getVersionCode(getActivity()));
        Logger.log("url:" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                Logger.log("data:" + response.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is handled only while the progress dialog is still showing; if
                        // it was dismissed before the reply came, the response is dropped.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                            dealData(response);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, Header[] headers, final String responseString, Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Logger.log(":" + responseString);
                        // The failure toast shows the HTTP status code and raw response body.
                        ToastUtils.showMsg("失败:" + statusCode + "  :" + responseString);
                    }
                });
            }
        });
    }

    /**
     * Parses a raw JSON string itself and, for returnFlag 2, opens appPath in the browser right
     * away instead of showing the update prompt.
     */
    private void dealData(final String json) {
        try {
            JSONObject obj = new JSONObject(json);
            int returnFlag = obj.getInt("returnFlag");
            String msg = obj.getString("returnMsg");
            // returnFlag 0 and any unknown value show the server's message, 1 means already up to
            // date, 2 means a newer version is available.
            if (returnFlag == 0) {
                ToastUtils.showMsg(msg);
            } else if (returnFlag == 1) {
                ToastUtils.showMsg("已经是最新版本");
            } else if (returnFlag == 2) {
                String version = obj.getString("version");
                String appPath = obj.getString("appPath");

                // 开浏览器
                DialogUtil.openUrl(getActivity(), appPath);
            } else {
                ToastUtils.showMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  处理 更新的json数据
     */
    private void dealData(JSONObject data) {
        Logger.log(data.toString());
        try {
            int returnFlag = data.getInt("returnFlag");
            String msg = data.getString("returnMsg");
            if (returnFlag == 0) {
                ToastUtils.showMsg(msg);
            } else if (returnFlag == 1) {
                ToastUtils.showMsg("已经是最新版本");
            } else if (returnFlag == 2) {
                String version = data.getString("version");
                String appPath = data.getString("appPath");
                // The path is stored before dialog.show() so the positive button, which reads the
                // field later, opens this version's download.
                url = appPath;
                dialog.show();
            } else {
                ToastUtils.showMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
