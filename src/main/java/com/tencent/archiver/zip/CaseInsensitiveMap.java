/*
 * Stores ZIP entries under their lower-cased name, so get and put ignore letter case while
 * LinkedHashMap keeps the order in which entries were added.
 */
package com.tencent.archiver.zip;

import java.util.LinkedHashMap;

class CaseInsensitiveMap extends LinkedHashMap {
    final ZipArchive archive;

    CaseInsensitiveMap(ZipArchive owner) {
        this.archive = owner;
    }

    @Override
    public Object get(Object key) {
        return this.getIgnoreCase(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // A later put whose name differs only in case replaces the earlier entry; for example,
        // "A.txt" after "a.txt" leaves one entry.
        return this.putIgnoreCase((String)key, (ZipFileEntry)value);
    }

    public ZipFileEntry getIgnoreCase(Object key) {
        return (ZipFileEntry)super.get(((String)key).toLowerCase());
    }

    public ZipFileEntry putIgnoreCase(String key, ZipFileEntry value) {
        return (ZipFileEntry)super.put(key.toLowerCase(), value);
    }
}
