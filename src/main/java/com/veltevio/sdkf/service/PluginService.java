package com.veltevio.sdkf.service;

import com.veltevio.sdkf.utils.LogUtils;

/** Told of each dex that the plug-in manager has loaded. */
public class PluginService {
	private static final PluginService instance = new PluginService();
	private int loadedDexes;

	public static PluginService getInstance() {
		return instance;
	}

	/**
	 * synchronized so that dexes reported from several threads each count once. The count starts
	 * at 0 in each process.
	 */
	public synchronized void onDexLoaded() {
		loadedDexes++;
		LogUtils.log("PluginService", "dexes loaded: " + loadedDexes);
	}
}
