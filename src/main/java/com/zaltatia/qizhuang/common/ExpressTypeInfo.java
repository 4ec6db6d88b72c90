/*
 * Serializable record describing a delivery type by id, code value, display keyword, type and
 * remark, with a fixed serialVersionUID.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class ExpressTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String value; // 编码
	public String keyword; // 名称
	public String type; // 类型
	public String desc;// 备注

}
