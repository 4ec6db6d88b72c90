package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 积分信息实体
 * 
 * 
 */
public class PointsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String fields start empty; the int fields start at 0.
	 */
	public String id = "";// 积分ID
	public String score = "";// 积分数量
	public String coltime = ""; // 时间戳
	public String remark = ""; // 备注
	public int type;// 类型
	public int from; // 收支类型
}
