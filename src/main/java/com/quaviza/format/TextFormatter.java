package com.quaviza.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the text of a DrawingML text field (fld) from its type: the date and time fields
 * datetime and datetime1 to datetime13 show the current date or time.
 */
public class TextFormatter {

	/** Patterns of datetime1 to datetime13, in that order. */
	private static final String[] DATE_TIME_PATTERNS = {
		"M/d/yyyy",
		"EEEE, MMMM d, yyyy",
		"d MMMM yyyy",
		"MMMM d, yyyy",
		"d-MMM-yy",
		"MMMM yy",
		"MMM-yy",
		"M/d/yyyy h:mm a",
		"M/d/yyyy h:mm:ss a",
		"H:mm",
		"H:mm:ss",
		"h:mm a",
		"h:mm:ss a"
	};

	/**
	 * Returns the field text for type in the language lang (such as "en-US"; null for the default
	 * locale). datetime is shown as datetime1. Any other type yields "".
	 */
	public static String format(String type, String lang) {
		if (type == null || !type.startsWith("datetime")) {
			return "";
		}
		int index = 1;
		String suffix = type.substring("datetime".length());
		if (suffix.length() > 0) {
			try {
				index = Integer.parseInt(suffix);
			} catch (NumberFormatException e) {
				return "";
			}
		}
		if (index < 1 || index > DATE_TIME_PATTERNS.length) {
			return "";
		}
		Locale locale = lang != null && lang.length() > 0
				? Locale.forLanguageTag(lang) : Locale.getDefault();
		return new SimpleDateFormat(DATE_TIME_PATTERNS[index - 1], locale).format(new Date());
	}
}
