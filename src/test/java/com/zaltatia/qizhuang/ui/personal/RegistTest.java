/*
 * Drives the registration form of PersonalActivity against the in-process Server. One test follows
 * the whole path: it requests the SMS code, delivers it by an SMS broadcast and ends with a
 * stored, logged-in user. The other submits a series of invalid forms and checks that none of them
 * leaves a user behind. registerPage opens the login screen and switches to the register form.
 * fill types all five fields, clears old toasts and submits, then waits for a new toast, so each
 * lastToast check reads the answer to that one submission.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register: SMS code with its countdown and receiver, referee code, password twice, mall code page. */
public class RegistTest extends PersonalCase {

    /**
     * A number not yet registered on the server; both tests request a code for it, and the second
     * checks that it is still absent after every rejected form.
     */
    static final String NEW_PHONE = "13700000000";

    /**
     * The register form is reached through the login screen's button; the title check makes a
     * failed switch stop here instead of at a later view lookup.
     */
    private static PersonalActivity registerPage() {
        PersonalActivity a = start(PersonalActivity.class);
        a.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("注册", text(a, R.id.titleText));
        return a;
    }

    private static void fill(PersonalActivity a, String referee, String phone, String code, String pw, String pw2) {
        type(a, R.id.referee_code_edit, referee);
        type(a, R.id.phone_edit, phone);
        type(a, R.id.code_edit, code);
        type(a, R.id.password_edit, pw);
        type(a, R.id.confirm_password_edit, pw2);
        // Resetting first lets the wait below end only on the toast this submission produces, not
        // on one left over from an earlier step.
        ShadowToast.reset();
        a.findViewById(R.id.register_button).performClick();
        settleUntil(() -> lastToast() != null);
    }

    @Test
    public void theSmsCodeCountsDownIsFilledByTheMessageAndRegistersTheUser() throws Exception {
        PersonalActivity a = registerPage();
        // The mall-code button only starts MallCodeActivity; the test checks the started intent
        // and goes on using the same form.
        a.findViewById(R.id.mall_button).performClick();
        assertEquals(MallCodeActivity.class.getName(), nextStarted().getComponent().getClassName());

        type(a, R.id.phone_edit, NEW_PHONE);
        a.findViewById(R.id.send_code_button).performClick();
        // The button loses its initial label once the request is accepted and the countdown
        // begins; the expected code is then read from the server's record for that number.
        settleUntil(() -> !text(a, R.id.send_code_button).equals("获取验证码"));
        String code = Server.smsCode(NEW_PHONE);
        assertTrue(String.valueOf(code), code.matches("[0-9]{6}"));
        // During the countdown the label is the seconds left, one or two digits, and a second tap
        // is answered with a please-wait toast instead of another send.
        assertTrue(text(a, R.id.send_code_button), text(a, R.id.send_code_button).matches("[0-9]{1,2}"));
        a.findViewById(R.id.send_code_button).performClick();
        assertEquals("验证码正在发送，请稍后···", lastToast());

        // a message from another sender is not read; the verification sender's is, and the countdown stops
        Sms.receive("10086", "Your code is 654321");
        assertEquals("", text(a, R.id.code_edit));
        smsFillsTheCode(a, "106900840686", code, R.id.code_edit, R.id.send_code_button);

        // the code and the password go in the form body, not in the address
        String log = serverLog(() -> fill(a, "100001", NEW_PHONE, code, "abc123", "abc123"));
        assertTrue(log, log.contains("POST /mmregister.do {"));
        assertEquals("注册成功", lastToast());
        // A successful registration logs the new user in straight away, so MyApp holds the typed
        // phone number.
        assertTrue(MyApp.loggedIn);
        assertEquals(NEW_PHONE, MyApp.currentUser.getPhone());
        // The server keeps the password and the referee code exactly as they were typed.
        JSONObject stored = Server.user(NEW_PHONE);
        assertEquals("abc123", stored.getString("password"));
        assertEquals("100001", stored.getString("refereeCode"));
        // back on the login page, which closes itself for a logged-in user
        assertTrue(a.isFinishing());
    }

    @Test
    public void theFormRulesAndTheServersNoKeepTheUserOut() throws Exception {
        PersonalActivity a = registerPage();
        type(a, R.id.phone_edit, DEMO_PHONE);
        // A number already on the server is refused at the code request: a toast appears and the
        // button keeps its initial label, so no countdown started.
        assertEquals("该手机号已注册", toastOf(a, R.id.send_code_button));
        assertEquals("获取验证码", text(a, R.id.send_code_button));

        type(a, R.id.phone_edit, NEW_PHONE);
        a.findViewById(R.id.send_code_button).performClick();
        settleUntil(() -> !text(a, R.id.send_code_button).equals("获取验证码"));
        String code = Server.smsCode(NEW_PHONE);
        // Each submission breaks one rule and keeps the others valid, so its toast names that
        // rule; here the code has only five digits.
        fill(a, "", NEW_PHONE, "12345", "abc123", "abc123");
        assertEquals("验证码长度错误", lastToast());
        fill(a, "", NEW_PHONE, code, "abc123", "abc124");
        assertEquals("两次输入的密码不一致！", lastToast());
        // Picks a six-digit code sure to differ from the real one, switching to the other
        // candidate when the real code is 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        fill(a, "", NEW_PHONE, wrong, "abc123", "abc123");
        assertEquals("验证码错误", lastToast());
        // An unknown referee code is refused even though the SMS code is correct.
        fill(a, "999999", NEW_PHONE, code, "abc123", "abc123");
        assertEquals("推荐人不存在", lastToast());
        // After all four refusals no record exists for the number, nobody is logged in and the
        // form stays open.
        assertNull(Server.user(NEW_PHONE));
        assertFalse(MyApp.loggedIn);
        assertFalse(a.isFinishing());
        assertNotEquals("", code);
    }
}
