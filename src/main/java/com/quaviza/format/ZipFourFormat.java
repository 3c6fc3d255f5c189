/*
 * Formats a Number as a ZIP+4 code: the value is zero-padded to nine digits, which are split 5-4
 * around a hyphen. The class is a singleton reached through INSTANCE, and parsing goes through the
 * digit format.
 */
package com.quaviza.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

final class ZipFourFormat extends Format
{
  public static final Format INSTANCE = new ZipFourFormat();

  private static final DecimalFormat digitFormat = FormatFactory.createDecimalFormat("000000000");

  private ZipFourFormat()
  {}

  public static String formatZipFour(Number number)
  {
    String digits = digitFormat.format(number);

    StringBuffer formattedZipFour = new StringBuffer();
    // For example, 123456789 gives "12345-6789", and 1234 pads to "00000-1234".
    formattedZipFour.append(digits.substring(0, 5)).append('-');
    formattedZipFour.append(digits.substring(5, 9));

    return formattedZipFour.toString();
  }

  @Override
  public StringBuffer format(Object value, StringBuffer toAppendTo, FieldPosition pos)
  {
    return toAppendTo.append(formatZipFour((Number) value));
  }

  @Override
  public Object parseObject(String source, ParsePosition pos)
  {
    return digitFormat.parseObject(source, pos);
  }
}
