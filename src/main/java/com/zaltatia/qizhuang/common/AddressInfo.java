/*
 * Serializable holder for a delivery address, where each string field starts as an empty string
 * rather than null.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 地址信息实体
 * 
 * 
 */
public class AddressInfo implements Serializable {

	public String id = "";// 地址ID
	public String name = "";// 收货人
	public String phone = "";// 联系电话
	public String address = "";// 地址信息
}
