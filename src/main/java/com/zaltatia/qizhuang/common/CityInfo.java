/*
 * Serializable city entry with a code, short name, pinyin and an initial letter, where the strings
 * default to empty.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 城市信息实体
 * 
 * 
 */
public class CityInfo implements Serializable {

	public String code = "";// 城市代码
	public String simpleName = "";// 简称
	public String pinyin = "";
	public char initial;// 字母
}
