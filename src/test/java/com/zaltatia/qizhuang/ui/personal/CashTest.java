package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Withdrawing cash: the card row binds a bank card, then an SMS code and an amount apply. */
public class CashTest extends AppCase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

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
        ActivityController<ImmediateCashActivity> c = Robolectric.buildActivity(ImmediateCashActivity.class).setup();
        ImmediateCashActivity cash = c.get();
        settle();
        assertTrue(texts(cash).contains("暂未绑定银行卡"));
        tap(cash, R.id.cashBtnCode);
        assertEquals("请先绑定银行卡", lastToast());
        assertEquals(null, Server.smsCode(DEMO_PHONE));

        tap(cash, R.id.cashBankCardLayout);
        Intent started = nextStarted();
        assertEquals(BindBankCardActivity.class.getName(), started.getComponent().getClassName());
        c.pause();
        BindBankCardActivity card = start(BindBankCardActivity.class, started);
        tap(card, R.id.btnBindBankSubmit);
        assertEquals("请输入姓名", lastToast());
        type(card, R.id.etBindBankName, "小美");
        tap(card, R.id.btnBindBankSubmit);
        assertEquals("请输入开户行", lastToast());
        type(card, R.id.etBindBankBank, "工商银行");
        tap(card, R.id.btnBindBankSubmit);
        assertEquals("请输入卡号", lastToast());
        type(card, R.id.etBindBankNumber, "6222000011112222");
        tap(card, R.id.btnBindBankSubmit);
        assertEquals("保存成功", lastToast());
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
        MyApp.currentUser.setConfig1(100);
        ImmediateCashActivity cash = start(ImmediateCashActivity.class);
        assertEquals("最低提现金额100元", ((EditText) cash.findViewById(R.id.etCashAmount)).getHint().toString());
        tap(cash, R.id.cashBtnCode);
        String code = Server.smsCode(DEMO_PHONE);
        assertEquals(6, code.length());
        assertFalse(texts(cash).contains("获取验证码"));

        tap(cash, R.id.btnCash);
        assertEquals("请输入提现金额", lastToast());
        type(cash, R.id.etCashAmount, "100");
        type(cash, R.id.etCashVerifyCode, "000000".equals(code) ? "111111" : "000000");
        tap(cash, R.id.btnCash);
        assertEquals("验证码错误", lastToast());
        type(cash, R.id.etCashVerifyCode, code);
        type(cash, R.id.etCashAmount, "50");
        tap(cash, R.id.btnCash);
        assertEquals("提现金额应在100元与可提现金额之间", lastToast());
        assertFalse(cash.isFinishing());

        type(cash, R.id.etCashAmount, "100");
        tap(cash, R.id.btnCash);
        assertEquals("提现申请已提交", lastToast());
        assertTrue(cash.isFinishing());
        JSONObject me = Server.user(DEMO_PHONE);
        assertEquals("168", me.getString("userMoney"));
    }
}
