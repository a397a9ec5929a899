/*
 * Sets the plug-in's name to the apk's package name; if the package manager can't parse the apk,
 * the name stays as it was.
 */
package com.veltevio.sdkf.base;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.veltevio.sdkf.core.PluginInfo;

/** Reads the plug-in apk's package information. */
public class PluginParser {
	public static void parse(Context context, String apkPath, PluginInfo info) throws Exception {
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		if (packageInfo != null) {
			info.setName(packageInfo.packageName);
		}
	}
}
