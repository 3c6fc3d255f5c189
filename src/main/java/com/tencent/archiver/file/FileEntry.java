/*
 * Adapts a java.io.File to ArchiveEntry so plain filesystem paths can be opened, sized, listed and
 * read. The File is set before initAttributes runs, because getName reads it. A directory reports
 * its full path as its name, so its fileName comes from the last path segment. getPath prefers the
 * canonical path and falls back to the raw one when resolution throws.
 */
package com.tencent.archiver.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileEntry extends ArchiveEntry {
    private final File file;

    FileEntry(String path) {
        this(new File(path));
    }

    public FileEntry() {
        this.file = null;
    }

    public FileEntry(File file) {
        this.file = file;
        initAttributes();
    }

    @Override
    public boolean exists() {
        return this.file.exists();
    }

    @Override
    public long size() {
        return this.file.length();
    }

    @Override
    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    @Override
    public String getPath() {
        try {
            return this.file.getCanonicalPath();
        } catch (Exception e) {
            return this.file.getPath();
        }
    }

    @Override
    public String getName() {
        return isDirectory() ? getPath() : this.file.getName();
    }

    @Override
    public InputStream getInputStream() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }
}
