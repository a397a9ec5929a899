/*
 * Reads and replaces the mInstrumentation field of the process's ActivityThread by reflection.
 * Each call looks up both the field and the thread again, and turns any reflection failure into an
 * IllegalStateException.
 */
package com.veltevio.sdkf.hook;

import android.app.Instrumentation;

import java.lang.reflect.Field;

/** Reaches the Instrumentation of the current ActivityThread. */
public class InstrumentationHolder {
	private static final InstrumentationHolder instance = new InstrumentationHolder();

	public static InstrumentationHolder getInstance() {
		return instance;
	}

	public Instrumentation getInstrumentation() {
		try {
			return (Instrumentation) field().get(activityThread());
		} catch (Exception e) {
			throw new IllegalStateException("No Instrumentation", e);
		}
	}

	public void setInstrumentation(Instrumentation instrumentation) {
		try {
			field().set(activityThread(), instrumentation);
		} catch (Exception e) {
			throw new IllegalStateException("Instrumentation not set", e);
		}
	}

	private static Object activityThread() throws Exception {
		return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
	}

	private static Field field() throws Exception {
		Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
		// The field is not public, so it must be made accessible before get or set.
		field.setAccessible(true);
		return field;
	}
}
