/*
 * Builds the personal-centre screen. onViewCreated looks up the entry rows and routes every click
 * to onClick, which opens the matching activity with a forward transition or, for the version row,
 * starts an update check. onResume redraws the header from MyApp.currentUser and, when a phone is
 * on record, posts a login whose UserInfoResponseHandler replaces MyApp.currentUser, so refreshed
 * data appears on the next onResume. The progressDialog field is package-visible so both response
 * handlers can close it.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.shangcheng.KaBaoActivity;
import com.zaltatia.qizhuang.ui.shangcheng.MyDiKouQuanActivity;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.RequestParams;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private ImageView avatarImage;
    private TextView versionText;
    private TextView incomeText;
    private TextView couponText;
    private TextView mallCodeText;
    private TextView cartText;
    private TextView recordText;
    private TextView nickNameText;
    private TextView cardText;
    private TextView aboutText;
    private TextView orderText;
    private TextView cashText;
    private TextView idText;
    private RelativeLayout profileLayout;
    /**
     * Created only by the version row in onClick and null until then, which is why the response
     * handlers check it for null before dismissing.
     */
    ProgressDialog progressDialog;
    /**
     * Reused by every navigation case in onClick; it only holds the last intent started.
     */
    private Intent intent;
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params on the root of fragment_mine are not
        // resolved against a container.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileLayout = (RelativeLayout) view.findViewById(R.id.profileLayout);
        avatarImage = (ImageView) view.findViewById(R.id.avatarImage);
        idText = (TextView) view.findViewById(R.id.idText);
        nickNameText = (TextView) view.findViewById(R.id.nickNameText);
        orderText = (TextView) view.findViewById(R.id.orderText);
        cartText = (TextView) view.findViewById(R.id.cartText);
        couponText = (TextView) view.findViewById(R.id.couponText);
        cardText = (TextView) view.findViewById(R.id.cardText);
        incomeText = (TextView) view.findViewById(R.id.incomeText);
        recordText = (TextView) view.findViewById(R.id.recordText);
        cashText = (TextView) view.findViewById(R.id.cashText);
        versionText = (TextView) view.findViewById(R.id.versionText);
        mallCodeText = (TextView) view.findViewById(R.id.mallCodeText);
        aboutText = (TextView) view.findViewById(R.id.aboutText);

        // All eleven views share this fragment as their listener, and onClick tells them apart by
        // view id.
        profileLayout.setOnClickListener(this);
        orderText.setOnClickListener(this);
        cartText.setOnClickListener(this);
        couponText.setOnClickListener(this);
        cardText.setOnClickListener(this);
        incomeText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        cashText.setOnClickListener(this);
        versionText.setOnClickListener(this);
        mallCodeText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Expects currentUser to be set and its user code, level and phone strings to be non-null,
        // since all three are dereferenced without checks.
        UserInfo currentUser = MyApp.currentUser;
        // A code made only of whitespace counts as missing. For example, "  " trims to length 0
        // and shows the fallback text instead of an ID.
        if (currentUser.getUserCode().trim().length() <= 0) {
            idText.setText("绑定推荐人可获得ID");
        } else {
            idText.setText("ID：" + currentUser.getUserCode().trim());
        }
        // Avatar and nickname are only set when present; otherwise the views keep what they
        // already show.
        if (!TextUtils.isEmpty(currentUser.getPicture())) {
            MyApp.displayImageWithPlaceholder(currentUser.getPicture(), avatarImage, R.drawable.photo);
        }
        if (!TextUtils.isEmpty(currentUser.getNickName())) {
            nickNameText.setText(currentUser.getNickName());
        }
        String userLevel = MyApp.currentUser.getUserLevel();
        // Levels "1" and "2" get the income, withdrawal-record and cash rows plus the withdrawable
        // amount; any other level hides all three rows.
        if(userLevel.equals("1")||userLevel.equals("2")){
            incomeText.setVisibility(View.VISIBLE);
            recordText.setVisibility(View.VISIBLE);
            cashText.setVisibility(View.VISIBLE);
            String userMoney = MyApp.currentUser.getUserMoney();
            // The amount is inserted as-is into HTML and rendered by Html.fromHtml, so for money
            // "12.50" the value 12.50 appears inside the grey ff555555 span.
            String incomeHtml = String.format("我的收入<font color=\"#ff555555\">（可提现金额%s元）</font>",userMoney);
            incomeText.setText(Html.fromHtml(incomeHtml));
        }else {
            incomeText.setVisibility(View.GONE);
            recordText.setVisibility(View.GONE);
            cashText.setVisibility(View.GONE);
        }
        if (MyApp.currentUser.getPhone().length() > 0) {
            // log in again with the saved phone and password to refresh the user info
            final String phone = MyApp.currentUser.getPhone();
            // The password comes from the "pw" preference that PhoneFragmentHandler writes after a
            // successful bind; an empty string is sent if none is saved.
            String password = DisplayUtil.getPrefs(getActivity()).getString("pw","");
            StringBuilder url = new StringBuilder();
            url.append("http://www.shop.example/mmlogin.do?");
            url.append("phone=");
            // The phone goes URL-encoded in the query string, while the password travels in the
            // POST body.
            url.append(Uri.encode(phone));
            RequestParams params = new RequestParams();
            params.put("password", password);
            // Nothing here waits for the reply. The handler only updates MyApp.currentUser and the
            // stored copy.
            HttpUtil.post(url.toString(), params, new UserInfoResponseHandler(this));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profileLayout:
                // The cast assumes the fragment is hosted by MainActivity. Starting from the
                // activity means its onActivityResult receives request code 1.
                MainActivity mainActivity = (MainActivity) getActivity();
                Intent profileIntent = new Intent(mainActivity.getBaseContext(),PersonalActivity.class);
                // Passes the PersonalInfoFragment Class object as a Serializable extra, keyed by
                // PersonalActivity's class name.
                profileIntent.putExtra(PersonalActivity.class.getName(), PersonalInfoFragment.class);
                mainActivity.startActivityForResult(profileIntent, 1);
                DialogUtil.applyForwardTransition(mainActivity);

                break;
            case R.id.orderText:
                //我的订单
                intent = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.cartText:
                //我的购物车
                intent = new Intent(getActivity(), MyShoppingCarActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.couponText:
                //我的抵扣券
                intent = new Intent(getActivity(), MyDiKouQuanActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.cardText:
                //我的卡包
                intent = new Intent(getActivity(), KaBaoActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.incomeText:
                //查看我的收入
                intent = new Intent(getActivity(), MyIncomeActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.recordText:
                //提现记录
                intent = new Intent(getActivity(), PresentRecordActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.cashText:
                //立即提现
                if (MyApp.currentUser.getPhone().length() <= 0) {
                    DialogUtil.openBindPhonePage(getActivity());
                } else {
                    intent = new Intent(getActivity(), ImmediateCashActivity.class);
                    startActivity(intent);
                    DialogUtil.applyForwardTransition(getActivity());
                }
                break;
            case R.id.versionText:
                //版本更新
                progressDialog = DialogUtil.showProgressDialog(getActivity(), "正在获取更新信息", true);
                int versionCode = DialogUtil.getVersionCode(getActivity());
                // The CHECK_VERSION format string is filled with the installed version code.
                String url = String.format(ApiUrls.CHECK_VERSION, versionCode);
                Logger.log("url:" + url);
                HttpUtil.get(url, new VersionCheckResponseHandler(this));
                break;
            case R.id.mallCodeText:
                //商城码
                intent = new Intent(getActivity(), MallCodeActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            case R.id.aboutText:
                //关于
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                DialogUtil.applyForwardTransition(getActivity());
                break;
            default:
                break;
        }
    }
}
