package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/** Stand-in for XG push: reports the binding it is asked for; no push service is reached. */
public class XGPushManager {

	public static void registerPush(Context context, String account) {
		Log.i("XGPush", "registerPush " + account);
	}
}
