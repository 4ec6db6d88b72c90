/*
 * Callback for an outcome: success receives the result text, failed a state code and error text.
 */
package com.zaltatia.qizhuang.itf;

public interface ResultInterface {

	public void success(String result);

	public void failed(int stateCode, String resultErr);
}
