/*
 * Reads a whole file in a named charset, and empties folders by walking them depth first.
 */
package com.veltevio.sdkf.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtils {
	public static StringBuilder readFile(String path, String charset) throws IOException {
		return new StringBuilder(new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charset)));
	}

	/** Deletes what the folder holds; the folder itself stays. */
	public static void clearDir(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Sub-folders are emptied first because File.delete removes only an empty folder.
				clearDir(file.getPath());
			}
			file.delete();
		}
	}
}
