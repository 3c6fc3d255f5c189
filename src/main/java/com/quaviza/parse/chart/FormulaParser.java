/*
 * Builds a Formula node whose value is the element's text; nested element starts and element ends
 * are ignored.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.ooxml.chart.Formula;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class FormulaParser extends ElementParser
{
  public FormulaParser(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new Formula();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes) {}

  @Override
  public void onElementEnd(String nsUri, String localName, String qName) {}

  /**
   * SAX may split one text run across several characters calls, so chunks are concatenated:
   * "Sheet1!$B" then "$2:$B$5" gives "Sheet1!$B$2:$B$5". The value stays null if no text arrives.
   */
  @Override
  public void onText(char[] ch, int start, int length)
  {
    String value = new String(ch, start, length);
    if (this.element.value == null) {
      this.element.value = value;
    } else {
      this.element.value = this.element.value.concat(value);
    }
  }
}
