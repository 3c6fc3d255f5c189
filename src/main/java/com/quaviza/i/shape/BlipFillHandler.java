/*
 * Builds a BlipFill node from a blip fill element. onElementCreate copies dpi and rotWithShape,
 * and onElementStart hands each nested element to a child parser chosen by its local name.
 * onElementEnd then takes the node that child produced and attaches it to the fill. All three
 * methods share the inherited element and child fields, so onElementCreate has to run first to
 * give element a value.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.BlipFill;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.SystemColorParser;
import com.quaviza.i.fill.TileHandler;
import com.quaviza.i.fill.TileRectHandler;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * BlipFill
 * Represents a blip fill
 *
 ****************************************************************************************/
public class BlipFillHandler extends ElementParser
{
  public BlipFillHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // Names are compared ignoring case, so "Blip" and "BLIP" also take this branch; each
    // recognised name gets a fresh parser and the same start arguments.
    if (name.equalsIgnoreCase("blip")) {
      child = new BlipHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("srcRect")) {
      child = new TileRectHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("stretch")) {
      child = new SystemColorParser(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("tile")) {
      child = new TileHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length)
  {
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs) {
    element = new BlipFill();
    String val = attrs.getValue("dpi");
    if (val != null) element.putAttribute("dpi", val);
    val = attrs.getValue("rotWithShape");
    if (val != null) element.putAttribute("rotWithShape", val);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    // A child that yields no node adds nothing. A node named blip is stored under the key "blip";
    // any other node is stored under the ending element's name, such as "tile" or "srcRect".
    XmlNode node = child.getElement();
    if (node != null)
    {
      if (node.name.equalsIgnoreCase("blip")) {
        element.putChild("blip", node);
      } else {
        element.putChild(name, node);
      }
    }
  }
}
