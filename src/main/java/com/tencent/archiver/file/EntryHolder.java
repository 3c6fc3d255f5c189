/*
 * Holds one EntryInfo per entry, created fresh by initAttributes.
 */
package com.tencent.archiver.file;

public class EntryHolder {
    private EntryInfo info = new EntryInfo();
}
