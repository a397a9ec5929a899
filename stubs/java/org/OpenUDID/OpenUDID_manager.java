package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/** A small OpenUDID: a random 64-bit id made on the first sync and kept in preferences. */
public class OpenUDID_manager {
	private static final String PREFS = "openudid_prefs";
	private static final String KEY = "openudid";
	private static String openUDID;

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		openUDID = prefs.getString(KEY, null);
		if (openUDID == null) {
			openUDID = Long.toHexString(new SecureRandom().nextLong());
			prefs.edit().putString(KEY, openUDID).apply();
		}
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
