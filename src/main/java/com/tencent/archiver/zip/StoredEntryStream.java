/*
 * Reads a stored (uncompressed) entry from an underlying stream and limits bulk reads, single-byte
 * reads and skips to the header's uncompressedSize, so nothing past the entry is returned.
 * bytesRead records how much has been consumed and drives available() and the end-of-entry check.
 */
package com.tencent.archiver.zip;

import java.io.IOException;
import java.io.InputStream;

public class StoredEntryStream extends Decompressor
{
		private final ZipEntryHeader header;
		private final InputStream stream;
		private int bytesRead;

		public StoredEntryStream(final InputStream aStream, final ZipEntryHeader zeh)
		{
				this.header = zeh;
				this.stream = aStream;
		}

		@Override
		public int read(final byte[] b, final int off, int len)
				throws IOException
		{
				// Shrinks len to what remains; e.g. size 100 with 90 read turns len 50 into 10.
				// Once nothing remains, -1 is returned without touching the stream.
				if(len > this.header.uncompressedSize-this.bytesRead)
				{
						len = this.header.uncompressedSize-this.bytesRead;
						if(len == 0)
						{
								return -1;
						}
				}
				final int count = this.stream.read(b, off, len);
				if(count > 0)
				{
						this.bytesRead += count;
				}
				return count;
		}

		@Override
		public int read()
				throws IOException
		{
				if(this.bytesRead < this.header.uncompressedSize)
				{
						++this.bytesRead;
						return this.stream.read();
				}
				return -1;
		}

		@Override
		public int available()
		{
				return this.header.uncompressedSize-this.bytesRead;
		}

		@Override
		public void close()
				throws IOException
		{
				this.stream.close();
		}

		@Override
		public long skip(final long n)
				throws IOException
		{
				if(n < 0L)
				{
						throw new IOException("NoCompressionDecompressor:skip err");
				}
				// Clamps the request to the bytes left in the entry, so a skip cannot move past
				// its end.
				final long r = (n > this.header.uncompressedSize-this.bytesRead) ?
									   (this.header.uncompressedSize-this.bytesRead) :
									   n;
				final long skipped = this.stream.skip(r);
				// skipped bytes count as consumed from this entry
				if(skipped > 0)
				{
						this.bytesRead += (int) skipped;
				}
				return skipped;
		}
}
