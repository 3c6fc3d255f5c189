/*
 * Parses one text record from a reader: y then x, a byte length, option flags, an optional
 * rectangle, the padded string bytes, and then advance values filling what remains. recordSize is
 * treated as a count of 16-bit words and is reduced as each part is consumed, so the remainder
 * sets how many advances follow. The text is decoded with the given charset; when an array's
 * length differs from the decoded text length, FontUtils.mergeDbcsWidths reshapes it against the
 * raw bytes.
 */
package com.quaviza.render;

import android.graphics.Rect;

import com.quaviza.font.ByteOrderReader;
import com.quaviza.font.FontUtils;
import com.quaviza.text2.TextElement;

import java.io.IOException;
import java.util.Arrays;

public class TextRecord extends TextElement {

    public TextRecord(ByteOrderReader reader, int recordSize, int charset) throws IOException {
        y = reader.readSignedShort();
        x = reader.readSignedShort();
        int byteLength = reader.readSignedShort();
        if (byteLength < 0) {
            throw new IOException("Invalid string length: " + byteLength);
        }
        styleFlags = reader.readUnsignedShort();
        // The four shorts just read count as four words.
        recordSize -= 4;
        // Called only once styleFlags holds the value just read.
        decodeFlags();
        // a rectangle follows when flag bit 2 or 4 is set
        boolean hasRect = (styleFlags & 6) > 0;
        if (hasRect) {
        	bounds = new Rect(reader.readSignedShort(), reader.readSignedShort(), 
        			             reader.readSignedShort(), reader.readSignedShort());
        	// The rectangle's four shorts take another four words.
        	recordSize -= 4;
        }
        byte[] codes = reader.readBytes(byteLength);
        // the string is padded to an even length
        if (byteLength % 2 == 1) {
            reader.readUnsignedByte();
        }
        // Rounds up to whole words to match the pad byte, so 5 bytes take 3 words.
        recordSize -= (byteLength + 1) / 2;
        text = FontUtils.decodeString(codes, charset);
        if (recordSize > 0) {
            int advanceCount = recordSize;
            // A vertical entry is an advance plus an offset, two words each, so 10 remaining words
            // give 5 pairs.
            if (vertical) {
                advanceCount /= 2;
            }
            // arrays grow as values are read, so the declared size alone does not set the allocation
            int initialCapacity = Math.min(advanceCount, byteLength);
            if (!vertical) {
                int[] readAdvances = new int[initialCapacity];
                for (int i = 0; i < advanceCount; i++) {
                    readAdvances = ensureCapacity(readAdvances, i);
                    readAdvances[i] = reader.readSignedShort();
                }
                advances = trimToSize(readAdvances, advanceCount);
            } else {
                int[] readAdvances = new int[initialCapacity];
                int[] readOffsets = new int[initialCapacity];
                for (int i = 0; i < advanceCount; i++) {
                    readAdvances = ensureCapacity(readAdvances, i);
                    readOffsets = ensureCapacity(readOffsets, i);
                    readAdvances[i] = reader.readSignedShort();
                    readOffsets[i] = reader.readSignedShort();
                }
                advances = trimToSize(readAdvances, advanceCount);
                offsets = trimToSize(readOffsets, advanceCount);
            }
            
            if (advances != null && advances.length > 0) {
            	// A mismatch, such as 6 advances for 3 decoded characters, is passed to FontUtils
            	// along with the raw bytes and charset.
            	if (advances.length != text.length()) {
            		advances = FontUtils.mergeDbcsWidths(codes, advances, charset);
            	}
            }
            if (offsets != null && offsets.length > 0) {
            	if (offsets.length != text.length()) {
            		offsets = FontUtils.mergeDbcsWidths(codes, offsets, charset);
            	}
            }
        }
    }

    /**
     * Returns the same array when the index fits, otherwise a copy of at least double the length;
     * an empty array grows to length 1.
     */
    private static int[] ensureCapacity(int[] values, int index) {
        if (index < values.length) {
            return values;
        }
        return Arrays.copyOf(values, Math.max(index + 1, values.length * 2));
    }

    /**
     * Returns the array itself when it already has the requested length, otherwise a copy cut to
     * size.
     */
    private static int[] trimToSize(int[] values, int size) {
        return values.length == size ? values : Arrays.copyOf(values, size);
    }
}
