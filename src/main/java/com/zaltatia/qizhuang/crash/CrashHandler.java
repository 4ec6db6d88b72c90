/*
 * Process-wide singleton that replaces the thread default uncaught-exception handler once init is
 * called with a Context, saving the previous default handler first. When an uncaught throwable
 * arrives, it prints the stack trace and ends the process with exit code 1. It hands off to the
 * saved handler only when the throwable is null and a saved handler exists.
 */
package com.zaltatia.qizhuang.crash;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Map crashInfos = new HashMap();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	static {
		instance = new CrashHandler();
	}

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public final void init(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread,
			Throwable throwable) {
		if ((throwable != null) || (this.defaultHandler == null)) {
			if (throwable != null) {
				throwable.printStackTrace();
			}
			// The process is killed by pid and then System.exit runs, so the app does not keep
			// running after the crash.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		} else {
			this.defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
