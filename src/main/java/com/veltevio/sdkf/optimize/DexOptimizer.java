package com.veltevio.sdkf.optimize;

import com.veltevio.sdkf.config.Config;

/** Makes ready the folder where the runtime puts the optimised dexes. */
public class DexOptimizer {
	public static void init() {
		// Creates OPT_DIR and its parents when missing, so calling it again is harmless.
		Config.ensureDir(Config.OPT_DIR);
	}
}
