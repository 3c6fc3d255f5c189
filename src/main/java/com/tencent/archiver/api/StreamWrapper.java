package com.tencent.archiver.api;

/**
 * Marks a stream that an ArchiveEntry keeps open on its content (ArchiveEntry.stream).
 */
public interface StreamWrapper {
}
