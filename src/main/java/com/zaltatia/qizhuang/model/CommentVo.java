/*
 * Serializable record of one comment: the ids, nicknames and pictures of the commenting and
 * commented users, the comment's type, text and coltime, and the post it belongs to along with the
 * commenter's profile.
 */
package com.zaltatia.qizhuang.model;

import java.io.Serializable;

public class CommentVo implements Serializable {
	private static final long serialVersionUID = -4736492617619362843L;

	public String id;
	/**
	  * 评论人id
	 */
	public String toUserId;
	/**
	  * 评论人昵称
	 */
	public String toUserNickName;
	/**
	  * 评论人头像
	 */
	public String toUserPic;
	/**
	  * 被评论人ID，昵称，头像
	 */
	public String userId;
	public String userNickName;
	public String userPic;
	/**
	  * 评论类型
	 */
	public String type;

	/**
	  * 评论内容
	 */
	public String content;
	public String coltime;
	/**
	  * 帖子数据
	 */
	public ShowInfo showInfo;
	/**
	  * 评论人基本信息
	 */
	public UserInfo userInfo;
}
