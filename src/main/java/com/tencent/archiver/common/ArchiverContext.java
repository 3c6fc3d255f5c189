package com.tencent.archiver.common;

/**
 * State shared by all open archives. ZipFileEntry2 calls release() once its last archive is
 * closed.
 */
public final class ArchiverContext {
    private ArchiverContext() {
    }

    /**
     * The archive readers keep no shared state outside their own caches, so there is nothing left
     * to free here.
     */
    public static void release() {
    }
}
