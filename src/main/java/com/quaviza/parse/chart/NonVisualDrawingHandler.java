/*
 * Builds a ChartGroup node for one chart-type group. Setting children such as barDir, grouping,
 * gapWidth, overlap and holeSize copy their val into attributes, and axId children become typed
 * child nodes. Each ser is parsed by ShapeNode and dLbls by BodyPropertiesHandler. Only ser and
 * dLbls results are attached when their elements end, and ser nodes are retyped and appended so
 * the series keep their order.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.ChartGroup;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NonVisualDrawingHandler
  extends ElementParser
{
  public NonVisualDrawingHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new ChartGroup();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    // Each ser element gets its own ShapeNode instance, so a group with three series builds three
    // separate parsers.
    if (localName.equalsIgnoreCase("ser"))
    {
      processor = new ShapeNode(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("dLbls"))
    {
      processor = new BodyPropertiesHandler(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("barDir"))
    {
      // Group-level settings are stored as raw val strings keyed by element name, so <barDir
      // val="col"/> gives barDir="col". A missing val stores nothing.
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("barDir", value);
      }
    }
    else if (localName.equalsIgnoreCase("grouping"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("grouping", value);
      }
    }
    else if (localName.equalsIgnoreCase("marker"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("marker", value);
      }
    }
    else if (localName.equalsIgnoreCase("radarStyle"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("radarStyle", value);
      }
    }
    else if (localName.equalsIgnoreCase("scatterStyle"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("scatterStyle", value);
      }
    }
    else if (localName.equalsIgnoreCase("axId"))
    {
      // Each axId becomes its own child node carrying val as its value and TYPE_21 as its type, so
      // two axis ids give two children in document order. Unlike the attribute branches there is
      // no null check, so a missing val yields a node with a null value.
      String value = attributes.getValue("val");
      XmlNode node = new XmlNode();
      node.name = "axId";
      node.value = value;
      node.type = NamespaceConstants.TYPE_21;
      this.element.addChild(node);
    }
    else if (localName.equalsIgnoreCase("gapWidth"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("gapWidth", value);
      }
    }
    else if (localName.equalsIgnoreCase("overlap"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("overlap", value);
      }
    }
    else if (localName.equalsIgnoreCase("varyColors"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("varyColors", value);
      }
    }
    else if (localName.equalsIgnoreCase("firstSliceAng"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("firstSliceAng", value);
      }
    }
    else if (localName.equalsIgnoreCase("holeSize"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("holeSize", value);
      }
    }
    // hiLowLines and upDownBars are ignored
    else if ((!localName.equalsIgnoreCase("hiLowLines")) && (!localName.equalsIgnoreCase("upDownBars")))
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
      // ser results get type TYPE_19 before being appended, so they share one child list with the
      // axId nodes (TYPE_21) in document order. dLbls is stored under its name, and results for
      // any other ending element are dropped.
      if (localName.equalsIgnoreCase("ser"))
      {
        l_element.type = NamespaceConstants.TYPE_19;
        this.element.addChild(l_element);
      }
      else if (localName.equalsIgnoreCase("dLbls"))
      {
        this.element.putChild(localName, l_element);
      }
    }
  }
}
