// Stand-in for the WeChat SDK's WXAPIFactory (WeChat pay). There is no WeChat app here: requests
// are not sent (sendReq answers false), so nothing is ever paid through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
