/*
 * Per-entry record of an encryption flag and a name, unencrypted by default.
 */
package com.tencent.archiver.file;

public class EntryInfo {
    public Boolean isEncrypted = Boolean.valueOf(false);
    public String name = null;
}
