/*
 * Serializable type with no fields; only its fixed serialVersionUID is declared.
 */
package com.zaltatia.qizhuang.model;

import java.io.Serializable;

public class ChildrenVo implements Serializable {

	private static final long serialVersionUID = 5755932585480857373L;

}
