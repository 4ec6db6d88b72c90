/*
 * Lets the user edit the current user's nickname inside a host activity whose title text and right
 * button it takes over. Tapping that button validates the text and skips the network when the text
 * equals the stored nickname; otherwise it posts the text to the server. The response callback
 * parses the reply, updates the shared UserInfo on success and sends mHandler a Message whose what
 * is a Command ordinal. The handler shows the message and, on success, hides the keyboard and goes
 * back.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.ValidateUtils;
import com.zaltatia.qizhuang.tools.ToastUtils;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.R;

import java.util.HashMap;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 二级界面
 * 设置昵称
 */
public class NameFragment extends BaseFragment implements View.OnClickListener {

    private View tvSure;
    private EditText edtName;
    private UserInfo user;
    /**
     * Cases 0 and 1 match the Command.FAILED and Command.SUCCESS ordinals, so reordering the enum
     * changes which branch runs.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.showMsg(String.valueOf(msg.obj));
                    break;

                case 1:
                    // The fragment may already be detached when the message arrives, and then only
                    // the toast is shown.
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtName.getWindowToken(), 0);
                        getActivity().onBackPressed();
                    }
                    ToastUtils.showMsg(String.valueOf(msg.obj));
                    break;
            }
        };
    };

    private ResultInterface result = new ResultInterface() {
        @Override
        public void success(String data) {
            // With these defaults, an empty body or unparsable JSON falls through to FAILED with
            // no message object.
            int returnFlag = 0;
            String returnMsg = "";

            UserInfo info = null;
            JSONObject json = null;
            if (!TextUtils.isEmpty(data)) {
                try {
                    json = new JSONObject(data);
                    returnFlag = json.getInt("returnFlag");
                    returnMsg = json.getString("returnMsg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Message msg = mHandler.obtainMessage();
            if (returnFlag == 1) {
                msg.what = NameFragment.Command.SUCCESS.ordinal();
                try {
                    // On success the returned userInfo is mapped to UserInfo and only its nickname
                    // is copied onto the shared user object, so other screens see the new name.
                    info = JsonUtil.parse(json.getJSONObject("userInfo"), UserInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (info != null) {
                    user.setNickName(info.getNickName());
                }
            } else {
                msg.what = NameFragment.Command.FAILED.ordinal();
            }
            // msg.obj is left unset when returnMsg is empty.
            if (!TextUtils.isEmpty(returnMsg)) {
                msg.obj = returnMsg;
            }
            mHandler.sendMessage(msg);
        }

        @Override
        public void failed(int errorCode, String errorMsg) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 标题栏
        TextView tvTitle = (TextView)getActivity().findViewById(R.id.titleText);
        tvTitle.setText("昵称");

        View layout = inflater.inflate(R.layout.fragment_name, null);
        // Holds the shared current user, which onClick compares against and the response callback
        // writes to.
        user = MyApp.getCurrentUser();
        edtName = (EditText) layout.findViewById(R.id.edtName);
        edtName.setText(user.getNickName());
        // The confirm button belongs to the host activity, so it is shown on resume and hidden on
        // pause, which makes it visible only while this fragment is active.
        tvSure = getActivity().findViewById(R.id.right_button);
        tvSure.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        tvSure.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        tvSure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_button:
                String name = edtName.getText().toString();
                // An invalid name sends no request and no message from here.
                if (ValidateUtils.validateName(name)) {
                    if (!name.equals(user.getNickName())) {
                        HashMap<String, Object> params = new HashMap<>();
                        String id = user.getId();
                        params.put("ui.nickName", name);
                        // The user id goes in the query string and the new nickname goes in the
                        // ui.nickName form parameter of a POST.
                        HttpUriRequest request = HttpTool.getHttpUriRequest("http://www.app-server.example/saveUser.do?ui.id=" + id, null, params, "post");
                        HttpTool.request(getActivity(), request, result);
                    } else {
                        // An unchanged name sends a local SUCCESS with a fixed message, which
                        // closes the screen without a request.
                        Message msg = mHandler.obtainMessage();
                        msg.what = Command.SUCCESS.ordinal();
                        msg.obj = "保存成功";
                        mHandler.sendMessage(msg);
                    }
                }
                break;
        }
    }

    private enum  Command {
        FAILED, SUCCESS
    };
}
