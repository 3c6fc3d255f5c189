/*
 * Wraps a StreamSource's stream with a read-ahead buffer and tracks an absolute byte position, and
 * provides little-endian and big-endian integer readers for parsing ZIP headers. Single-byte reads
 * refill the buffer, while bulk reads drain the buffer first and then read straight from the
 * underlying stream. A plain stream cannot go backward, so rewinding closes the stream, reopens
 * the source and skips forward to the target. The source must therefore be able to produce a fresh
 * stream on every call.
 */
package com.tencent.archiver.zip;

import com.tencent.archiver.file.StreamSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

final class BufferedEntryStream extends InputStream
{
		private final StreamSource source;
		private InputStream inputStream;
		private final byte[] buffer;
		/**
		 * bufferAvailable counts the unread bytes in buffer starting at bufferPos; the two always
		 * move together.
		 */
		int bufferAvailable;
		int bufferPos;
		/**
		 * Offset from the start of the source of the next byte handed to the caller; rewindTo
		 * resets it to 0 before skipping forward.
		 */
		private int position;

		public BufferedEntryStream(final StreamSource resource)
				throws ZipException, FileNotFoundException
		{
				this(resource, 1024);
		}

		public BufferedEntryStream(final StreamSource source, final int size)
				throws ZipException, FileNotFoundException
		{
				super();
				this.source = source;
				// The stream is opened eagerly, and a null stream is turned into a ZipException so
				// later reads never see null.
				this.inputStream = source.getInputStream();
				if(this.inputStream == null)
				{
						throw new ZipException("MyBufferedInputStream:myFileInputStream is null");
				}
				this.buffer = new byte[size];
				this.bufferAvailable = 0;
				this.bufferPos = 0;
		}

		@Override
		public int available()
				throws IOException
		{
				// Buffered bytes are added to the stream's own estimate, since both are readable
				// without blocking.
				return this.inputStream.available()+this.bufferAvailable;
		}

		public long getSize()
		{
				// Full length of the source, not the bytes remaining after the current position.
				return this.source.getLength();
		}

		int getPosition()
		{
				return this.position;
		}

		@Override
		public int read(final byte[] b, int i, int l)
				throws IOException
		{
				final int required = l;
				int read = 0;
				// Takes at most min(l, bufferAvailable) bytes from the buffer; e.g. l=10 with 4
				// buffered copies 4 and asks the stream for the other 6.
				if(required < this.bufferAvailable)
				{
						read = required;
				}
				else
				{
						read = this.bufferAvailable;
				}
				if(read > 0)
				{
						System.arraycopy(this.buffer, this.bufferPos, b, i, read);
						l -= read;
						this.bufferAvailable -= read;
						this.bufferPos += read;
						i += read;
				}
				if(l > 0)
				{
						final int readFile = this.inputStream.read(b, i, l);
						if(readFile >= 0)
						{
								read += readFile;
						}
				}
				this.position += read;
				// -1 means end of data only when nothing was delivered for a nonzero request; a
				// zero-length request returns 0.
				if(read <= 0 && required > 0)
				{
						read = -1;
				}
				return read;
		}

		@Override
		public int read()
				throws IOException
		{
				// The position advances before any refill, so a read that hits the end also moves
				// it forward.
				++this.position;
				if(this.bufferAvailable <= 0)
				{
						this.bufferPos = 0;
						this.bufferAvailable = this.inputStream.read(this.buffer);
						if(this.bufferAvailable <= 0)
						{
								return -1;
						}
				}
				--this.bufferAvailable;
				return this.buffer[this.bufferPos++]&0xFF;
		}

		int readUShort()
				throws IOException
		{
				final int b = this.read();
				final int b2 = this.read();
				if(b2 < 0)
				{
						throw new ZipException("unexpected end of file at position "+this.getPosition());
				}
				// Low byte first; e.g. bytes 0x50, 0x4B give 0x4B50.
				return b+(b2<<8);
		}

		int readUShortBE()
				throws IOException
		{
				final int b = this.read();
				final int b2 = this.read();
				if(b2 < 0)
				{
						throw new ZipException("unexpected end of file at position "+this.getPosition());
				}
				return (b<<8)+b2;
		}

		int readUInt()
				throws IOException
		{
				final int b = this.read();
				final int b2 = this.read();
				final int b3 = this.read();
				final int b4 = this.read();
				if(b4 < 0)
				{
						throw new ZipException("unexpected end of file at position "+this.getPosition());
				}
				// b4<<24 can set the sign bit, so values of 2^31 or more come back negative.
				return b+(b2<<8)+(b3<<16)+(b4<<24);
		}

		String readString(final int n)
				throws IOException
		{
				final char[] data = new char[n];
				for(int i = 0; i < n; ++i)
				{
						// Each byte becomes one char in the range 0-255; no charset decoding is
						// done.
						data[i] = (char) this.read();
				}
				return new String(data);
		}

		@Override
		public long skip(long n)
				throws IOException
		{
				// When the buffer holds enough bytes, only its pointers move. Otherwise the buffer
				// is dropped, the stream's skip is tried, and whatever it left unskipped is
				// consumed by reading into the buffer. The return value is the count actually
				// skipped.
				if(this.bufferAvailable < n)
				{
						final long required = n-this.bufferAvailable;
						this.bufferAvailable = 0;
						long remaining = required-this.inputStream.skip(required);
						while(remaining > 0L)
						{
								final int read = this.inputStream.read(this.buffer, 0, Math.min((int) remaining, this.buffer.length));
								if(read <= 0)
								{
										break;
								}
								remaining -= read;
						}
						this.position += (int)(n-remaining);
						n -= remaining;
				}
				else
				{
						this.bufferAvailable -= n;
						this.bufferPos += (int) n;
						this.position += (int) n;
				}
				return n;
		}

		public void rewindTo(final int back)
				throws IOException
		{
				if(back > 0)
				{
						this.inputStream.close();
						this.inputStream = this.source.getInputStream();
						this.bufferAvailable = 0;
						this.bufferPos = 0;
						// The target offset is the current position minus back; e.g. position 100
						// and back 30 reopen the source and skip 70.
						final int skip = this.position-back;
						this.position = 0;
						this.skip(skip);
				}
		}

		public void seekTo(final int pos)
				throws IOException
		{
				// Forward targets are skipped to. Earlier ones rewind, and seeking to the current
				// position calls rewindTo(0), which does nothing.
				if(this.position < pos)
				{
						this.skip(pos-this.position);
				}
				else
				{
						this.rewindTo(this.position-pos);
				}
		}

		@Override
		public void close()
				throws IOException
		{
				if(this.inputStream != null)
				{
						this.inputStream.close();
				}
				this.bufferAvailable = 0;
		}
}
