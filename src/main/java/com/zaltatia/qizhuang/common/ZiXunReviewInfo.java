/*
 * Serializable comment entry with its id, the commenting user's id, nickname and picture, a
 * timestamp and the content.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class ZiXunReviewInfo implements Serializable {

	public String id;
	public String userId;
	public String userNickName;
	public String userPic;
	public String coltime;
	public String content;
}
