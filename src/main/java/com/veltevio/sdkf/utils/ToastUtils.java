package com.veltevio.sdkf.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a short toast on the main thread, from any thread. */
public class ToastUtils {
	public static void show(final String msg) {
		// A Toast needs a Looper thread, so it is posted to the main one and shows after show
		// returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContext.get(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
