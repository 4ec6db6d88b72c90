/*
 * Serializable pairing of a type id with its display name.
 */
package com.zaltatia.qizhuang.common;

import java.io.Serializable;

public class ZiXunTypeInfo implements Serializable {

	public String id;
	public String name;
}
