package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng analytics: there is no analytics library to load and nothing is sent. */
public class MobClickCppHelper {

	public static void loadLibrary() {
	}

	public static void init(Context context) {
		Log.i("Umeng", "init " + context.getPackageName());
	}
}
