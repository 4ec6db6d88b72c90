/*
 * Serializable id and name pair for one activity type.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class HuoDongTypeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
}
