package com.zaltatia.qizhuang.common;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 点评信息实体
 * 
 * 
 */
public class ReviewInfo implements Serializable {
	/**
	 * Review with an optional follow-up; the append fields stay null when there is none.
	 */
	public String id; // id
	public String nickName; // 用户名称
	public String avater; // 用户头像
	public String content; // 内容
	public String coltime; // 评论时间
	public String reply; // 管理员回复
	public String replyTime;// 管理员回复时间
	public String appendContent;// 追评内容
	public String appendReplyTime;// 追评回复时间
	public String appendColtime;// 追评时间
	public String appendReply;// 追评回复
	/**
	 * Photo lists are held as raw JSON arrays and are not parsed into objects.
	 */
	public JSONArray pics;// 照片
	public JSONArray appendPics;// 追评照片
}
