package com.veltevio.sdkf.dex;

import com.veltevio.sdkf.config.Config;
import com.veltevio.sdkf.utils.LogUtils;

import java.io.File;

import dalvik.system.DexClassLoader;

/** Opens the plug-in apk's own classes, so that the runtime verifies and optimises them into OPT_DIR. */
public class DexLoader {
	private static final DexLoader instance = new DexLoader();

	public static DexLoader getInstance() {
		return instance;
	}

	public void load(File apk) {
		// The loader is not kept. It is created only so that the runtime writes its optimised
		// files.
		new DexClassLoader(apk.getAbsolutePath(), Config.OPT_DIR, Config.LIB_DIR, DexLoader.class.getClassLoader());
		LogUtils.log("DexLoader", "loaded " + apk);
	}
}
