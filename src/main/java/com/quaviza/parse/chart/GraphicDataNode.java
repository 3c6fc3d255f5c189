/*
 * Builds a NumCache node from a numeric cache element. ptCount becomes an attribute, and each pt
 * is parsed by NonVisualShapeProps and appended. formatCode is parsed by GraphicFrameLocksHandler
 * into a FormatCode child. NumRefParser creates this parser for numCache.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.NumCache;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GraphicDataNode extends ElementParser
{
  public GraphicDataNode(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new NumCache();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("pt"))
    {
      processor = new NonVisualShapeProps(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("ptCount"))
    {
      // ptCount stays a string and is not compared with the number of pt children.
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("ptCount", value);
      }
    }
    else if (localName.equalsIgnoreCase("formatCode"))
    {
      processor = new GraphicFrameLocksHandler(this.context);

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
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      // pt nodes are appended in document order, so three <pt> elements give three children in
      // that order. formatCode is stored under a fixed key, and results from any other ending
      // element are not attached.
      if (localName.equalsIgnoreCase("pt")) {
        this.element.addChild(l_element);
      } else if (localName.equalsIgnoreCase("formatCode")) {
        this.element.putChild("formatCode", l_element);
      }
    }
  }
}
