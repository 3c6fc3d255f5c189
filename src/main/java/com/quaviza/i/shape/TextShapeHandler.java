/*
 * Parses a txSp element that wraps a text body and yields that text body itself as its element,
 * creating no node of its own.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Handler for a txSp that only had an txBody element
 *
 ****************************************************************************************/
class TextShapeHandler extends ElementParser
{
  public TextShapeHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    if (name.equalsIgnoreCase("txBody")) {
      child = new TextBodyHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  /**
   * No node is created at the start; element is assigned only in onElementEnd.
   */
  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    // When a txBody child ends, its node becomes element, so ShapeHandler receives the TextBody
    // node under the key "txSp". Other children are ignored.
    XmlNode n = child.getElement();
    if ((n != null) && n.name.equalsIgnoreCase("txBody"))
      element = n;
  }
}
