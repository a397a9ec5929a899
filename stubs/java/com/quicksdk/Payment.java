package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/** Stand-in for QuickSDK's billing: every order stays unpaid unless a test has set it paid. */
public class Payment {
	private static final Payment instance = new Payment();
	private boolean paid;

	public static Payment getInstance() {
		return instance;
	}

	/** For tests only: makes the following orders succeed. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.i("QuickSDK", "pay " + order + " " + role);
		if (paid) {
			QuickSDK.getInstance().payNotifier.onSuccess("0", "paid", "");
		} else {
			QuickSDK.getInstance().payNotifier.onFailed("1", "unpaid", "");
		}
	}
}
