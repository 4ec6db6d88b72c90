/*
 * Covers ImmediateCashActivity and BindBankCardActivity for the demo user. The first test keeps
 * one cash screen alive in an ActivityController and pauses it while the bind screen is filled
 * field by field. Resuming it must then show the new card, so the cash screen has to reload on
 * resume. The second test binds a card, sets the minimum through config1 and gets an SMS code. It
 * checks a wrong code, an amount below the minimum and an accepted application, which changes
 * userMoney on the server.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Withdrawing cash: the card row binds a bank card, then an SMS code and an amount apply. */
public class CashTest extends PersonalCase {

    /**
     * Clicks and then settles, so that toasts and server replies are in place before the next
     * assertion.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    @After
    public void clearFlag() {
        MyApp.userInfoUpdated = false;
    }

    @Test
    public void theCardRowBindsACardWhichTheCashScreenThenShows() throws Exception {
        loginDemoUser();
        // Built through a controller instead of start(), so that this same instance can be paused
        // and resumed around the bind screen.
        ActivityController<ImmediateCashActivity> c = Robolectric.buildActivity(ImmediateCashActivity.class).setup();
        ImmediateCashActivity cash = c.get();
        settle();
        assertTrue(texts(cash).contains("暂未绑定银行卡"));
        assertEquals("请先绑定银行卡", toastOf(cash, R.id.cashBtnCode));
        // No SMS code exists on the server, so the missing card stopped the request before any
        // code was sent.
        assertEquals(null, Server.smsCode(DEMO_PHONE));

        tap(cash, R.id.cashBankCardLayout);
        Intent started = nextStarted();
        assertEquals(BindBankCardActivity.class.getName(), started.getComponent().getClassName());
        // Pausing matches the cash screen going to the background as the bind screen opens. The
        // resume() further down is what makes it show the bound card.
        c.pause();
        BindBankCardActivity card = start(BindBankCardActivity.class, started);
        assertEquals("请输入姓名", toastOf(card, R.id.btnBindBankSubmit));
        type(card, R.id.etBindBankName, "小美");
        assertEquals("请输入开户行", toastOf(card, R.id.btnBindBankSubmit));
        type(card, R.id.etBindBankBank, "工商银行");
        assertEquals("请输入卡号", toastOf(card, R.id.btnBindBankSubmit));
        type(card, R.id.etBindBankNumber, "6222000011112222");
        assertEquals("保存成功", toastOf(card, R.id.btnBindBankSubmit));
        assertTrue(card.isFinishing());
        assertEquals("工商银行", Server.user(DEMO_PHONE).getString("bankName"));

        c.resume();
        settle();
        assertTrue(texts(cash).containsAll(java.util.Arrays.asList("银行卡信息", "修改", "持卡人：小美",
                "开户行：工商银行", "卡    号：6222000011112222")));
    }

    @Test
    public void aCodeAndAnAmountApplyForCashOnlyWithTheRightCode() throws Exception {
        loginDemoUser();
        BindBankCardActivity card = start(BindBankCardActivity.class);
        type(card, R.id.etBindBankName, "小美");
        type(card, R.id.etBindBankBank, "工商银行");
        type(card, R.id.etBindBankNumber, "6222000011112222");
        tap(card, R.id.btnBindBankSubmit);
        // Waits until the bind screen closes, so the card is on the server before the cash screen
        // loads.
        settleUntil(card::isFinishing);
        // config1 sets the minimum amount. With 100 the hint reads 最低提现金额100元, and 50 is rejected
        // further down.
        MyApp.currentUser.setConfig1(100);
        ImmediateCashActivity cash = start(ImmediateCashActivity.class);
        assertEquals("最低提现金额100元", ((EditText) cash.findViewById(R.id.etCashAmount)).getHint().toString());
        tap(cash, R.id.cashBtnCode);
        settleUntil(() -> !text(cash, R.id.cashBtnCode).equals("获取验证码"));
        String code = Server.smsCode(DEMO_PHONE);
        // One or two digits on the button means the countdown is running.
        assertTrue(text(cash, R.id.cashBtnCode).matches("[0-9]{1,2}"));

        assertEquals("请输入提现金额", toastOf(cash, R.id.btnCash));
        type(cash, R.id.etCashAmount, "100");
        // Always differs from the server's code: 111111 if the real code is 000000, otherwise
        // 000000.
        type(cash, R.id.etCashVerifyCode, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", toastOf(cash, R.id.btnCash));
        // the code comes by SMS: the verification sender's message fills it in and stops the countdown
        smsFillsTheCode(cash, "106900840686", code, R.id.etCashVerifyCode, R.id.cashBtnCode);
        type(cash, R.id.etCashAmount, "50");
        // The code is correct by now, so 50 fails only on the amount check against the minimum of
        // 100.
        assertEquals("提现金额应在100元与可提现金额之间", toastOf(cash, R.id.btnCash));
        assertFalse(cash.isFinishing());

        type(cash, R.id.etCashAmount, "100");
        assertEquals("提现申请已提交", toastOf(cash, R.id.btnCash));
        assertTrue(cash.isFinishing());
        JSONObject me = Server.user(DEMO_PHONE);
        // The server record reads 168 once the application is accepted.
        assertEquals("168", me.getString("userMoney"));
    }
}
