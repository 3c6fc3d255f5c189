/*
 * Adapts an ArchiveEntry to the StreamSource interface, so stream readers can open the entry's
 * data and learn its length; both methods delegate straight to the wrapped entry.
 */
package com.tencent.archiver.zip;

import com.tencent.archiver.file.ArchiveEntry;
import com.tencent.archiver.file.StreamSource;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.zip.ZipException;

final class ArchiveSource implements StreamSource
{
		final ArchiveEntry archive;

		ArchiveSource(final ArchiveEntry archive)
		{
				this.archive = archive;
		}

		@Override
		public InputStream getInputStream()
				throws ZipException, FileNotFoundException
		{
				return this.archive.getInputStream();
		}

		@Override
		public long getLength()
		{
				return this.archive.size();
		}
}
