package com.veltevio.sdkf.core;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

/**
 * Wraps the app's Instrumentation and passes its work through to it. Starting an activity needs
 * none of the wrapped one's state: the inherited execStartActivity asks the activity manager.
 */
public class InstrumentationProxy extends Instrumentation {
	/**
	 * The Instrumentation that was current before this one. Activities are still created and
	 * finished through it.
	 */
	private final Instrumentation base;

	/**
	 * base has to be read from ActivityThread before this proxy replaces it, or the proxy would
	 * wrap itself.
	 */
	public InstrumentationProxy(Instrumentation base) {
		this.base = base;
	}

	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		return base.newActivity(cl, className, intent);
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		base.callActivityOnCreate(activity, icicle);
	}

	@Override
	public void finish(int resultCode, Bundle results) {
		base.finish(resultCode, results);
	}
}
