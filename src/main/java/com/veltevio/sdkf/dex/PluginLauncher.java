/*
 * Copies each ".so" of the device's preferred ABI out of the plug-in apk into libDir, dropping its
 * folders. If the apk can't be opened, that is only logged.
 */
package com.veltevio.sdkf.dex;

import android.content.Context;
import android.os.Build;

import com.veltevio.sdkf.utils.ApkExtractor;
import com.veltevio.sdkf.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Puts the plug-in's native libraries for this device into the library folder of its dexes. */
public class PluginLauncher {
	private static final PluginLauncher instance = new PluginLauncher();

	public static PluginLauncher getInstance() {
		return instance;
	}

	public void launch(Context context, String apkPath, String libDir) {
		// Only the first supported ABI is used. On a device listing arm64-v8a then armeabi-v7a,
		// lib/arm64-v8a/x.so is copied and lib/armeabi-v7a/x.so is not.
		String prefix = "lib/" + Build.SUPPORTED_ABIS[0] + "/";
		try (ZipFile zip = new ZipFile(apkPath)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				String name = entries.nextElement().getName();
				if (name.startsWith(prefix) && name.endsWith(".so")) {
					ApkExtractor.extract(new File(apkPath), libDir + File.separator, name, false);
				}
			}
		} catch (IOException e) {
			LogUtils.log("PluginLauncher", "launch failed: " + e);
		}
	}
}
