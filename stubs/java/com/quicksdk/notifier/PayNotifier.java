package com.quicksdk.notifier;

/** Stand-in for QuickSDK's PayNotifier. */
public interface PayNotifier {
	void onSuccess(String code, String msg, String point);
	void onFailed(String code, String msg, String point);
	void onCancel(String code);
}
