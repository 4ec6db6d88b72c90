/*
 * Receives payment outcomes posted to the order activity's thread. Code 1 carries the Alipay
 * result string, which is parsed and either returns to the main screen or shows a toast; code 2
 * shows a check result in a toast.
 */
package com.zaltatia.qizhuang.ui.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.pay.demo.PayResult;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.MainActivity;

//支付结果处理
final class PayResultHandler extends Handler {

	final ShangPinOrderActivity activity;

	PayResultHandler(ShangPinOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Logger.log("what:" + msg.what);
		switch (msg.what) {
		case 1: {// 支付结果
			// msg.obj must be a non-null String here, since toString and the cast both run before
			// any parsing.
			Logger.log("what:" + msg.what + "  obj:" + msg.obj.toString());
			PayResult payResult = new PayResult((String) msg.obj);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				// The intent is stored on the activity. CLEAR_TOP with SINGLE_TOP brings back an
				// existing MainActivity and drops the screens above it instead of stacking a new
				// copy, and the order screen then finishes itself.
				activity.navIntent = new Intent(activity, MainActivity.class);
				activity.navIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.navIntent
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(activity.navIntent);
				activity.finish();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtil.show("支付结果确认中");
				} else {
					// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
					ToastUtil.show("支付失败");
				}
			}
			break;
		}
		case 2: {// 检查结果
			// msg.obj is concatenated, so a null object shows as the text "null".
			ToastUtil.show("检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}
	}

}
