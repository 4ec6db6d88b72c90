package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 抵扣券信息实体类
 * 
 * 
 */
public class DiKouQuanInfo implements Serializable {

	public String id; // id
	public String couponName; // 积分券名称
	public int couponValue; // 积分抵扣数量
	public String coltime; // 时间戳
	public String endTime; // 积分券使用截至日期
	public int status; // 积分券状态
	public int num; // 积分券数量
	public int drawTimes; // 每人领取次数
	public boolean userHave; // 当前用户是否已经领取
	/**
	 * Selection state for the UI; it starts false for every new coupon.
	 */
	public boolean isSelected = false;
}
