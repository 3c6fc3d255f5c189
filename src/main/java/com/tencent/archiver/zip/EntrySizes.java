/*
 * Holds an entry's compressed size, CRC-32, uncompressed size and starting disk number, each -1
 * until its setter supplies a value; none of them has a getter here.
 */
package com.tencent.archiver.zip;

public class EntrySizes
{
		private long compressedSize;
		private long crc32;
		private long uncompressedSize;
		private int diskStart;

		public EntrySizes()
		{
				this.compressedSize = -1L;
				this.crc32 = -1L;
				this.uncompressedSize = -1L;
				this.diskStart = -1;
		}

		public void setCompressedSize(final long sz)
		{
				this.compressedSize = sz;
		}

		public void setCrc32(final long csum)
		{
				this.crc32 = csum;
		}

		public void setUncompressedSize(final long sz)
		{
				this.uncompressedSize = sz;
		}

		public void setDiskStart(final int sz)
		{
				this.diskStart = sz;
		}
}
