/*
 * Keeps the three evolving cipher keys for one entry. The constructor feeds them the password,
 * then decrypts the encryption header, and later decrypt calls continue from that key state. So
 * each instance serves one entry and must see its bytes once, in stream order.
 */
package com.tencent.archiver.engine.format.zip.crypto;

import com.tencent.archiver.zip.ZipEntryHeader;

import java.nio.charset.StandardCharsets;
import java.util.zip.ZipException;

/**
 * PKWARE traditional ("ZipCrypto") decryption. The three keys are set from the password and then
 * run over the 12-byte encryption header. A wrong password is found by the CRC check when the
 * entry stream is closed.
 */
public class TraditionalDecryptor implements Decryptor {
    /**
     * Standard CRC-32 byte table, built once, used by crc32 to advance key0 and key2.
     */
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            CRC_TABLE[n] = c;
        }
    }

    private int key0 = 0x12345678;
    private int key1 = 0x23456789;
    private int key2 = 0x34567890;

    public TraditionalDecryptor(ZipEntryHeader header, byte[] encryptionHeader) throws ZipException {
        char[] password = header.getPassword();
        if (password == null || password.length == 0) {
            throw new ZipException("Password is required for " + header.fileName);
        }
        // The password is fed in as UTF-8 bytes, so non-ASCII characters give several key updates
        // each.
        for (byte b : new String(password).getBytes(StandardCharsets.UTF_8)) {
            updateKeys(b);
        }
        // The header is decrypted in place only to advance the keys; its plain bytes are not
        // checked here.
        decrypt(encryptionHeader, 0, encryptionHeader.length);
    }

    private void updateKeys(int b) {
        key0 = crc32(key0, b);
        // Int overflow wraps modulo 2^32, which this arithmetic relies on.
        key1 = (key1 + (key0 & 0xff)) * 134775813 + 1;
        key2 = crc32(key2, key1 >>> 24);
    }

    private static int crc32(int crc, int b) {
        return (crc >>> 8) ^ CRC_TABLE[(crc ^ b) & 0xff];
    }

    @Override
    public void decrypt(byte[] buffer, int offset, int length) throws ZipException {
        for (int i = offset; i < offset + length; i++) {
            // Each keystream byte comes from the low 16 bits of key2 only.
            int temp = (key2 | 2) & 0xffff;
            int plain = (buffer[i] ^ ((temp * (temp ^ 1)) >>> 8)) & 0xff;
            // Keys advance with the decrypted byte, not the encrypted one.
            updateKeys(plain);
            buffer[i] = (byte) plain;
        }
    }
}
