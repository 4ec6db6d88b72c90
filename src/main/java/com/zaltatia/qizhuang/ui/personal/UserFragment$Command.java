package com.zaltatia.qizhuang.ui.personal;

/**
 * Result of an upload attempt.
 */
enum Command {
	FAILED, SUCCESS;
}
