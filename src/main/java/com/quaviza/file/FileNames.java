package com.quaviza.file;

import java.io.File;

/**
 * Describes a file for error messages: its extension and its size in bytes.
 */
public class FileNames {

	public static String describe(String path) {
		if (path == null || path.length() == 0)
			return "empty path";
		File file = new File(path);
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String ext = dot < 0 ? "" : name.substring(dot + 1);
		return "ext=" + ext + " size=" + file.length();
	}
}
