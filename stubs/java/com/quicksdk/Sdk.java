package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for QuickSDK's lifecycle entry: init succeeds a moment later, as a real SDK answers;
 * every other call is reported to the log under "QuickSDK".
 */
public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	/**
	 * Ignores both keys and always reports onSuccess on a later main-looper turn, whereas real
	 * QuickSDK can answer onFailed.
	 */
	public void init(Activity activity, String productCode, String productKey) {
		Log.i("QuickSDK", "init " + productCode);
		new Handler(Looper.getMainLooper()).post(() -> QuickSDK.getInstance().initNotifier.onSuccess());
	}

	public void exit(Activity activity) {
		Log.i("QuickSDK", "exit");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("QuickSDK", "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onCreate(Activity activity) {
		Log.i("QuickSDK", "onCreate");
	}

	public void onDestroy(Activity activity) {
		Log.i("QuickSDK", "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i("QuickSDK", "onNewIntent");
	}

	public void onPause(Activity activity) {
		Log.i("QuickSDK", "onPause");
	}

	public void onRestart(Activity activity) {
		Log.i("QuickSDK", "onRestart");
	}

	public void onResume(Activity activity) {
		Log.i("QuickSDK", "onResume");
	}

	public void onStart(Activity activity) {
		Log.i("QuickSDK", "onStart");
	}

	public void onStop(Activity activity) {
		Log.i("QuickSDK", "onStop");
	}
}
