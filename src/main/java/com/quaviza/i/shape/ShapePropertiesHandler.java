/*
 * Builds a ShapeProperties node for a shape properties element. onElementCreate copies bwMode, and
 * onElementStart sends each nested element to the parser for its kind: transform, one of the fill
 * types, preset or custom geometry, outline, or effect list. onElementEnd stores every non-null
 * result under the ending element's name. A shape's fill therefore appears as one child keyed by
 * its fill element name, such as "solidFill" or "gradFill", not under a common fill key.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.GroupFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;
import com.quaviza.i.line.CustomGeometryParser;
import com.quaviza.linestyle.LineHandler;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Sp Properties
 *
 ****************************************************************************************/
public class ShapePropertiesHandler extends ElementParser
{
  public ShapePropertiesHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // Local names are compared ignoring case, and every branch assigns a new parser to child, so
    // child refers to the parser of the most recently started element.
    if (name.equalsIgnoreCase("xfrm")) {
      child = new TransformHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("noFill")) {
      child = new NoFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("solidFill")) {
      child = new SolidFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("gradFill")) {
      child = new GradientFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("blipFill")) {
      child = new BlipFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("pattFill")) {
      child = new PatternFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("grpFill")) {
      child = new GroupFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("prstGeom")) {
      child = new PrstGeomHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("custGeom")) {
      child = new CustomGeometryParser(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("ln")) {
      child = new LineHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("effectLst")) {
      // The effect list has no dedicated parser here and is read by the generic
      // NamedElementParser.
      child = new NamedElementParser(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs) {
    element = new ShapeProperties();
    String val = attrs.getValue("bwMode");
    if (val != null) element.putAttribute("bwMode", val);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    // Because the key is the element name, a second element of the same kind is stored under the
    // same key as the first.
    XmlNode node = child.getElement();
    if (node != null)
      element.putChild(name, node);
  }

}
