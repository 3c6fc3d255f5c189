package com.quaviza.file;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a deck's container from its first bytes: 1 is an OLE2 compound file (a binary .ppt, or a
 * password-protected .pptx), 2 a zip package (.pptx), 0 anything else.
 */
public class FileTypeDetector {

	private static final byte[] OLE2 = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0,
			(byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1 };
	private static final byte[] ZIP = { 'P', 'K', 3, 4 };

	public static int detect(String path, String libsDir) throws IOException {
		byte[] head = new byte[8];
		int read = 0;
		try (InputStream in = new FileInputStream(path)) {
			for (int n; read < head.length && (n = in.read(head, read, head.length - read)) > 0;)
				read += n;
		}
		if (startsWith(head, read, OLE2))
			return 1;
		if (startsWith(head, read, ZIP))
			return 2;
		return 0;
	}

	private static boolean startsWith(byte[] head, int length, byte[] magic) {
		if (length < magic.length)
			return false;
		for (int i = 0; i < magic.length; i++)
			if (head[i] != magic[i])
				return false;
		return true;
	}
}
