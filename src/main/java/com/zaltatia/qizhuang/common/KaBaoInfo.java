package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 券码类型信息实体
 * 
 * 
 */
public class KaBaoInfo implements Serializable {
	/**
	 * Created up front, so scInfo is never null on a new object.
	 */
	public ShangChengInfo scInfo = new ShangChengInfo();// 商品信息
	public String code; // 券码
	public String activationTime;// 激活时间
	public String buyTime;// 购买时间
	public String commodityName;// 商品名称
	public String shopName;// 商家名称
}
