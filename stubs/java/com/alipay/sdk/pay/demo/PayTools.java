// Stand-in for the Alipay SDK demo's PayTools (Alipay billing). pay() answers, as message what 1
// to the handler, Alipay's "payment failed" (resultStatus 4000): nothing is paid. Only a test's
// own call to setPaid(true) makes it answer paid (9000).
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Handler;

public class PayTools {

	private static final int SDK_PAY_FLAG = 1;
	private static boolean paid;

	private final Handler handler;

	public PayTools(Activity activity, Handler handler) {
		this.handler = handler;
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void pay(String orderNo, String money, String notifyUrl) {
		String answer = paid
				? "resultStatus={9000};memo={};result={out_trade_no=\"" + orderNo + "\"&total_fee=\"" + money + "\"&success=\"true\"}"
				: "resultStatus={4000};memo={订单支付失败};result={}";
		handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, answer));
	}
}
