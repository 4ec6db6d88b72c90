/*
 * Serializable holder for one activity record: every field except list is a String, counts
 * included, and list starts as an empty ArrayList, so a new instance has a non-null list.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;
import java.util.ArrayList;

public class HuoDongInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
	public String typeId;
	public String typeName;
	public String name;
	public String logo;
	public ArrayList<String> list = new ArrayList<String>();
	public String detail;
	public String address;
	public String time;
	public String interestedNum;
	public String applyNum;
	public String num;
	public String userValidity;
	public String userName;
	public String userInterested;
	public String userApply;
}
