/*
 * Serializable picture entry: an image address with its width and height.
 */
package com.zaltatia.qizhuang.model;

import java.io.Serializable;

public class PicVo implements Serializable{
	private static final long serialVersionUID = -2252041201562141017L;

	/**
	  * 图片地址
	 */
	public String pic;
	/**
	  * 宽度
	 */
	public int width;
	/**
	  * 高度
	 */
	public int height;
}
