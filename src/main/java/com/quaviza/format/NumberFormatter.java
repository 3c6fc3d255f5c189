package com.quaviza.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats chart values and labels with spreadsheet number format codes (the formatCode of a
 * chart's number cache or an axis' numFmt), and reads DrawingML font sizes.
 */
public class NumberFormatter {

	/**
	 * The value with at most decimals digits after the point and no grouping, e.g. 12.34 with 1
	 * gives "12.3" and 30.0 gives "30".
	 */
	public static String format(double value, int decimals) {
		if (Double.isNaN(value)) {
			return "";
		}
		StringBuilder pattern = new StringBuilder("0");
		if (decimals > 0) {
			pattern.append('.');
			for (int i = 0; i < decimals; i++) {
				pattern.append('#');
			}
		}
		return FormatFactory.createDecimalFormat(pattern.toString()).format(value);
	}

	/**
	 * The value in the format code; without a code, or with General, as format(value, decimals).
	 * A code has up to three sections (positive;negative;zero); the negative section shows its
	 * own sign. Codes with date or time letters and no digit placeholder take the value as a
	 * spreadsheet date serial.
	 */
	public static String format(double value, int decimals, String code) {
		if (code == null || code.trim().length() == 0 || code.equalsIgnoreCase("General")) {
			return format(value, decimals);
		}
		if (Double.isNaN(value)) {
			return "";
		}
		if (code.equals("00000\\-0000")) {
			return ZipFourFormat.INSTANCE.format(value);
		} else if (code.equals("000\\-00\\-0000")) {
			return SsnFormat.INSTANCE.format(value);
		} else if (code.startsWith("[<=9999999]###\\-####")) {
			return PhoneFormat.INSTANCE.format(value);
		}
		String[] sections = code.split(";");
		String section = sections[0];
		if (value < 0 && sections.length > 1 && sections[1].length() > 0) {
			section = sections[1];
			value = -value;
		} else if (value == 0 && sections.length > 2 && sections[2].length() > 0) {
			section = sections[2];
		}
		if (section.equalsIgnoreCase("General")) {
			return format(value, decimals);
		}
		String pattern = toPattern(section);
		if (pattern.indexOf('0') < 0 && pattern.indexOf('#') < 0) {
			if (pattern.matches(".*[yYmMdDhHsS].*")) {
				return formatDate(value, pattern);
			}
			return pattern.replace("'", "");
		}
		return FormatFactory.createDecimalFormat(pattern.replace("E+", "E")).format(value);
	}

	/**
	 * A category label in the format code when the label is a number, else the label as it is.
	 */
	public static String formatLabel(String label, String code) {
		if (label == null || code == null || code.equalsIgnoreCase("General")) {
			return label;
		}
		try {
			return format(Double.parseDouble(label.trim()), 0, code);
		} catch (RuntimeException e) {
			return label;
		}
	}

	/**
	 * A DrawingML font size in hundredths of a point, e.g. "1800", in points (18); NaN when it
	 * is not a number.
	 */
	public static float parseSize(String size) {
		try {
			return Float.parseFloat(size) / 100f;
		} catch (RuntimeException e) {
			return Float.NaN;
		}
	}

	/**
	 * Turns one section of a format code into a DecimalFormat pattern: colours, conditions and
	 * locales in brackets, padding (_x) and fill (*x) are dropped; quoted text and escaped
	 * characters become quoted literals.
	 */
	private static String toPattern(String section) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < section.length(); i++) {
			char c = section.charAt(i);
			if (c == '[') {
				int end = section.indexOf(']', i);
				i = end < 0 ? section.length() : end;
			} else if (c == '_' || c == '*') {
				i++;
			} else if (c == '\\' && i + 1 < section.length()) {
				sb.append('\'').append(section.charAt(++i)).append('\'');
			} else if (c == '"') {
				int end = section.indexOf('"', i + 1);
				if (end < 0) {
					end = section.length();
				}
				sb.append('\'').append(section, i + 1, end).append('\'');
				i = end;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A date serial (days since 1899-12-30) in a date code: m is the month unless it follows h or
	 * comes before s, where it is the minute.
	 */
	private static String formatDate(double serial, String code) {
		String lower = code.toLowerCase(Locale.ROOT);
		boolean ampm = lower.contains("am/pm");
		lower = lower.replace("am/pm", "a");
		lower = lower.replace("dddd", "EEEE").replace("ddd", "EEE");
		StringBuilder sb = new StringBuilder();
		char last = 0;
		for (int i = 0; i < lower.length(); i++) {
			char c = lower.charAt(i);
			if (c == 'm') {
				int j = i;
				while (j < lower.length() && (lower.charAt(j) == 'm' || lower.charAt(j) == ':')) {
					j++;
				}
				if (i > 0 && lower.charAt(i - 1) == 'm') {
					sb.append(sb.charAt(sb.length() - 1));
				} else {
					sb.append(last == 'h' || (j < lower.length() && lower.charAt(j) == 's') ? 'm' : 'M');
				}
			} else {
				sb.append(c == 'h' ? (ampm ? 'h' : 'H') : c);
			}
			if (Character.isLetter(c)) {
				last = c;
			}
		}
		SimpleDateFormat format = new SimpleDateFormat(sb.toString(), Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(Math.round((serial - 25569) * 86400000d)));
	}
}
