/*
 * An empty final class: it declares no members and cannot be subclassed.
 */
package com.zaltatia.qizhuang.common;

public final class Marker {
}
