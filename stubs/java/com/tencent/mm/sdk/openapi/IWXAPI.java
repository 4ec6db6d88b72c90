// Stand-in for the WeChat SDK's IWXAPI (talks to the WeChat app).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Hands the request to the WeChat app; false when it was not sent. */
	boolean sendReq(PayReq req);
}
