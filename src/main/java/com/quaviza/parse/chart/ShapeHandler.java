/*
 * Builds a Legend node. legendPos and overlay copy their val into attributes, while layout, spPr
 * and txPr are delegated to LayoutParser, ShapePropertiesHandler and TextPropertiesParser. The
 * active sub-parser sits in this.child, and when its element ends its node is stored under that
 * element's local name. EmptyHandler creates this parser for legend.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Legend;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class ShapeHandler
  extends ElementParser
{
  public ShapeHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new Legend();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("legendPos"))
    {
      // For <legendPos val="r"/> the attribute legendPos="r" is stored; a missing val leaves it
      // unset.
      String t_legendPos = attributes.getValue("val");
      if (t_legendPos != null) {
        this.element.putAttribute("legendPos", t_legendPos);
      }
    }
    else if (localName.equalsIgnoreCase("overlay"))
    {
      String t_overlay = attributes.getValue("val");
      if (t_overlay != null) {
        this.element.putAttribute("overlay", t_overlay);
      }
    }
    else if (localName.equalsIgnoreCase("layout"))
    {
      processor = new LayoutParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("spPr"))
    {
      processor = new ShapePropertiesHandler(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("txPr"))
    {
      processor = new TextPropertiesParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Any unmatched child is handed to getFallbackChild() with the same start arguments.
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    // Results are keyed by local name, so the layout, spPr and txPr results land under "layout",
    // "spPr" and "txPr".
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      this.element.putChild(localName, l_element);
    }
  }
}
