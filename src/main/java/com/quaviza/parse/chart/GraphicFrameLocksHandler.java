/*
 * Builds a FormatCode node holding the element's text; onElementStart is not overridden here, and
 * element ends are ignored.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.ooxml.chart.FormatCode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GraphicFrameLocksHandler extends ElementParser
{
  public GraphicFrameLocksHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new FormatCode();
  }

  @Override
  public void onElementEnd(String nsUri, String localName, String qName) {}

  /**
   * Text chunks are joined in arrival order because a single text run can reach the handler in
   * more than one call. With no text, value remains null.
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
