/*
 * Drives the login page of PersonalActivity; login() types the phone and password and clicks the
 * login button. One test logs in with remember-me checked and looks at what is saved and how it
 * refills the form after MyApp.logout. Another checks the messages for a wrong or malformed phone
 * or password. The third covers the QQ, WeChat and Weibo buttons, whose sign-in identity comes
 * from the qizhuang.oauth system properties that the @After method clears. A third-party sign-in
 * registers a user the first time and finds the same record on later sign-ins.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Login: phone and password with remember-me, and the QQ / WeChat / Weibo sign-in. */
public class LoginTest extends PersonalCase {

    @After
    public void noOauthProfile() {
        System.clearProperty("qizhuang.oauth.id");
        System.clearProperty("qizhuang.oauth.nickname");
    }

    private static void login(PersonalActivity a, String phone, String password) {
        type(a, R.id.user_account, phone);
        type(a, R.id.user_pass, password);
        // toastOf is used here for its click; its return value is dropped, and callers read
        // lastToast() instead.
        toastOf(a, R.id.btn_login);
    }

    @Test
    public void phoneAndPasswordLogInAndRememberMeFillsTheFormAfterLogout() {
        PersonalActivity a = start(PersonalActivity.class);
        assertEquals("登录", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        ((CheckBox) a.findViewById(R.id.cb_remember)).setChecked(true);
        // serverLog collects the requests made while the lambda runs. The assertion can then see
        // that the phone travels in the query string of a POST to mmlogin.do.
        String log = serverLog(() -> login(a, DEMO_PHONE, DEMO_PASSWORD));
        assertTrue(log, log.contains("POST /mmlogin.do?phone=" + DEMO_PHONE + " {"));
        assertEquals("登录成功", lastToast());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(MyApp.loggedIn);
        assertEquals("小美", MyApp.currentUser.getNickName());
        assertEquals(100, MyApp.currentUser.getConfig1());
        // The push alias is set to the phone number when the login succeeds.
        assertEquals(DEMO_PHONE, JPushInterface.getAlias());

        MyApp.logout();
        SharedPreferences prefs = DisplayUtil.getPrefs(RuntimeEnvironment.getApplication());
        // After logout the remembered password is still in the preferences, while nickName is
        // blank.
        assertEquals(DEMO_PASSWORD, prefs.getString("pw", ""));
        assertEquals("", prefs.getString("nickName", ""));
        PersonalActivity again = start(PersonalActivity.class);
        assertEquals(DEMO_PHONE, ((EditText) again.findViewById(R.id.user_account)).getText().toString());
        assertEquals(DEMO_PASSWORD, ((EditText) again.findViewById(R.id.user_pass)).getText().toString());
        // unchecking remember-me forgets them
        CheckBox remember = again.findViewById(R.id.cb_remember);
        // performClick, not setChecked, so that the box's click handler runs; that handler is what
        // removes pw from the preferences.
        remember.performClick();
        assertFalse(remember.isChecked());
        assertEquals("", prefs.getString("pw", ""));
    }

    @Test
    public void wrongPasswordAndBadInputKeepTheLoginOpen() {
        PersonalActivity a = start(PersonalActivity.class);
        login(a, DEMO_PHONE, "999999");
        assertEquals("手机号或密码错误", lastToast());
        // A seven-digit phone fails the length check.
        login(a, "1380000", DEMO_PASSWORD);
        assertEquals("手机号码长度不正确", lastToast());
        login(a, DEMO_PHONE, "12345");
        assertEquals("密码长度不能少于6位", lastToast());
        // abc_123 is long enough, so it reaches the character check. All four bad inputs are tried
        // on the same screen, which must stay open and logged out.
        login(a, DEMO_PHONE, "abc_123");
        assertEquals("密码包含非法字符 ", lastToast());
        assertFalse(a.isFinishing());
        assertFalse(MyApp.loggedIn);
    }

    @Test
    public void eachThirdPartySignInRegistersANewUserWithItsAvatarOnceThenLogsIn() throws Exception {
        // Parallel arrays: button i signs in through the provider whose id the user record keeps
        // under keys[i].
        int[] buttons = {R.id.btn_login_qq, R.id.btn_login_wechat, R.id.btn_login_sina};
        String[] keys = {"qqId", "weixinId", "weiboId"};
        for (int i = 0; i < 3; i++) {
            MyApp.logout();
            // A different id on each pass makes every provider register a new user instead of
            // finding the previous one.
            System.setProperty("qizhuang.oauth.id", "oauth" + i);
            System.setProperty("qizhuang.oauth.nickname", "访客" + i);
            PersonalActivity a = start(PersonalActivity.class);
            a.findViewById(buttons[i]).performClick();
            settleUntil(a::isFinishing);
            assertTrue(keys[i], a.isFinishing());
            assertTrue(MyApp.loggedIn);
            assertEquals("oauth" + i, key(MyApp.currentUser, keys[i]));
            assertEquals("访客" + i, MyApp.currentUser.getNickName());
            JSONObject stored = Server.userWith(keys[i], "oauth" + i);
            assertNotNull(stored);
            // Registration uploaded an avatar, so the stored picture path begins with /upload/.
            assertTrue(stored.getString("picture"), stored.getString("picture").startsWith("/upload/"));
        }
        // the same QQ account again: found, not registered twice
        int users = Server.userCount();
        MyApp.logout();
        // oauth0 is the QQ id registered on the loop's first pass.
        System.setProperty("qizhuang.oauth.id", "oauth0");
        PersonalActivity a = start(PersonalActivity.class);
        a.findViewById(R.id.btn_login_qq).performClick();
        settleUntil(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("登录成功", lastToast());
        assertEquals(users, Server.userCount());
        assertEquals("oauth0", MyApp.currentUser.getQqId());
        // A user found by QQ id gets config1 100, the same value the phone login test expects.
        assertEquals(100, MyApp.currentUser.getConfig1());
    }

    private static String key(com.zaltatia.qizhuang.model.UserInfo u, String key) {
        // Maps a key to its getter; any key other than qqId and weixinId reads the Weibo id.
        return key.equals("qqId") ? u.getQqId() : key.equals("weixinId") ? u.getWeixinId() : u.getWeiboId();
    }
}
