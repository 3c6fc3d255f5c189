package com.tencent.archiver.engine.format.zip.crypto;

import com.tencent.archiver.zip.ZipEntryHeader;

import java.security.GeneralSecurityException;
import java.util.zip.ZipException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * WinZip AES (AE-1/AE-2) decryption: keys from PBKDF2-HmacSHA1 with 1000 iterations over the
 * password and salt, then AES in counter mode with a little-endian counter starting at 1. The
 * strength (1, 2, 3) of the entry's AES extra field gives a 128, 192 or 256-bit key.
 */
public class AesDecryptor implements Decryptor {
    private final Cipher cipher;
    private final byte[] counter = new byte[16];
    private final byte[] keyStream = new byte[16];
    // Bytes of keyStream already used; 16 means a new block is needed.
    private int used = 16;

    public AesDecryptor(ZipEntryHeader header, byte[] salt, byte[] verifier) throws ZipException {
        int strength = header.aesInfo.getAesStrength();
        if (strength < 1 || strength > 3) {
            throw new ZipException("Invalid AES strength " + strength);
        }
        char[] password = header.getPassword();
        if (password == null || password.length == 0) {
            throw new ZipException("Password is required for " + header.fileName);
        }
        int keyLength = 8 + 8 * strength;
        try {
            // AES key, then the HMAC key (not checked here), then the 2-byte password verifier.
            PBEKeySpec spec = new PBEKeySpec(password, salt, 1000, (2 * keyLength + 2) * 8);
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            if (derived[2 * keyLength] != verifier[0] || derived[2 * keyLength + 1] != verifier[1]) {
                throw new ZipException("Wrong password for " + header.fileName);
            }
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(derived, 0, keyLength, "AES"));
        } catch (GeneralSecurityException e) {
            throw new ZipException("AES setup failed: " + e.getMessage());
        }
    }

    @Override
    public void decrypt(byte[] buffer, int offset, int length) throws ZipException {
        try {
            for (int i = offset; i < offset + length; i++) {
                if (used == 16) {
                    for (int j = 0; j < 16 && ++counter[j] == 0; j++) {
                    }
                    cipher.doFinal(counter, 0, 16, keyStream, 0);
                    used = 0;
                }
                buffer[i] ^= keyStream[used++];
            }
        } catch (GeneralSecurityException e) {
            throw new ZipException("AES decryption failed: " + e.getMessage());
        }
    }
}
