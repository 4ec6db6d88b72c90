/*
 * Serializable record of a merchant's shop name, address, service phone and area, plus an int num
 * field.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 商家信息实体
 * 
 * 
 */
public class BusinessInfo implements Serializable {

	public int num;
	public String shopName;// 所属商家
	public String shopAddr;// 商家地址
	public String servicePhone;// 服务电话
	public String area;
}
