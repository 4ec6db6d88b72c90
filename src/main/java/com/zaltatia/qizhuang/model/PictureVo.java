/*
 * Serializable picture reference with a width and height, tagged with the runtime Table annotation
 * naming it "pictures".
 */
package com.zaltatia.qizhuang.model;

import com.zaltatia.qizhuang.annotation.Table;

import java.io.Serializable;

@Table(name = "pictures")
public class PictureVo implements Serializable {

	private static final long serialVersionUID = -2252041201562141017L;
	public String pic;
	public int width;
	public int height;
}
