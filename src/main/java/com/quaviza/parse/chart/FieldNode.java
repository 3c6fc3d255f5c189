/*
 * Builds a Marker node. The symbol and size children copy their val strings into attributes, and
 * spPr is delegated to ShapePropertiesHandler from the shape package. When an element ends, the
 * active child parser's node is stored under that element's local name, so shape properties land
 * under "spPr".
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Marker;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class FieldNode extends ElementParser
{
  public FieldNode(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new Marker();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("symbol"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("symbol", value);
      }
    }
    else if (localName.equalsIgnoreCase("size"))
    {
      // size is kept as the raw string with no number or range check, so val="7" is stored as "7".
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("size", value);
      }
    }
    else if (localName.equalsIgnoreCase("spPr"))
    {
      processor = new ShapePropertiesHandler(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Unmatched names go to getFallbackChild(), started with the same arguments as the matched
      // sub-parsers.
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
