/*
 * Serializable record of one post in a list: its text, pictures string, coltime, comment and
 * praise counts, a read flag and the author's profile.
 */
package com.zaltatia.qizhuang.model;

import java.io.Serializable;

public class ItemVo implements Serializable{

	private static final long serialVersionUID = 4228440940814195571L;
	public String id;
	/**
      * 内容
     */
	public String content;
	public String pictures;
	public String coltime;
	/**
      * 评论数
     */
	public int numComment;
	/**
      * 点赞数
     */
	public int numPraise;
	/**
      * 是否阅读
     */
	public int read;
	/**
      * 用户信息
     */
	public UserInfo userInfo;
}
