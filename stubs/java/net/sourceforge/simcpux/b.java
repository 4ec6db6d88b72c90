// Stand-in for the WeChat pay demo helper net.sourceforge.simcpux.b: a(...) builds the PayReq from
// the order's "weixinPay" object, which carries WeChat's app-pay fields (appid, partnerid,
// prepayid, package, noncestr, timestamp, sign).
package net.sourceforge.simcpux;

import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {

	private b() {
	}

	public static PayReq a(JSONObject pay) throws JSONException {
		PayReq req = new PayReq();
		req.appId = pay.getString("appid");
		req.partnerId = pay.getString("partnerid");
		req.prepayId = pay.getString("prepayid");
		req.packageValue = pay.getString("package");
		req.nonceStr = pay.getString("noncestr");
		req.timeStamp = pay.getString("timestamp");
		req.sign = pay.getString("sign");
		return req;
	}
}
