/*
 * Drives the login screen in two ways. A phone and password login posts to the server and is
 * handled by LoginResponseHandler. The QQ, Weibo and WeChat buttons authorize through ShareSDK
 * instead, and onComplete turns the returned profile into a lookup URL and a save-user URL.
 * QueryResponseHandler handles the lookup reply: a known user finishes the activity, and an
 * unknown one is uploaded to thirdPartyUrl by PictureLoadRunnable with registCallback. Fields such
 * as progressDialog, password, rememberBox, userInfo, avatar and thirdPartyUrl are package-visible
 * so these helper classes can read and set them.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.callback.ResultCallback;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ValidateUtils;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;

/**
 * 登录界面Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Read by LoginResponseHandler, which saves its checked state as "remember" after a successful
     * login.
     */
    CheckBox rememberBox;
    private String phone;
    /**
     * Holds the password typed at the last login attempt; LoginResponseHandler writes it to
     * preferences under "pw" when the login succeeds.
     */
    String password;
    /**
     * Set by PictureLoadRunnable to the bitmap loaded from userInfo's picture URL before the
     * registration upload.
     */
    Bitmap avatar;
    /**
     * Built once in onCreateView and reused, shown for each request and dismissed by whichever
     * handler or callback ends that request.
     */
    ProgressDialog progressDialog;
    /**
     * Filled from the third-party profile in onComplete; PictureLoadRunnable later reads its
     * picture and nickname.
     */
    UserInfo userInfo = new UserInfo();

    /**
     * One handler instance per fragment serves every password login; it reaches back into this
     * fragment's fields when a reply arrives.
     */
    private TextHttpResponseHandler loginHandler = new LoginResponseHandler(this);

    private TextHttpResponseHandler queryHandler = new QueryResponseHandler(this);

    /**
     * Passed to ApiUrls.uploadFiles by PictureLoadRunnable, so it receives the reply to
     * registering a new third-party user.
     */
    ResultCallback registCallback = new RegistResultCallback(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 初始化ShareSDK
        ShareSDK.initSDK(getActivity());
        // Logs the name of each platform ShareSDK reports after initialization.
        Platform[] platforms = ShareSDK.getPlatformList();
        for (Platform p : platforms) {
            Log.e("ShareSDK", p.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        ((TextView) getActivity().findViewById(R.id.titleText)).setText("登录");

        // Inflated with a null parent, so the root view's layout parameters are not resolved
        // against a container.
        View loginView = layoutInflater.inflate(R.layout.fragment_login, null);

        phoneEdit = (EditText) loginView.findViewById(R.id.user_account);
        passwordEdit = (EditText) loginView.findViewById(R.id.user_pass);

        loginView.findViewById(R.id.btn_login).setOnClickListener(this);
        rememberBox = (CheckBox) loginView.findViewById(R.id.cb_remember);
        rememberBox.setOnClickListener(this);
        loginView.findViewById(R.id.btn_login_qq).setOnClickListener(this);
        loginView.findViewById(R.id.btn_login_sina).setOnClickListener(this);
        loginView.findViewById(R.id.btn_login_wechat).setOnClickListener(this);
        loginView.findViewById(R.id.btn_register).setOnClickListener(this);
        loginView.findViewById(R.id.fetch_pass).setOnClickListener(this);

        // Creating the dialog and dismissing it at once leaves a ready instance that onClick and
        // authorize can show later.
        progressDialog = DialogUtil.showProgressDialog(getActivity(), "请耐心等待···");
        progressDialog.dismiss();

        // Saved credentials prefill the fields only when the remember flag is set and both stored
        // strings are non-empty; for example, remember true with an empty "pw" leaves every field
        // blank.
        boolean remembered = DisplayUtil.getPrefs(getActivity()).getBoolean("remember", false);
        phone = DisplayUtil.getPrefs(getActivity()).getString("phone", "");
        password = DisplayUtil.getPrefs(getActivity()).getString("pw", "");
        if (remembered && phone.length() > 0 && password.length() > 0) {

            rememberBox.setChecked(remembered);
            phoneEdit.setText(phone);
            passwordEdit.setText(password);
        }
        // The stored values are cleared after prefilling; onClick reads fresh text from the edit
        // fields before each login.
        phone = "";
        password = "";

        return loginView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:

                phone = phoneEdit.getText().toString();
                password = passwordEdit.getText().toString();

                // When either validator rejects the input, nothing happens: no dialog and no
                // request.
                if (ValidateUtils.validatePhone(phone) && ValidateUtils.validatePassword(password)) {

                    // Hides the soft keyboard before the progress dialog appears.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);

                    // The phone goes in the query string and the password in the POST body;
                    // loginHandler receives the reply.
                    String loginUrl = "http://www.service.example/mmlogin.do?phone=" + phone;
                    RequestParams params = new RequestParams();
                    params.put("password", password);

                    progressDialog.show();
                    HttpUtil.post(loginUrl, params, loginHandler);
                }
                break;
            case R.id.cb_remember:
                // Unchecking clears the whole preference file returned by getPrefs, including any
                // stored phone and password. Checking writes nothing here, because the flag is
                // saved only after a successful login.
                if (!rememberBox.isChecked()) {
                    DisplayUtil.getPrefs(getActivity()).edit().clear().commit();
                }
                break;
            // Both navigation cases cast the host to PersonalActivity and pass true through to
            // showFragment.
            case R.id.btn_register:
                ((PersonalActivity) getActivity()).showFragment(RegistFragment.class, null, true);
                break;
            case R.id.fetch_pass:
                ((PersonalActivity) getActivity()).showFragment(ForgotPasswordFragment.class, null, true);
                break;
            case R.id.btn_login_qq:
                authorize(QQ.NAME);
                break;
            case R.id.btn_login_wechat:
                authorize(Wechat.NAME);
                break;
            case R.id.btn_login_sina:
                authorize(SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    /**
     * 授权
     *
     * @param platformName 待授权平台名称
     */
    private void authorize(String platformName) {
        // Returns early without showing the dialog when ShareSDK has no platform registered under
        // the name.
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat == null) {
            Logger.log(platformName + " == null...");
            return;
        }
        plat.SSOSetting(false);
        // 设置分享事件回调
        plat.setPlatformActionListener(this);
        // 授权并获取用户信息
        plat.showUser(null);
        // The dialog stays up after showUser starts, until the query reply, onError or onCancel
        // dismisses it.
        progressDialog.show();
    }

    /**
     * Rebuilt by every successful onComplete and read later by PictureLoadRunnable, so it holds
     * the URL from the latest authorization; it is null until the first one.
     */
    StringBuilder thirdPartyUrl = null;

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        Logger.log("LoginFragment.onComplete...");
        // A null result makes no request; it dismisses the dialog and shows a generic error toast.
        if (res != null) {
            // Each branch appends the platform's id to queryUrl and adds a key to thirdPartyUrl
            // naming the id field, e.g. "ui.weiboId=" followed by the Weibo id.
            StringBuilder queryUrl = new StringBuilder("http://www.service.example/mmlogin.do?id=");
            thirdPartyUrl = new StringBuilder("http://www.service.example/saveThirdUserInfo.do?");
            if (plat.getName().equals(QQ.NAME)) {
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                userInfo.setNickName(String.valueOf(res.get("nickname")));
                String figureUrl = String.valueOf(res.get("figureurl_qq_2"));
                if (!TextUtils.isEmpty(figureUrl)) {
                    // The QQ id is the second-to-last path segment of the avatar URL;
                    // "a/b/ABC/100" splits into four parts, and index length-2 gives "ABC".
                    String[] vals = figureUrl.split("/");
                    userInfo.setQqId(vals[vals.length - 2]);
                }
                userInfo.setPicture(figureUrl);
                thirdPartyUrl.append("ui.qqId=").append(userInfo.getQqId());
                queryUrl.append(userInfo.getQqId());
            } else if (plat.getName().equals(SinaWeibo.NAME)) {
                userInfo.setNickName(String.valueOf(res.get("name")));
                userInfo.setWeiboId(String.valueOf(res.get("idstr")));
                userInfo.setPicture(String.valueOf(res.get("avatar_hd")));
                thirdPartyUrl.append("ui.weiboId=").append(userInfo.getWeiboId());
                queryUrl.append(userInfo.getWeiboId());
            } else if (plat.getName().equals(Wechat.NAME)) {
                userInfo.setNickName(String.valueOf(res.get("nickname")));
                userInfo.setWeixinId(String.valueOf(res.get("openid")));
                userInfo.setPicture(String.valueOf(res.get("headimgurl")));
                thirdPartyUrl.append("ui.weixinId=").append(userInfo.getWeixinId());
                queryUrl.append(userInfo.getWeixinId());
            }
            // For a platform matching none of the three names, both URLs keep their bare prefixes,
            // and this lookup is still sent.
            HttpUtil.get(queryUrl.toString(), queryHandler);
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            ToastUtil.show("未知错误");
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        Logger.log("LoginFragment.onError:" + action);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        ToastUtil.show("获取信息失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Logger.log("LoginFragment.onCancel:" + action);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the host activity as soon as the fragment resumes while MyApp.loggedIn is set,
        // for example after one of the handlers logged the user in.
        if (MyApp.loggedIn) getActivity().finish();
    }

}
