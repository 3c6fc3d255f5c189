/*
 * Builds a Layout node whose one named child, manualLayout, is parsed by ShapeChoiceNode into a
 * node of position and mode attributes. BlipHandler and ShapeHandler create this parser for their
 * layout children.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Layout;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class LayoutParser extends ElementParser
{
  public LayoutParser(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new Layout();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("manualLayout"))
    {
      processor = new ShapeChoiceNode(this.context);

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

  /**
   * The manualLayout result is stored under "manualLayout". A result from the getFallbackChild()
   * parser is stored the same way under its element's local name, and a null result adds nothing.
   */
  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      this.element.putChild(localName, l_element);
    }
  }
}
