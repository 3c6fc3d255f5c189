/*
 * Builds a DataLabel node from a label element. The show* flag children, idx and delete copy their
 * val attribute into a same-named attribute. The txPr, tx and layout children are delegated to
 * TextPropertiesParser, TextParser and LayoutParser. A delegated parser is kept in this.child, and
 * its finished node is stored as a named child when its element ends. BodyPropertiesHandler
 * creates one of these for each dLbl.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.DataLabel;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class BlipHandler extends ElementParser
{
  public BlipHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new DataLabel();
  }

  /**
   * Dispatch looks only at the local name; nsUri and qName are just passed on to the sub-parsers.
   */
  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    // A flag element such as <showVal val="1"/> becomes the attribute showVal="1". When val is
    // absent nothing is stored, so the node has no such attribute rather than an empty one.
    if (localName.equalsIgnoreCase("showLegendKey"))
    {
      String t_showLegendKey = attributes.getValue("val");
      if (t_showLegendKey != null) {
        this.element.putAttribute("showLegendKey", t_showLegendKey);
      }
    }
    else if (localName.equalsIgnoreCase("showVal"))
    {
      String t_showVal = attributes.getValue("val");
      if (t_showVal != null) {
        this.element.putAttribute("showVal", t_showVal);
      }
    }
    else if (localName.equalsIgnoreCase("showCatName"))
    {
      String t_showCatName = attributes.getValue("val");
      if (t_showCatName != null) {
        this.element.putAttribute("showCatName", t_showCatName);
      }
    }
    else if (localName.equalsIgnoreCase("showSerName"))
    {
      String t_showSerName = attributes.getValue("val");
      if (t_showSerName != null) {
        this.element.putAttribute("showSerName", t_showSerName);
      }
    }
    else if (localName.equalsIgnoreCase("showPercent"))
    {
      String t_showPercent = attributes.getValue("val");
      if (t_showPercent != null) {
        this.element.putAttribute("showPercent", t_showPercent);
      }
    }
    else if (localName.equalsIgnoreCase("showBubbleSize"))
    {
      String t_showBubbleSize = attributes.getValue("val");
      if (t_showBubbleSize != null) {
        this.element.putAttribute("showBubbleSize", t_showBubbleSize);
      }
    }
    else if (localName.equalsIgnoreCase("idx"))
    {
      // idx is stored as the raw attribute string and is not parsed as a number here.
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("idx", value);
      }
    }
    else if (localName.equalsIgnoreCase("delete"))
    {
      if (attributes != null)
      {
        String value = attributes.getValue("val");
        if (value != null) {
          this.element.putAttribute("delete", value);
        }
      }
    }
    else if (localName.equalsIgnoreCase("txPr"))
    {
      processor = new TextPropertiesParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("tx"))
    {
      processor = new TextParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("layout"))
    {
      processor = new LayoutParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Any other element name is handed to the parser returned by getFallbackChild(), started
      // with the same arguments as the named sub-parsers.
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  /**
   * The finished node is keyed by the closing element's local name, so a tx child's result is
   * stored under "tx" and a layout child's under "layout".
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
