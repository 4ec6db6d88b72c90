/*
 * Serializable record with an id, type id and name, title, logo, content, comment count, timestamp
 * and an int banner value.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class ZiXunInfo implements Serializable {

	public String id;
	public String typeId;
	public String typeName;
	public String title;
	public String logo;
	public String content;
	public String commentNum;
	public String coltime;
	public int banner;
}
