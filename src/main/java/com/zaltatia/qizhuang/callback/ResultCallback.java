/*
 * Callback interface with two hooks: a text-only message and a result carrying a code plus
 * message.
 */
package com.zaltatia.qizhuang.callback;

public abstract interface ResultCallback {
	public abstract void onMessage(String msg);

	public abstract void onResult(int code, String msg);
}
