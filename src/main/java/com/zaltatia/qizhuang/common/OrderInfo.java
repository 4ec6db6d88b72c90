package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 订单信息实体
 * 
 * 
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * info and addr are created here, so they can be filled in without null checks.
	 */
	public ShangChengInfo info = new ShangChengInfo();// 商城信息
	public String id; // 订单ID
	/**
	 * Quantity defaults to 1 for a new order.
	 */
	public int num = 1; // 商品数量
	public String orderNo; // 订单号
	public String buyType; // 购买方式
	public AddressInfo addr = new AddressInfo();// 地址信息

	public int isreturn;// 是否退货

	public int returnNum;// 退货数量

	public String coltime; // 时间戳
	public String remarks; // 备注
	public String status; // 订单状态
	/**
	 * Amounts are kept as strings; they must be parsed before any arithmetic.
	 */
	public String money; // 订单金额
	public String orderDetailId; // 拆分后订单ID
	public String iscomment;// 售后评论
	public String income; // 获得的积分
	public String expressNo; // 快递单号
	public String expressPrice; // 快递金额
	public String expressName; // 快递公司名称
	public String deliveryTime; // 发货日期
	public String payType;// 支付类型代码
	public String payMoney;// 实际支付的现金
	public String couponMoney;// 券码抵扣的现金
	public String realMoney;// 实付现金
	public String price;// 支付的积分
}
