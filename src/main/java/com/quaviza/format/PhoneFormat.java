/*
 * Formats a Number as a grouped phone number: the last four digits form the line number, the three
 * before them the exchange, and up to three before that the area code. The class is a singleton
 * reached through INSTANCE, and parsing hands the text to the plain digit format.
 */
package com.quaviza.format;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

final class PhoneFormat extends Format
{
  public static final Format INSTANCE = new PhoneFormat();

  private static final DecimalFormat digitFormat = FormatFactory.createDecimalFormat("##########");

  private PhoneFormat()
  {}

  /**
   * Formats a number as a phone number.
   */
  public static String formatPhone(Number number)
  {
    // Digits beyond ten are dropped from the front by the substring bounds; for example, 12 digits
    // keep only the last 10.
    String digits = digitFormat.format(number);
    StringBuffer formattedNumber = new StringBuffer();

    int len = digits.length();

    // Numbers of four digits or fewer are returned unchanged.
    if (len > 4)
    {
      // Pull out the line number
      String lineNumber = digits.substring(len - 4, len);

      // Pull out the exchange number
      String exchange = digits.substring(Math.max(0, len - 7), len - 4);

      // Pull out the area code
      String areaCode = digits.substring(Math.max(0, len - 10), Math.max(0, len - 7));

      // The area code is empty when there are seven digits or fewer, so the parentheses are left
      // out; for example, 5550123 gives "555-0123" and 2125550123 gives "(212) 555-0123".
      if ((areaCode != null) && (areaCode.trim().length() > 0))
      {
        formattedNumber.append('(').append(areaCode).append(") ");
      }

      if ((exchange != null) && (exchange.trim().length() > 0))
      {
        formattedNumber.append(exchange).append('-');
      }

      formattedNumber.append(lineNumber);
      digits = formattedNumber.toString();
    }

    return digits;
  }

  @Override
  public StringBuffer format(Object value, StringBuffer toAppendTo, FieldPosition pos)
  {
    // Any value that is not a Number fails this cast.
    return toAppendTo.append(formatPhone((Number) value));
  }

  @Override
  public Object parseObject(String source, ParsePosition pos)
  {
    return digitFormat.parseObject(source, pos);
  }
}
