/*
 * Serializable record of one income entry: the user, the paying user's picture and nickname, an
 * int amount, the order id, a description, a timestamp and a status. It also carries pageNo and
 * pageSize paging fields.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class MyIncomeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int pageNo;

	public String id;// 用户交易表id
	public String userId; // 用户ID
	public String fromUserPicture;
	public String fromUserNickName;
	public int tcMoney;
	public String orderId;// 订单ID
	public int pageSize;
	public String desc;// 用户收入描述
	public String coltime; // 时间戳
	public int status; // 用户收入状态

}
