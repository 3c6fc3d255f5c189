package com.quaviza.pptx;

import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * A password-protected .pptx: an OLE2 compound file holding EncryptionInfo and EncryptedPackage
 * (ECMA-376). checkFile tells what the file is; once checkPassword succeeds, decrypt writes the
 * plain package out.
 */
public class PptxDocument {
	private POIFSFileSystem fileSystem;
	private Decryptor decryptor;

	/**
	 * @return 2 an encrypted package, 1 an encrypted package whose encryption can't be read, 3
	 *         another OLE2 (Office) file, -1 not an OLE2 file
	 */
	public int checkFile(File file) {
		destroy();
		try {
			fileSystem = new POIFSFileSystem(file, true);
		} catch (IOException | RuntimeException e) {
			return -1;
		}
		if (!fileSystem.getRoot().hasEntry("EncryptionInfo")
				|| !fileSystem.getRoot().hasEntry(Decryptor.DEFAULT_POIFS_ENTRY))
			return 3;
		try {
			decryptor = new EncryptionInfo(fileSystem).getDecryptor();
			return 2;
		} catch (IOException | RuntimeException e) {
			return 1;
		}
	}

	public boolean checkPassword(String password) {
		try {
			return decryptor != null && password != null && decryptor.verifyPassword(password);
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	/**
	 * Writes the decrypted package into dir (the temporary folder when dir is empty).
	 *
	 * @return the plain .pptx's path, or "" when it could not be written
	 */
	public String decrypt(String dir) {
		try {
			File out = File.createTempFile("decrypted", ".pptx",
					dir == null || dir.length() == 0 ? null : new File(dir));
			try (InputStream in = decryptor.getDataStream(fileSystem);
					OutputStream os = new FileOutputStream(out)) {
				in.transferTo(os);
			}
			return out.getPath();
		} catch (IOException | GeneralSecurityException | RuntimeException e) {
			return "";
		}
	}

	public void destroy() {
		decryptor = null;
		if (fileSystem != null) {
			try {
				fileSystem.close();
			} catch (IOException e) {
				// nothing left to release
			}
			fileSystem = null;
		}
	}
}
