/*
 * Serializable record of an item with display fields, a type id and name, and apply and interest
 * counts with per-user flags, all held as strings.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;
import java.util.ArrayList;

public class TouPiaoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String logo;
	public String name;
	public String time;
	public String typeId;
	public String typeName;
	public String address;
	public String detail;
	public String userValidity;
	public String userName;
	public String applyNum;
	public String userApply;
	public String interestedNum;
	public String userInterested;
	public String num;
	/**
	 * Raw ArrayList with no element type, created empty so callers can add to it without a null
	 * check; Java serialization of this object also requires every element to be Serializable.
	 */
	public ArrayList list = new ArrayList();

}
