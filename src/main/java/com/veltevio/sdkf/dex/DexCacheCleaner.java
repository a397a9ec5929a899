package com.veltevio.sdkf.dex;

import android.content.Context;

import com.veltevio.sdkf.config.Config;

import java.io.File;

/** Deletes the optimised dexes that are older than the plug-in apk, left by an earlier plug-in. */
public class DexCacheCleaner {
	/**
	 * A file is stale when it was last modified before the apk. Files of the same age or newer
	 * stay.
	 */
	public static void clean(Context context, File apk) {
		File[] files = new File(Config.OPT_DIR).listFiles();
		// listFiles gives null when OPT_DIR doesn't exist or can't be read.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.lastModified() < apk.lastModified()) {
				file.delete();
			}
		}
	}
}
