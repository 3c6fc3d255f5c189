/*
 * Builds a ShapeNode for a shape element from parsers for its parts: non-visual properties, shape
 * properties, style, text body, body properties, text transform and text shape. onElementCreate
 * creates the node and sets its selected flag from useBgFill. onElementStart picks a child parser
 * by local name, and onElementEnd files the child's node under a fixed key. A txbx element gets no
 * new parser; it is handed to the document part parser supplied by the context.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ShapeHandler extends ElementParser
{
  public ShapeHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    if (name.equalsIgnoreCase("nvSpPr"))
    {
      child = new ShapeHandler2(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("cNvPr"))
    {
      child = new ShapeCNvPrHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("spPr"))
    {
      child = new ShapePropertiesHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("txBody"))
    {
      child = new TextBodyHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("txbx"))
    {
      // The parser comes from the context instead of being constructed here.
      child = context.getDocumentPart();
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("bodyPr"))
    {
      child = new BodyPropertiesHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("style"))
    {
      child = new ShapeStyleHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if (name.equalsIgnoreCase("txXfrm"))
    {
      child = new TransformHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else if(name.equalsIgnoreCase("txSp"))
    {
      child = new TextShapeHandler(context);
      child.beginElement(uri, name, qName, attrs);
    }
    else
    {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length)
  {
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
    element = new ShapeNode();
    // Only the values "1" or "true" (any case) set selected. Any other value clears it, and an absent
    // attribute leaves it untouched.
    String val = attrs.getValue("useBgFill");
    if (val != null) ((ShapeNode)element).selected = val.equalsIgnoreCase("1") || val.equalsIgnoreCase("true");
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    XmlNode node = child.getElement();
    if (node == null) return;
    // The nvSpPr test stands apart from the chain below. When nvSpPr ends its node is stored under
    // that key, and the chain still runs afterwards. The chain tests cNvPr by the node's own name
    // but every other key by the ending element's name. Children parsed through the fallback
    // parser match no key and are not attached.
    if (name.equalsIgnoreCase("nvSpPr"))
      element.putChild("nvSpPr", node);
    if (node.name.equalsIgnoreCase("cNvPr")) {
      element.putChild("cNvPr", node);
    } else if (name.equalsIgnoreCase("spPr")) {
      element.putChild("spPr", node);
    } else if (name.equalsIgnoreCase("style")) {
      element.putChild("style", node);
    } else if (name.equalsIgnoreCase("txBody")) {
      element.putChild("txBody", node);
    } else if (name.equalsIgnoreCase("txbx")) {
      element.putChild("txbx", node);
    } else if (name.equalsIgnoreCase("bodyPr")) {
      element.putChild("bodyPr", node);
    } else if (name.equalsIgnoreCase("txXfrm")) {
      element.putChild("txXfrm", node);
    } else if(name.equalsIgnoreCase("txSp")){
      element.putChild("txSp", node);
    }
  }
}
