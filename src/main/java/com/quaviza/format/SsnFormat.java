/*
 * Formats a Number as three digits, two digits and four digits joined by hyphens. The number is
 * zero-padded to nine digits first, and parsing uses the same digit pattern. The class is a
 * singleton reached through INSTANCE.
 */
package com.quaviza.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

final class SsnFormat extends Format
{
  public static final Format INSTANCE = new SsnFormat();

  private static final DecimalFormat digitFormat = FormatFactory.createDecimalFormat("000000000");

  private SsnFormat()
  {}

  /**
   * Formats the digits in the input number as an American social security number.
   */
  public static String formatSsn(Number number)
  {
    // The nine-zero pattern pads short numbers, so 12345678 becomes "012345678" and is formatted
    // as "012-34-5678".
    String digits = digitFormat.format(number);

    StringBuffer ssn = new StringBuffer();
    ssn.append(digits.substring(0, 3)).append('-');
    ssn.append(digits.substring(3, 5)).append('-');
    // Only the first nine digits are used, so a tenth digit and anything after it is dropped.
    ssn.append(digits.substring(5, 9));

    return ssn.toString();
  }

  @Override
  public StringBuffer format(Object value, StringBuffer toAppendTo, FieldPosition pos)
  {
    return toAppendTo.append(formatSsn((Number) value));
  }

  @Override
  public Object parseObject(String source, ParsePosition pos)
  {
    return digitFormat.parseObject(source, pos);
  }
}
