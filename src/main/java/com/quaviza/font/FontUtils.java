/*
 * Turns font names, numeric charset codes and raw text bytes into Java strings, Typefaces and
 * per-character widths. resolveCharset and loadTypeface give symbol fonts special handling based
 * on the name prefix. decodeString maps a code through charsetName to a Java encoding, with a
 * UTF-8 validity check and a Cp1252 fallback. mergeDbcsWidths uses the lead-byte tables from
 * leadByteRanges to fold per-byte widths of double-byte text into per-character widths.
 */
package com.quaviza.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.quaviza.text.FontLoader;

import java.io.UnsupportedEncodingException;

public final class FontUtils {

    /**
     * Inclusive bounds of the bytes that start a two-byte character for each double-byte code; a
     * range of 0x80-0xFF treats every high byte as a lead.
     */
    private static int[][] shiftJisLeadRanges = {
        {0x81, 0x9F},
        {0xE0, 0xFC},
    };
    private static int[][] codePage949Ranges = {
        {0x80, 0xFF},
    };
    private static int[][] johabLeadRanges = {
        {0x80, 0xFF},
    };
    private static int[][] gbkLeadRanges = {
        {0x80, 0xFF},
    };
    private static int[][] big5LeadRanges = {
        {0xA1, 0xFE},
    };

    /**
     * The prefixes Symbol and MT Extra force code 2, which decodeString renders as U+F000 plus the
     * byte. Times New Roman with code 0 becomes 134, which is decoded as MS936. Any other input,
     * including a null name, returns i unchanged.
     */
    public static int resolveCharset(String s, int i) {
        int k = i;

        if (!TextUtils.isEmpty(s) && s.startsWith("Symbol")) {
            k = 2;
        } else if (!TextUtils.isEmpty(s) && s.startsWith("MT Extra") ) {        	        	
            k = 2; 
        } else if (!TextUtils.isEmpty(s) && s.startsWith("Times New Roman") && i == 0) { 
            k = 134; 
        }

        return k;
    }

    /**
     * A name prefix takes precedence over the charset, and the name tests need a non-null
     * AssetManager; code 2 alone also selects Symbol. A loading exception is printed and yields
     * null, as does every unmatched case.
     */
    public static Typeface loadTypeface(AssetManager assetMgr, String s, int i) {
        Typeface typeface = null;

        try {
            if (assetMgr != null && !TextUtils.isEmpty(s) && s.startsWith("Symbol")) {
                typeface = FontLoader.getTypeface(assetMgr, "Symbol");
            } else if (assetMgr != null && !TextUtils.isEmpty(s) && s.startsWith("MT Extra")) {
                typeface = FontLoader.getTypeface(assetMgr, "MT Extra");
            } else if (i == 2) {
                typeface = FontLoader.getTypeface(assetMgr, "Symbol");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;
    }

    public static String decodeString(byte[] bytes, int charset) {
        String s;

        int length = bytes.length;
        // Code 2 bypasses encodings altogether: byte 0x41 becomes U+F041, which keeps each glyph
        // index in the private-use block.
        if (2 == charset) {
            char chars[] = new char[length];
            for (int i = 0; i < length; i++) {
                chars[i] = (char)(0xF000 | bytes[i] & 0xFF);
            }

            s = new String(chars);
        } else {
            try {
                // For code 1024, bytes that fail the UTF-8 check are decoded as MS936 instead.
                // Passing length as the character cap means the check covers every byte.
                if (charset == 1024) {
                    if (isValidUtf8(bytes, length)) {
                        s = new String(bytes, 0, length, charsetName(charset));
                    } else {
                        s = new String(bytes, 0, length, charsetName(134));
                    }
                } else {
                    s = new String(bytes, 0, length, charsetName(charset));
                }
            } catch (UnsupportedEncodingException e1) {
				// An unsupported encoding name falls back to Cp1252, the name for code 2; only if
				// that also fails does an IllegalStateException escape.
				try {
					s = new String(bytes, 0, length, charsetName(2));
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
        }

        return s;
    }

    /**
     * Accepts ASCII bytes, lead bytes 0xC0-0xFD and the matching number of 0x80-0xBF continuation
     * bytes, up to maxChars characters. Bytes beyond that cap are never examined. C3 A9 passes,
     * while C3 41 and a truncated E2 82 fail.
     */
    public static boolean isValidUtf8(byte[] bytes, int maxChars) {
    	boolean result = true;
    	int len = bytes.length;
    	int expectedContinueBytes;
    	int i = 0;

    	charsDecoded: for (int charsDecoded = 0; i < len && charsDecoded < maxChars; charsDecoded++) {
    		byte b;
    		if ((b = bytes[i++]) >= 0)
    			continue charsDecoded;

    		// Bytes are signed here: values below (byte)0xC0 are stray continuations 0x80-0xBF,
    		// and values above (byte)0xFD are 0xFE and 0xFF.
    		if (b < (byte)0xC0 || b > (byte)0xFD) { // (not a valid byte)
    			result = false;
    			break charsDecoded;
    		} else { // (b >= (byte)0xC0 && b <= (byte)0xFD)

    			// Figure out how many continuation bytes we expect, and
    			// sanity-check our position.
    			if (b >= (byte)0xFC) {
    				//  1111110x: 5 bytes follow
    				expectedContinueBytes = 5;
    			} else if (b >= (byte)0xF8) {
    				//  111110xx: 4 bytes follow
    				expectedContinueBytes = 4;
    			} else if (b >= (byte)0xF0) {
    				//  11110xxx: 3 bytes follow
    				expectedContinueBytes = 3;   
    			} else if (b >= (byte)0xE0) {
    				//  1110xxxx: 2 bytes follow
    				expectedContinueBytes = 2; 
    			} else {
    				//  110xxxxx: 1 byte follows
    				expectedContinueBytes = 1; 
    			}

    			if (i + expectedContinueBytes > len) {
    				result = false;  // unexpected end of bytes 
    				break charsDecoded;
    			}

    			for (int j = 0; j < expectedContinueBytes; j++, i++) {
    				if (bytes[i] >= (byte)0xC0) {
    					result = false;
    					break charsDecoded;
    				}
    			}
    		}
    	}

    	return result;
    }

    /**
     * Unlisted codes fall to the default, so this never returns null.
     */
    public static String charsetName(int charset) {
    	String s;
        switch (charset) {
        case 0:
        case 1:
            s = "Cp1252";
            break;
        case 2:
            s = "Cp1252";
            break;
        case 77:
            s = "MacRoman";
            break;
        case 128:
            s = "MS932";
            break;
        case 129:
            s = "MS949";
            break;
        case 130:
            s = "Johab";
            break;
        case 134:
            s = "MS936";
            break;
        case 136:
            s = "MS950";
            break;
        case 161:
            s = "Cp1253";
            break;
        case 162:
            s = "Cp1254";
            break;
        case 163:
            s = "Cp1258";
            break;
        case 177:
            s = "Cp1255";
            break;
        case 178:
            s = "Cp1256";
            break;
        case 186:
            s = "Cp1257";
            break;
        case 204:
            s = "Cp1251";
            break;
        case 222:
            s = "MS874";
            break;
        case 238:
            s = "Cp1250";
            break;
        case 255:
            s = "Cp1252";
            break;
        case 1024:
            s = "UTF-8";
            break;
        case 1025:
            s = "UTF-16LE";
            break;
        default:
        	s = "Cp1252";
        }

        return s;
    }

    /**
     * Returns the shared static table itself, so a change made by any caller would affect every
     * later call; null marks a single-byte code.
     */
    public static int[][] leadByteRanges(int charset) {
    	int[][] range;
        switch (charset) {
        case 128:
            range = shiftJisLeadRanges;
            break;
        case 129:
            range = codePage949Ranges;
            break;
        case 130:
            range = johabLeadRanges;
            break;
        case 134:
            range = gbkLeadRanges;
            break;
        case 136:
            range = big5LeadRanges;
            break;
        default:
            range = null;
        }

        return range;
    }

    public static int[] mergeDbcsWidths(byte[] byteStr, int[] charWidths, int charset) {
    	int[] ints;

        // Null or empty widths return null; a single-byte code returns the same array untouched.
        if (charWidths == null || charWidths.length == 0) {
            ints = null;
        	return ints;
        }

        int[][] lbr = leadByteRanges(charset);
        if (lbr == null) {
            ints = charWidths;
        	return ints;
        }

        // Compacts charWidths in place: a byte in a lead range starts a character, and the next
        // byte's width is added to it. The write index never passes the read index, so no unread
        // width is overwritten. For code 128, bytes 82 A0 41 with widths 5 6 7 give [11, 7].
        boolean needByte2 = false;
        int n = 0;

        // Stops at the shorter of the two arrays; a lead byte with no byte after it keeps its own
        // width.
        for (int i = 0; i < byteStr.length && i < charWidths.length; i++) {
            int b = byteStr[i] & 0xFF;
            if (!needByte2) {
                boolean continueFlag = false;
                for (int j = 0; j < lbr.length; j++) {
                    if (lbr[j][0] <= b && b <= lbr[j][1]) {
                    	continueFlag = true;
                        break;
                    }
                }

                charWidths[n++] = charWidths[i];

                if (continueFlag) {
                    needByte2 = true;
                }
            } else {
                charWidths[n - 1] += charWidths[i];
                needByte2 = false;
            }
        }

        int tempWidths[] = new int[n];

        System.arraycopy(charWidths, 0, tempWidths, 0, n);

        ints = tempWidths;

        return ints;
    }

}
