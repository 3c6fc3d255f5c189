/*
 * Builds a plain XmlNode for a gridlines element and parses its spPr child with
 * ShapePropertiesHandler. That result is stored under "spPr" when the element ends.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class GridlinesParser extends ElementParser
{
  public GridlinesParser(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    // The name is set to "majorGridlines" regardless of the localName this parser was started
    // with.
    this.element = new XmlNode();
    ((XmlNode) this.element).name = "majorGridlines";
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("spPr"))
    {
      processor = new ShapePropertiesHandler(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Other children go to getFallbackChild(); onElementEnd stores their node, if any, under
      // their own local name.
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      this.element.putChild(localName, l_element);
    }
  }
}
