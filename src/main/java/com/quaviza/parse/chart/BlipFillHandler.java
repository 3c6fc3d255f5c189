/*
 * Builds a BlipFill node from an element whose strRef and numRef children are parsed by
 * StringRefParser and NumRefParser, with the parser from getFallbackChild() taking any other
 * child. Each sub-parser is started with beginElement and kept in this.child. When an element
 * ends, onElementEnd stores that parser's getElement() result in the BlipFill under the ending
 * element's local name.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.BlipFill;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class BlipFillHandler extends ElementParser
{
  public BlipFillHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new BlipFill();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    // Names are matched case-insensitively, so an element named STRREF takes this branch like
    // strRef.
    if (localName.equalsIgnoreCase("strRef"))
    {
      processor = new StringRefParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("numRef"))
    {
      processor = new NumRefParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    // The stored key is the closing element's local name, so a numRef result ends up under
    // "numRef".
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      this.element.putChild(localName, l_element);
    }
  }
}
