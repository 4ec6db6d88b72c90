/*
 * Checks the me tab of MainActivity against Server for two users, each logged in with
 * loginDemoUser first. meTab opens the tab and lets pending work run. opens taps one row and turns
 * the next started intent into the started class name, followed by "/" and, when the intent
 * carries a Class extra keyed by PersonalActivity's name, that class's simple name. The first test
 * captures the requests Server prints while the tab opens and waits for the re-login to replace a
 * stale nickname. The second test rewrites the current user to one with no level, code or phone.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.shangcheng.KaBaoActivity;
import com.zaltatia.qizhuang.ui.shangcheng.MyDiKouQuanActivity;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.JsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The "me" tab: who is logged in, the rows of their level, the silent re-login and where each row leads. */
public class MineTest extends PersonalCase {

    /**
     * Clicks the personal tab and runs pending work, so its views and startup requests are done
     * before any test reads them.
     */
    private static MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_personal).performClick();
        settle();
        return main;
    }

    /**
     * For example, the profile row yields PersonalActivity's class name plus
     * "/PersonalInfoFragment", and a plain activity row yields its class name plus "/".
     */
    private static String opens(MainActivity main, int row) {
        main.findViewById(row).performClick();
        Intent next = nextStarted();
        return next.getComponent().getClassName() + "/"
                + (next.hasExtra(PersonalActivity.class.getName())
                ? ((Class<?>) next.getSerializableExtra(PersonalActivity.class.getName())).getSimpleName() : "");
    }

    @Test
    public void showsTheUserAndEachRowOpensItsScreen() {
        loginDemoUser();
        // Stores the password under "pw" so the re-login on resume has one to send.
        DisplayUtil.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("pw", DEMO_PASSWORD).commit();
        // A stale nickname on the in-memory user: seeing it first and "小美" later shows the tab
        // renders before the re-login answers and then takes the server's user.
        MyApp.currentUser.setNickName("旧昵称");
        // One-element array because the lambda given to serverLog cannot assign a local variable.
        MainActivity[] tab = new MainActivity[1];
        String log = serverLog(() -> tab[0] = meTab());
        MainActivity main = tab[0];
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("旧昵称"));
        assertTrue(shown.contains("ID：100001"));
        assertTrue(shown.contains("我的收入（可提现金额268元）"));
        assertTrue(shown.contains("提现记录") && shown.contains("立即提现"));
        // the silent re-login on resume brought the stored user back, the password in the form body
        settleUntil(() -> "小美".equals(MyApp.currentUser.getNickName()));
        // Only the phone is in the address; the body logged after it begins with "{".
        assertTrue(log, log.contains("POST /mmlogin.do?phone=" + DEMO_PHONE + " {"));
        assertEquals("小美", MyApp.currentUser.getNickName());
        assertEquals(100, MyApp.currentUser.getConfig1());

        assertEquals(PersonalActivity.class.getName() + "/PersonalInfoFragment", opens(main, R.id.profileLayout));
        assertEquals(MyOrderActivity.class.getName() + "/", opens(main, R.id.orderText));
        assertEquals(MyShoppingCarActivity.class.getName() + "/", opens(main, R.id.cartText));
        assertEquals(MyDiKouQuanActivity.class.getName() + "/", opens(main, R.id.couponText));
        assertEquals(KaBaoActivity.class.getName() + "/", opens(main, R.id.cardText));
        assertEquals(MyIncomeActivity.class.getName() + "/", opens(main, R.id.incomeText));
        assertEquals(PresentRecordActivity.class.getName() + "/", opens(main, R.id.recordText));
        assertEquals(ImmediateCashActivity.class.getName() + "/", opens(main, R.id.cashText));
        assertEquals(MallCodeActivity.class.getName() + "/", opens(main, R.id.mallCodeText));
        assertEquals(AboutActivity.class.getName() + "/", opens(main, R.id.aboutText));

        // With the installed versionCode as set, the version check answers with a toast that this
        // is the newest version.
        assertEquals("已经是最新版本", toastOf(main, R.id.versionText));
        // an older installed version is offered the update
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 0;
        main.findViewById(R.id.versionText).performClick();
        // The check first shows a ProgressDialog; once the latest dialog is something else, the
        // answer dialog has replaced it.
        settleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已有更新的版本，是否前往下载"));
    }

    @Test
    public void aUserWithoutLevelOrPhoneSeesNoMoneyRowsAndIsAskedToBindAPhone() throws Exception {
        loginDemoUser();
        // Fills MyApp.currentUser from the demo record after userLevel is set to "0" and userCode
        // and phone are set to empty.
        JsonUtil.fillUserInfo(Server.user(DEMO_PHONE).put("userLevel", "0").put("userCode", "").put("phone", ""),
                MyApp.currentUser);
        MainActivity main = meTab();
        List<String> shown = texts(main);
        assertTrue(shown.contains("绑定推荐人可获得ID"));
        assertFalse(shown.contains("提现记录"));
        assertEquals(View.GONE, main.findViewById(R.id.cashText).getVisibility());
        // performClick still runs the listener of a GONE view; for this user the cash row leads to
        // BindPhoneFragment, not ImmediateCashActivity.
        assertEquals(PersonalActivity.class.getName() + "/BindPhoneFragment", opens(main, R.id.cashText));
    }
}
