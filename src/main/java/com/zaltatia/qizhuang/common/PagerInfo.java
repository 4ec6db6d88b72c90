/*
 * Mutable paging state: a load flag that starts false and a page index that starts at 1.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

/**
 * 分页信息实体
 * 
 * 
 */
public class PagerInfo implements Serializable {

	public boolean isLoad = false; // 是否执行加载
	public int index = 1; // 页数
}
