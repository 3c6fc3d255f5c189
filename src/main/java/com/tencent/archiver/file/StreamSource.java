/*
 * Contract for anything that can open an input stream and report its length.
 */
package com.tencent.archiver.file;

import java.util.zip.ZipException;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface StreamSource {
    InputStream getInputStream() throws ZipException, FileNotFoundException;

    long getLength();
}
