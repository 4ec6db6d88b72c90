/*
 * Carries one signed-in user's profile, linked social ids, balance and score texts, referral code
 * and bank card details as a Serializable bean. Every value except config1 and config2 is a
 * String, so money and scores reach callers as text and need parsing before any arithmetic. Only
 * the nickname, picture, social ids, the two scores and the configs have setters; the other fields
 * are read-only through this class's methods.
 */
package com.zaltatia.qizhuang.model;

import java.io.Serializable;

/**
 * The user; field names are the keys of the server's userInfo JSON (filled by JsonUtil) and of
 * the saved preferences (UserInfoStore).
 */
public class UserInfo implements Serializable {
	/**
	 * The fixed version number keeps serialized users readable across builds only while fields
	 * stay compatible: a renamed field comes back null and a field whose type changed fails to
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String nickName;
	private String picture;
	private String phone;
	private String qqId;
	private String weixinId;
	private String weiboId;
	private String userCode;
	/** "1" selects config1 as the minimum withdrawal, otherwise config2 */
	private String userLevel;
	private String userMoney;
	private String allScore;
	private String validScore;
	private String refereeCode;
	private String bankCardNo;
	private String bankName;
	private String bankUserName;
	/** minimum withdrawal amounts, sent beside userInfo in the login answer */
	private int config1;
	/**
	 * Like config1, this stays 0 until its setter runs, which gives a minimum of 0 to users whose
	 * level is not "1".
	 */
	private int config2;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPhone() {
		return phone;
	}

	public String getQqId() {
		return qqId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public String getWeixinId() {
		return weixinId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public String getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setAllScore(String allScore) {
		this.allScore = allScore;
	}

	public String getValidScore() {
		return validScore;
	}

	public void setValidScore(String validScore) {
		this.validScore = validScore;
	}

	public String getRefereeCode() {
		return refereeCode;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankUserName() {
		return bankUserName;
	}

	public int getConfig1() {
		return config1;
	}

	public void setConfig1(int config1) {
		this.config1 = config1;
	}

	public int getConfig2() {
		return config2;
	}

	public void setConfig2(int config2) {
		this.config2 = config2;
	}
}
