package com.quaviza.format;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Makes number formats that read and write the same way in every locale.
 */
final class FormatFactory {

	private FormatFactory() {
	}

	/**
	 * A DecimalFormat for pattern with the symbols of Locale.ROOT, parsing whole numbers only.
	 */
	static DecimalFormat createDecimalFormat(String pattern) {
		DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
		format.setParseIntegerOnly(true);
		return format;
	}
}
