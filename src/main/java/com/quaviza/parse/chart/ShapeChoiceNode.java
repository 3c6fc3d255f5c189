/*
 * Builds an XmlAttributes node by flattening manual layout children into attributes. Each
 * recognised child (layoutTarget, the four mode elements, and x, y, w and h) copies its val string
 * into a same-named attribute. No child node is ever attached, because onElementEnd does nothing.
 * LayoutParser creates this parser for manualLayout.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.ooxml.chart.XmlAttributes;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ShapeChoiceNode extends ElementParser
{
  public ShapeChoiceNode(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new XmlAttributes();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    // A layoutTarget child's val is stored as the layoutTarget attribute.
    if (localName.equalsIgnoreCase("layoutTarget"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("layoutTarget", value);
      }
    }
    else if (localName.equalsIgnoreCase("xMode"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("xMode", value);
      }
    }
    else if (localName.equalsIgnoreCase("yMode"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("yMode", value);
      }
    }
    else if (localName.equalsIgnoreCase("wMode"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("wMode", value);
      }
    }
    else if (localName.equalsIgnoreCase("hMode"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("hMode", value);
      }
    }
    else if (localName.equalsIgnoreCase("x"))
    {
      // Positions and sizes stay strings with no parsing or range check, so <x val="0.25"/> stores
      // x="0.25".
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("x", value);
      }
    }
    else if (localName.equalsIgnoreCase("y"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("y", value);
      }
    }
    else if (localName.equalsIgnoreCase("w"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("w", value);
      }
    }
    else if (localName.equalsIgnoreCase("h"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("h", value);
      }
    }
    else
    {
      // Unknown children are started on the getFallbackChild() parser, but with the empty
      // onElementEnd their results never reach this node.
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  /**
   * Nothing is collected on element end, so the built node holds attributes only.
   */
  @Override
  public void onElementEnd(String nsUri, String localName, String qName) {}
}
