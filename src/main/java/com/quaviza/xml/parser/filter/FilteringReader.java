/*
 * Wraps a Reader so that characters rejected by the CharFilter never reach the caller, in both
 * single-character and bulk reads.
 */
package com.quaviza.xml.parser.filter;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A reader that drops the characters its CharFilter rejects.
 */
public class FilteringReader extends FilterReader {
	private final CharFilter filter;

	public FilteringReader(Reader in, CharFilter filter) {
		super(in);
		this.filter = filter;
	}

	@Override
	public int read() throws IOException {
		int c;
		// Reads on until a character is kept; end of stream (-1) is returned without asking the
		// filter.
		do {
			c = in.read();
		} while (c != -1 && !filter.accept((char) c));
		return c;
	}

	@Override
	public int read(char[] buf, int off, int len) throws IOException {
		int n;
		do {
			n = in.read(buf, off, len);
			if (n <= 0) return n;
			// Kept characters are moved to the front of the range; a chunk that is all dropped is
			// read again, so 0 only comes back when len is 0.
			int kept = off;
			for (int i = off; i < off + n; i++) {
				if (filter.accept(buf[i])) buf[kept++] = buf[i];
			}
			n = kept - off;
		} while (n == 0);
		return n;
	}
}
