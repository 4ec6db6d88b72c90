/*
 * Runs the forgot-password flow, started from PersonalActivity's first page, and the
 * change-password flow, started from the profile, against Server. Each flow asks for an SMS code
 * and reads the issued code with Server.smsCode. smsFillsTheCode then delivers that code as an
 * incoming message, which the screen must copy into its field. serverLog checks how the final
 * request was sent.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.junit.Test;

/** Forgot password (from the login page) and change password (from the profile), each with its SMS code. */
public class PasswordTest extends PersonalCase {

    @Test
    public void forgotPasswordSetsANewOneWithTheCodeTheMessageBrings() throws Exception {
        PersonalActivity a = start(PersonalActivity.class);
        // Tapping fetch_pass switches to the forgot-password page, whose right button submits.
        a.findViewById(R.id.fetch_pass).performClick();
        settle();
        assertEquals("忘记密码", text(a, R.id.titleText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_button).getVisibility());

        type(a, R.id.et_userPhoneNum, "13711111111");
        // An unregistered number is refused before any code is sent.
        assertEquals("该手机号未注册", toastOf(a, R.id.getVerificationCodeBtn));

        type(a, R.id.et_userPhoneNum, DEMO_PHONE);
        a.findViewById(R.id.getVerificationCodeBtn).performClick();
        // Once the code is sent, the button turns into a one- or two-digit countdown, which the
        // incoming SMS must stop.
        settleUntil(() -> !text(a, R.id.getVerificationCodeBtn).equals("获取验证码"));
        String code = Server.smsCode(DEMO_PHONE);
        assertTrue(text(a, R.id.getVerificationCodeBtn).matches("[0-9]{1,2}"));
        smsFillsTheCode(a, "106900840686", code, R.id.et_verificationCode, R.id.getVerificationCodeBtn);

        type(a, R.id.et_newPwd, "newpw1");
        type(a, R.id.et_confirmPwd, "newpw2");
        assertEquals("两次输入的密码不一致！", toastOf(a, R.id.right_button));
        type(a, R.id.et_confirmPwd, "newpw1");
        // Picks a code that differs from the real one: 222222 when the real code is 111111,
        // otherwise 111111.
        type(a, R.id.et_verificationCode, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码错误", toastOf(a, R.id.right_button));
        // Neither refusal changed the stored password.
        assertEquals(DEMO_PASSWORD, Server.user(DEMO_PHONE).getString("password"));

        type(a, R.id.et_verificationCode, code);
        // the code and the password go in the form body, not in the address
        String log = serverLog(() -> assertEquals("修改成功", toastOf(a, R.id.right_button)));
        assertTrue(log, log.contains("POST /changePassword.do {"));
        assertEquals("newpw1", Server.user(DEMO_PHONE).getString("password"));
        // After the change, the activity goes back to the login page.
        assertEquals("登录", text(a, R.id.titleText));
    }

    @Test
    public void aResetAnsweredAfterLeavingThePageIsKept() throws Exception {
        PersonalActivity a = start(PersonalActivity.class);
        a.findViewById(R.id.fetch_pass).performClick();
        settle();
        type(a, R.id.et_userPhoneNum, DEMO_PHONE);
        a.findViewById(R.id.getVerificationCodeBtn).performClick();
        settleUntil(() -> Server.smsCode(DEMO_PHONE) != null);
        type(a, R.id.et_verificationCode, Server.smsCode(DEMO_PHONE));
        type(a, R.id.et_newPwd, "newpw1");
        type(a, R.id.et_confirmPwd, "newpw1");
        // Back is pressed before the reset's reply arrives; the password must still be saved and
        // the success toast shown.
        a.findViewById(R.id.right_button).performClick();
        a.onBackPressed();
        settleUntil(() -> "修改成功".equals(lastToast()));
        assertEquals("newpw1", Server.user(DEMO_PHONE).getString("password"));
    }

    @Test
    public void changePasswordFromTheProfileSavesTheNewOne() throws Exception {
        loginDemoUser();
        PersonalActivity a = page(PersonalInfoFragment.class);
        a.findViewById(R.id.password).performClick();
        settle();
        assertEquals("修改密码", text(a, R.id.titleText));
        // Neither the register text nor the referee ID row appears on the change page.
        assertFalse(texts(a).contains("注册"));
        assertFalse(texts(a).contains("推荐人ID"));

        type(a, R.id.phone_edit, DEMO_PHONE);
        assertEquals("验证码已发送", toastOf(a, R.id.send_code_button));
        String code = Server.smsCode(DEMO_PHONE);
        settleUntil(() -> !text(a, R.id.send_code_button).equals("获取验证码"));
        assertTrue(text(a, R.id.send_code_button).matches("[0-9]{1,2}"));
        // A message from sender 840686 leaves the field empty; the one from 1065500511 below fills
        // it.
        Sms.receive("840686", "Your code is " + code);
        assertEquals("", text(a, R.id.code_edit));
        smsFillsTheCode(a, "1065500511", code, R.id.code_edit, R.id.send_code_button);

        type(a, R.id.password_edit, "Secret9");
        type(a, R.id.confirm_password_edit, "Secret9");
        String log = serverLog(() -> assertEquals("修改成功", toastOf(a, R.id.right_button)));
        assertTrue(log, log.contains("POST /changePassword.do {"));
        assertEquals("Secret9", Server.user(DEMO_PHONE).getString("password"));
        // The new password also replaces the one stored under "pw".
        assertEquals("Secret9", DisplayUtil.getPrefs(a).getString("pw", ""));
        assertEquals("个人信息", text(a, R.id.titleText));
    }
}
