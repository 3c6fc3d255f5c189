package com.tencent.archiver.api;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

/**
 * Something that can be opened and read: a plain file or an entry inside an archive.
 */
public interface ArchiveSource {
    /**
     * Extracts the content to the given target path and returns a status code (0 = done).
     */
    int getEntryOffset(String name) throws IOException;

    void setPassword(String password);

    String getName();

    void release();

    InputStream getInputStream() throws ZipException, FileNotFoundException;
}
