package org.apache.poi.e;

import org.apache.poi.util.LittleEndian;

/**
 * Little-endian reads and writes in byte arrays.
 */
public final class i {
	private i() {
	}

	/**
	 * The signed 32-bit int at offset.
	 */
	public static int y(byte[] data, int offset) {
		return LittleEndian.getInt(data, offset);
	}

	/**
	 * The unsigned byte at offset.
	 */
	public static int C(byte[] data, int offset) {
		return LittleEndian.getUByte(data, offset);
	}

	/**
	 * Writes a 32-bit int at offset.
	 */
	public static void g(byte[] data, int offset, int value) {
		LittleEndian.putInt(data, offset, value);
	}

	/**
	 * Writes the low 16 bits of value at offset.
	 */
	public static void h(byte[] data, int offset, int value) {
		LittleEndian.putShort(data, offset, (short) value);
	}
}
