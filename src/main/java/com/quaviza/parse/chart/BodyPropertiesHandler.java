/*
 * Builds a DataLabels node for a group of data labels. Flag children such as showVal and dLblPos
 * copy their val into attributes, and txPr goes to TextPropertiesParser. Each dLbl is parsed by
 * its own BlipHandler into a DataLabel. The active sub-parser is kept in this.child and collected
 * when its element ends. NonVisualDrawingHandler creates this parser for dLbls.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.DataLabels;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class BodyPropertiesHandler extends ElementParser
{
  public BodyPropertiesHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new DataLabels();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("showLegendKey"))
    {
      String t_showLegendKey = attributes.getValue("val");
      if (t_showLegendKey != null) {
        this.element.putAttribute("showLegendKey", t_showLegendKey);
      }
    }
    else if (localName.equalsIgnoreCase("dLblPos"))
    {
      // dLblPos is read here but not by BlipHandler; its raw val string is copied unchanged.
      String t_dLblPos = attributes.getValue("val");
      if (t_dLblPos != null) {
        this.element.putAttribute("dLblPos", t_dLblPos);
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
    else if (localName.equalsIgnoreCase("dLbl"))
    {
      // Each dLbl gets a fresh BlipHandler, so a per-label entry is parsed the same way as any
      // other DataLabel.
      processor = new BlipHandler(this.context);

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
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    // dLbl results are appended with addChild, so two <dLbl> elements yield two DataLabel children
    // in document order. Every other result, such as txPr, is stored with putChild keyed by its
    // local name.
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      if (localName.equalsIgnoreCase("dLbl")) {
        this.element.addChild(l_element);
      } else {
        this.element.putChild(localName, l_element);
      }
    }
  }
}
