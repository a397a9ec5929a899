package com.veltevio.sdkf.utils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Takes one entry out of an apk into a folder. */
public class ApkExtractor {

	/**
	 * success stays false for a missing entry and for any exception.
	 */
	public static class Result {
		public boolean success;
	}

	/**
	 * @param keepPath whether the entry keeps its folders under dir; otherwise it lands under its
	 *            file name
	 */
	public static Result extract(File apk, String dir, String entryName, boolean keepPath) {
		Result result = new Result();
		try (ZipFile zip = new ZipFile(apk)) {
			ZipEntry entry = zip.getEntry(entryName);
			if (entry != null) {
				// Without keepPath, lib/x86/a.so lands as dir/a.so, so two entries with the same
				// file name overwrite each other.
				File out = new File(dir, keepPath ? entryName : new File(entryName).getName());
				// The result of mkdirs is not checked. A folder that can't be made shows up as a
				// failed copy.
				out.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry)) {
					// An earlier extract of the same entry is overwritten.
					Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				result.success = true;
			}
		} catch (Exception e) {
			LogUtils.log("ApkExtractor", "extract " + entryName + " failed: " + e);
		}
		return result;
	}
}
