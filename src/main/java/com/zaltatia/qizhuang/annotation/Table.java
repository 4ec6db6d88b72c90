/*
 * Runtime-visible marker placed on a type to carry a table name that reflection can read;
 * PictureVo is tagged "pictures".
 */
package com.zaltatia.qizhuang.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名标注
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
