/*
 * Gives the plug-in's folder paths, all under the app's private "gp_plugin" folder. They are fixed
 * when the class is first used, so the application must already be running by then.
 */
package com.veltevio.sdkf.config;

import android.content.Context;

import com.veltevio.sdkf.utils.AppContext;

import java.io.File;

/** The plug-in's folders, under the app's private "gp_plugin" folder. */
public class Config {
	private static final String ROOT = AppContext.get().getDir("gp_plugin", Context.MODE_PRIVATE).getAbsolutePath();
	public static final String TEMP_DIR = ROOT + File.separator + "temp";
	public static final String DEX_DIR = ROOT + File.separator + "dex";
	public static final String OPT_DIR = ROOT + File.separator + "opt";
	public static final String LIB_DIR = ROOT + File.separator + "lib";

	public static void ensureDir(String dir) {
		new File(dir).mkdirs();
	}
}
