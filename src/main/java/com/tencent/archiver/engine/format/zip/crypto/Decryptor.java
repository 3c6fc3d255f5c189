package com.tencent.archiver.engine.format.zip.crypto;

import java.util.zip.ZipException;

/**
 * Decrypts the data of an encrypted zip entry in place, in the order it is read.
 */
public interface Decryptor {
    void decrypt(byte[] buffer, int offset, int length) throws ZipException;
}
