/*
 * Builds a Transform node from a 2D transform element, copying rot, flipH and flipV when present.
 * The offset, extent, child offset and child extent elements are read inline in onElementStart
 * into plain XmlNode children keyed off, ext, chOff and chExt, with no child parser.
 * ShapePropertiesHandler uses it for xfrm and ShapeHandler for txXfrm.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.Transform;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 *  2D Transform information for an object
 *
 ****************************************************************************************/
public class TransformHandler extends ElementParser
{
  public TransformHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // Coordinates are copied as strings, not parsed into numbers: off x="914400" y="0" becomes an
    // off child holding those two strings.
    if (name.equalsIgnoreCase("off")) {
      XmlNode node = new XmlNode();
      String x = attrs.getValue("x");
      String y = attrs.getValue("y");
      node.putAttribute("x", x);
      node.putAttribute("y", y);
      element.putChild("off", node);
    } else if (name.equalsIgnoreCase("ext")) {
      XmlNode node = new XmlNode();
      String cx = attrs.getValue("cx");
      String cy = attrs.getValue("cy");
      node.putAttribute("cx", cx);
      node.putAttribute("cy", cy);
      element.putChild("ext", node);
    } else if (name.equalsIgnoreCase("chOff")) {
      XmlNode node = new XmlNode();
      String x = attrs.getValue("x");
      String y = attrs.getValue("y");
      node.putAttribute("x", x);
      node.putAttribute("y", y);
      element.putChild("chOff", node);
    } else if (name.equalsIgnoreCase("chExt")) {
      XmlNode node = new XmlNode();
      String cx = attrs.getValue("cx");
      String cy = attrs.getValue("cy");
      node.putAttribute("cx", cx);
      node.putAttribute("cy", cy);
      element.putChild("chExt", node);
    } else {
      // Only unrecognised elements go to a child parser, and onElementEnd attaches nothing, so
      // their nodes are not kept.
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
    element = new Transform();
    String rot = attrs.getValue("rot");
    String flipH = attrs.getValue("flipH");
    String flipV = attrs.getValue("flipV");
    if (rot != null) element.putAttribute("rot", rot);
    if (flipH != null) element.putAttribute("flipH", flipH);
    if (flipV != null) element.putAttribute("flipV", flipV);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
  }
}
