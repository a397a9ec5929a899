/*
 * Logs debug lines under the fixed tag "sdkf" through LogUtils.
 */
package com.veltevio.sdkf.base;

import com.veltevio.sdkf.utils.LogUtils;

public class Logger {
	public static void log(String msg) {
		LogUtils.log("sdkf", msg);
	}
}
