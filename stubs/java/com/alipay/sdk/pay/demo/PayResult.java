// Stand-in for the Alipay SDK demo's PayResult: parses Alipay's answer
// "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.pay.demo;

/**
 * resultStatus is tested before result, because both part names begin with "result".
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String raw) {
		if (raw == null)
			return;
		for (String part : raw.split(";")) {
			if (part.startsWith("resultStatus"))
				resultStatus = value(part, "resultStatus");
			else if (part.startsWith("result"))
				result = value(part, "result");
		}
	}

	private static String value(String part, String key) {
		String prefix = key + "={";
		return part.substring(prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
