/*
 * Builds a PlotArea node and routes three child elements to their own parsers: plotArea to
 * GroupShapeProps, title to TitleParser and legend to ShapeHandler, which builds a Legend.
 * Whichever parser is active in this.child has its finished node stored under the closing
 * element's local name, so a title result ends up under "title".
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.PlotArea;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class EmptyHandler
  extends ElementParser
{
  public EmptyHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new PlotArea();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    // Matching is case-insensitive, as in the other chart parsers.
    if (localName.equalsIgnoreCase("plotArea"))
    {
      processor = new GroupShapeProps(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("title"))
    {
      processor = new TitleParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("legend"))
    {
      processor = new ShapeHandler(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Anything not matched above is handed to the parser from getFallbackChild(), started with
      // the same arguments.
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
