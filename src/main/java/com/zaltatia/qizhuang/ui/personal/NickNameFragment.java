/*
 * Edits the current user's nickname, using the host activity's right title button as the save
 * button. onClick validates the text and skips the network when the name is unchanged. Otherwise
 * it shows progressDialog and sends a GET request whose response NickNameSaveHandler handles. That
 * handler closes progressDialog and writes the saved name back into user.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.regex.Pattern;

public class NickNameFragment extends BaseFragment
implements View.OnClickListener{
    private View saveButton;
    private EditText nickNameEdit;
    /**
     * Created once with the fragment, so every save request reports to the same handler.
     */
    private TextHttpResponseHandler handler = new NickNameSaveHandler(this);
    ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((TextView) getActivity().findViewById(R.id.titleText))
                .setText("昵称");
        View view = inflater.inflate(R.layout.nick_name_layout, null);
        user = MyApp.getCurrentUser();

        nickNameEdit = (EditText) view.findViewById(R.id.nickname_edit);
        nickNameEdit.setText(user.getNickName());
        saveButton = getActivity().findViewById(R.id.right_button);
        saveButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The right button belongs to the activity, so it is hidden whenever this fragment is
        // paused and shown again in onResume.
        saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        saveButton.setVisibility(View.VISIBLE);
    }
    /**
     * Set in onCreateView from MyApp.getCurrentUser(); NickNameSaveHandler updates its nickname
     * after a successful save.
     */
    UserInfo user;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_button:
                String name = nickNameEdit.getText().toString();
                // This check runs before the other rules, so a name with such characters gets this
                // message first, whatever else is wrong with it.
                if (DialogUtil.hasInvalidXmlChar(name)) {
                    ToastUtil.show("昵称不能包含表情图片");
                    return;
                }
                boolean isValid = false;
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("昵称不能为空");
                } else if (name.length() < 2) {
                    ToastUtil.show("昵称不能过短");
                } else {
                    // Allows 2 to 20 characters, each an ASCII letter, an ASCII digit or a
                    // character from U+0391 to U+FFE5. For example, "ab!" and any 21-character
                    // name both fail here and get the illegal-character message rather than a
                    // length message.
                    if (Pattern.matches("^[\u0391-\uffe5A-Za-z0-9]{2,20}$",
                            name)) {
                        isValid = true;
                    } else {
                        ToastUtil.show("昵称包含非法字符 ");
                    }
                }
                if (isValid) {
                    // unchanged nickname needs no request
                    if (!name.equals(user.getNickName())) {
                        // NickNameSaveHandler dismisses this on both success and failure.
                        progressDialog = DialogUtil.showProgressDialog(getActivity(), "修改中...");
                        DialogUtil.hideKeyboardOfFocus(getActivity());
                        RequestParams params = new RequestParams();
                        String userId = user.getId();
                        String url = "http://www.mall.example/saveNickName.do?ui.id=" + userId;
                        params.put("ui.nickName", name);
                        HttpUtil.get(url, params, handler);
                    } else {
                        ToastUtil.show("保存成功");
                        DialogUtil.hideKeyboardOfFocus(getActivity());
                        getActivity().onBackPressed();
                    }
                }
                break;
        }
    }
}
