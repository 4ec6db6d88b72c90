/*
 * Message-only checked throwable; extending Throwable, it escapes catch (Exception) blocks.
 */
package com.zaltatia.qizhuang.exception;

public class NotNetwrokException extends Throwable{

	public NotNetwrokException(String msg){
		super(msg);
	}
}
