/*
 * Finds the running Application through ActivityThread.currentApplication by reflection; any
 * failure becomes an IllegalStateException.
 */
package com.veltevio.sdkf.utils;

import android.app.Application;

/** The running application, from the current ActivityThread. */
public class AppContext {
	public static Application get() {
		try {
			return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException("No application", e);
		}
	}
}
