/*
 * Represents an entry stored inside another entry and dispatches archive operations by the
 * parent's type bits. Its path is the parent's path, then ':', then the inner name, the same form
 * ArchiveEntry.forPath splits, so nested paths round-trip. The static helpers openEntry,
 * listArchive, indexOf and typeOf mask typeFlags with 0xff00 and delegate only the 256 case to
 * ZipFileEntry2. Otherwise they return null, an empty list, -1 or the result of a directory check.
 * Separate helpers report free bytes on external storage through StatFs.
 */
package com.tencent.archiver.file;

import android.os.Environment;
import android.os.StatFs;

import com.tencent.archiver.zip.ZipFileEntry2;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class NestedEntry extends ArchiveEntry {
    public static int defaultBufferSize;
    protected final String entryName;
    protected final ArchiveEntry parent;
    
    static {
        defaultBufferSize = 1024 * 1024 * 2;
    }
    
    /**
     * Fields are assigned before initAttributes because it calls getName(), which returns
     * entryName.
     */
    protected NestedEntry(ArchiveEntry parent, String entryName) {
        this.parent = parent;
        this.entryName = entryName;
        this.closed = false;
        initAttributes();
    }
    
    @Override
    public String getPath() {
        return this.parent.getPath() + ":" + this.entryName;
    }
    
    @Override
    public String getName() {
        return this.entryName;
    }
    
    public ArchiveEntry getParent() {
        return this.parent;
    }
    
    /**
     * The path is normalized before the entry is built; a null parent or any type other than 256
     * gives null.
     */
    public static NestedEntry openEntry(ArchiveEntry parent, String path) {
        if (parent != null) {
            String pathMap = normalizePath(path);
            switch (parent.typeFlags & 0xff00) {
                case 256:
                    return new ZipFileEntry2(parent, pathMap);
                default:
                    break;
            }
        }
        return null;
    }
    
    static List listArchive(ArchiveEntry archive) {
        switch (archive.typeFlags & 0xff00) {
            case 256:
                return ZipFileEntry2.listArchive(archive);
            default:
                break;
        }
        return Collections.emptyList();
    }
    public static int indexOf(ArchiveEntry archive, String key) {
        switch (archive.typeFlags & 0xff00) {
            case 256:
                return ZipFileEntry2.indexOf(archive, key);
            default:
                break;
        }
        return -1;
    }
    
    static int typeOf(ArchiveEntry archive) {
        switch (archive.typeFlags & 0xff00) {
            case 256:
                return ZipFileEntry2.typeOf(archive);
            default:
                break;
        }
        // Fallback is 8 for a directory that is not a container and -1 otherwise.
        return (archive.isContainer() || !archive.isDirectory()) ? -1 : 8;
    }
    
    @Override
    public void close() {
    }
    
    /**
     * Strips leading "./", removes every "/./", then collapses each "/../" with the segment before
     * it. Example: "./a/./b/../c" becomes "a/./b/../c", then "a/b/../c", then "a/c"; "b/../c"
     * becomes "c". A "/../" at index 0 ends the loop and stays in place.
     */
    public static String normalizePath(String path) {
        while (path.startsWith("./")) {
            path = path.substring(2);
        }
        int rslash = path.lastIndexOf("/./");
        while (rslash != -1) {
            path = path.substring(0, rslash) + path.substring(rslash + 2);
            rslash = path.lastIndexOf("/./");
        }
        rslash = path.indexOf("/../");
        while (rslash > 0) {
            int prevSlash = path.lastIndexOf('/', rslash - 1);
            if (prevSlash == -1) {
                path = path.substring(rslash + 4);
            } else {
                path = path.substring(0, prevSlash) + path.substring(rslash + 3);
            }
            rslash = path.indexOf("/../");
        }
        return path;
    }
    
    public static long getFreeSpace() {
        return getFreeBytes(getStorageRoot().getAbsolutePath());
    }
    
    public static File getStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }
    
    /**
     * Available bytes are available blocks times block size, multiplied as long. A path that
     * StatFs rejects with IllegalArgumentException gives 0.
     */
    public static long getFreeBytes(String pathString) {
        long res = 0;
        try {
            StatFs stat = new StatFs(pathString);
            
                stat.restat(pathString);
 
            long blockSize = stat.getBlockSize();
            res = stat.getAvailableBlocks() * blockSize;
        } catch (IllegalArgumentException e) {
        }
        return res;
    }
}
