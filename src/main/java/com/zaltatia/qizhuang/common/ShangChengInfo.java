package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 商城信息实体
 * 
 * 
 */
public class ShangChengInfo implements Serializable {
	/**
	 * Starts unselected with a quantity of 1.
	 */
	public boolean isSelected = false;
	public int num = 1;
	public String id; // id
	public String soldCount;
	public String integral; // 商品分类的积分标记 (commodityType.integral)
	public String name; // 商品名称
	public String picture; // 商品图片
	/**
	 * Prices and points are strings and must be parsed before arithmetic.
	 */
	public String price; // 商品现价
	public String originalPrice; // 商品原价
	public String type; // 商品支付方式
	public String accessPoints; // 商品积分
	public String deductionPoints; // 商品抵扣积分
	public String vipPrice; // 会员价格
	public String shelf; // 商品是否已上架
	public int inventory; // 商品库存
	public int buyTimes; // 限制购买次数
	public String coltime; // 时间戳
	public String content; // 介绍
	public String pic1; // 图片
	public String pic2;
	public String pic3;
	public String phone; // 服务电话
	/**
	 * Created up front, so buInfo is never null on a new item.
	 */
	public BusinessInfo buInfo = new BusinessInfo();// 商家信息
	public String logo; // 活动分类
	public String playPic; // 活动外链接
	public String bannerId;
	public String bannerType;
	public String bannerColtime;
	public String url;
	public int maxCouponMoney;
	public int cdyType;
}
