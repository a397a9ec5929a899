/*
 * Extracts "patch.dex" from the plug-in apk into DEX_DIR. If that works, it joins the dex ahead of
 * the app's classes without a class check; an apk without the entry is left alone.
 */
package com.veltevio.sdkf.dex;

import android.content.Context;

import com.veltevio.sdkf.config.Config;
import com.veltevio.sdkf.utils.ApkExtractor;
import com.veltevio.sdkf.utils.LogUtils;

import java.io.File;

/** Applies the plug-in's fix, "patch.dex" in the apk, when it has one. */
public class DexPatcher {
	private static final String PATCH = "patch.dex";

	public static void patch(Context context, File apk) {
		if (ApkExtractor.extract(apk, Config.DEX_DIR + File.separator, PATCH, false).success) {
			boolean patched = DexInjector.inject(Config.DEX_DIR + File.separator + PATCH, Config.OPT_DIR, Config.LIB_DIR, null);
			LogUtils.log("DexPatcher", "patched: " + patched);
		}
	}
}
