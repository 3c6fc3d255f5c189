/*
 * Setter-filled holder of per-entry metadata, including an AES strength that a decryptor can
 * query.
 */
package com.tencent.archiver.zip;

public class ZipEntryMeta {

    public void setCrc32(long c) {
        mCrc32 = c;
    }

    private long mCrc32;
    public void setDataSize(int d) {
        mDataSize = d;
    }

    private int mDataSize;

    public void setMode(int m) {
        mMode = m;
    }

    private int mMode;

    public void setName(String n) {
        mName = n;
    }

    private String mName; //name

    /**
     * Every numeric field starts at -1 and the name at null, so a value left unset can be told
     * apart from a real 0.
     */
    public ZipEntryMeta() {
        mCrc32 = -1;
        mDataSize = -1;
        mMode = -1;
        mName = null;
        mAesStrength = -1;
        mExtraFlags = -1;
    }

    public int getAesStrength() {
        return mAesStrength;
    }

    public void setAesStrength(int aesStrength) {
        mAesStrength = aesStrength;
    }

    // Strength as described in the AES algorithm.
    private int mAesStrength;

    public int getExtraFlags() {
        return mExtraFlags;
    }

    public void setExtraFlags(int flags) {
        mExtraFlags = flags;
    }

    private int mExtraFlags;
}
