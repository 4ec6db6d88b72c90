/*
 * Logs in as the data file's QQ user, who has no phone, and follows the profile's phone row to
 * BindPhoneFragment shown inside PersonalActivity. The test checks that a phone already registered
 * is refused and that the send button starts a countdown. It then checks that the verification SMS
 * fills the code, and that a wrong code leaves the user unbound. Finally the right code must
 * update the current user, the server record and the saved password before the page closes.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.JsonUtil;

import org.junit.Test;

/** Bind phone: a QQ user without a phone binds one from the profile's phone row. */
public class BindPhoneTest extends PersonalCase {

    static final String QQ_ID = "qq30003";

    /** Logs in as the data file's QQ user, who has no phone. */
    static void loginQqUser() {
        UserInfo user = new UserInfo();
        // Fills a new UserInfo from the server record matched by qqId. It marks the app as logged
        // in without going through the login screen.
        JsonUtil.fillUserInfo(Server.userWith("qqId", QQ_ID), user);
        MyApp.currentUser = user;
        MyApp.loggedIn = true;
    }

    @Test
    public void aUserWithoutPhoneBindsOneWithTheSmsCode() throws Exception {
        loginQqUser();
        PersonalActivity profile = page(PersonalInfoFragment.class);
        profile.findViewById(R.id.phoneNumber).performClick();
        Intent started = nextStarted();
        // The fragment class itself travels as a Serializable extra under PersonalActivity's name.
        // Restarting PersonalActivity with that intent shows the bind page.
        assertEquals(BindPhoneFragment.class, started.getSerializableExtra(PersonalActivity.class.getName()));
        PersonalActivity a = start(PersonalActivity.class, started);
        assertEquals("绑定手机", text(a, R.id.titleText));
        // the register page's own controls do not show here
        assertFalse(a.findViewById(R.id.referee_code_edit).isShown());
        assertFalse(a.findViewById(R.id.register_button).isShown());
        assertFalse(a.findViewById(R.id.mall_button).isShown());
        assertTrue(a.findViewById(R.id.phone_edit).isShown());

        type(a, R.id.phone_edit, DEMO_PHONE);
        assertEquals("该手机号已注册", toastOf(a, R.id.send_code_button));
        String phone = "13622222222";
        type(a, R.id.phone_edit, phone);
        a.findViewById(R.id.send_code_button).performClick();
        // Waits until the button no longer reads 获取验证码, that is, until the countdown has begun and
        // the server holds a code for this phone.
        settleUntil(() -> !text(a, R.id.send_code_button).equals("获取验证码"));
        String code = Server.smsCode(phone);
        smsFillsTheCode(a, "106900840686", code, R.id.code_edit, R.id.send_code_button);

        type(a, R.id.password_edit, "bind12");
        type(a, R.id.confirm_password_edit, "bind12");
        // Always differs from the real code: if the real code is 111111 it types 222222, otherwise
        // 111111.
        type(a, R.id.code_edit, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", toastOf(a, R.id.right_button));
        // The phone is still empty, so the refused attempt did not bind anything.
        assertEquals("", MyApp.currentUser.getPhone());

        type(a, R.id.code_edit, code);
        assertEquals("绑定成功", toastOf(a, R.id.right_button));
        assertEquals(phone, MyApp.currentUser.getPhone());
        assertEquals(phone, Server.userWith("qqId", QQ_ID).getString("phone"));
        assertEquals("bind12", Server.userWith("qqId", QQ_ID).getString("password"));
        assertEquals("bind12", DisplayUtil.getPrefs(a).getString("pw", ""));
        assertTrue(a.isFinishing());
    }
}
