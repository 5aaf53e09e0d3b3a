/*
 * Wraps Android logging under one fixed tag and splits messages longer than 3072 characters into
 * several calls. Debug and verbose output is gated by the static enabled flag, which stays false
 * until setEnabled(true). Those two levels are prefixed with the caller's "[Class.method]". Info,
 * warn and error always log and carry no prefix; debug, log and info are aliases for the level
 * methods.
 */
package com.obvalia.utils;

import android.util.Log;

/**
 * 日志封装类.
 * 
 */
public class LogEx {

	/**
	 * One tag is shared by all levels, so filtering by it shows every message from this class.
	 */
	private static String TAG = "RendaVelLog";

	/**
	 * 是否打印级别为debug的日志
	 */
	private static boolean enabled;

	public static void logDebug(String str) {
		if (!enabled) {
			return;
		}
		if (str == null || str.length() == 0) {
			return;
		}
		// Caller info is computed once and prepended to every chunk, so each piece of a long
		// message carries the same prefix.
		String callInfo = getCallerInfo();
		// A message of exactly 3072 characters still goes out in a single call.
		if ((long)str.length() <= 3072) {
			Log.d(TAG, callInfo + str);
		} else {
			while (str.length() > 3072) {
				String logContent = str.substring(0, 3072);
				str = str.replace(logContent, ""); //$NON-NLS-1$
				Log.d(TAG, callInfo + logContent);
			}
			// Whatever is left after the loop, at most 3072 characters, goes out as the last call.
			Log.d(TAG, callInfo + str);
		}
	}

	public static void logError(String strError) {
		if (strError == null || strError.length() == 0) {
			return;
		}
		if ((long)strError.length() <= 3072) {
			Log.e(TAG, strError);
		} else {
			while (strError.length() > 3072) {
				String logContent = strError.substring(0, 3072);
				strError = strError.replace(logContent, ""); //$NON-NLS-1$
				Log.e(TAG, logContent);
			}
			Log.e(TAG, strError);
		}
	}

	/**
	 * 得到调用该函数的类名称和方法名称
	 * 
	 * @return 调用该函数的类名称和方法名称
	 */
	private static String getCallerInfo() {
		// Frame 0 is this method, frame 1 the logDebug or logVerbose that called it, and frame 2
		// the code that called those; through the debug alias, frame 2 is LogEx.debug rather than
		// the code that called it.
		StackTraceElement[] traces = (new Exception()).getStackTrace();
		String info = ""; //$NON-NLS-1$
		// With fewer than three frames the prefix stays empty.
		if (traces != null && traces.length > 2) {
			StackTraceElement caller = traces[2];
			String className = caller.getClassName();
			// Drops the package, e.g. "com.obvalia.utils.Foo" becomes "Foo"; a name without a dot
			// is kept whole.
			int index = className.lastIndexOf('.');
			if (index > 0) {
				className = className.substring(index + 1);
			}
			String methodName = caller.getMethodName();
			info = "[" + className + "." + methodName + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		return info;
	}

	public static void logInfo(String str) {
		if (str == null || str.length() == 0) {
			return;
		}
		if ((long)str.length() <= 3072) {
			Log.i(TAG, str);
		} else {
			while (str.length() > 3072) {
				String logContent = str.substring(0, 3072);
				str = str.replace(logContent, ""); //$NON-NLS-1$
				Log.i(TAG, logContent);
			}
			Log.i(TAG, str);
		}
	}

	public static void logVerbose(String str) {
		if (!enabled) {
			return;
		}
		if (str == null || str.length() == 0) {
			return;
		}
		String callInfo = getCallerInfo();
		if ((long)str.length() <= 3072) {
			Log.v(TAG, callInfo + str);
		} else {
			while (str.length() > 3072) {
				String logContent = str.substring(0, 3072);
				str = str.replace(logContent, ""); //$NON-NLS-1$
				Log.v(TAG, callInfo + logContent);
			}
			Log.v(TAG, callInfo + str);
		}
	}

	public static void logWarn(String str) {
		if (str == null || str.length() == 0) {
			return;
		}
		if ((long)str.length() <= 3072) {
			Log.w(TAG, str);
		} else {
			while (str.length() > 3072) {
				String logContent = str.substring(0, 3072);
				str = str.replace(logContent, ""); //$NON-NLS-1$
				Log.w(TAG, logContent);
			}
			Log.w(TAG, str);
		}
	}

	public static void debug(String str) {
		logDebug(str);
	}

	public static void log(String str) {
		logInfo(str);
	}

	public static void info(String str) {
		logInfo(str);
	}

	/**
	 * The flag gates only debug and verbose output.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		LogEx.enabled = enabled;
	}

}
