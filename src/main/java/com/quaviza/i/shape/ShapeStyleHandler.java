/*
 * Builds a ShapeStyle node whose children are the line, fill, effect and font references of a
 * shape's style element. All four reference kinds share StyleReferenceHandler. onElementEnd stores
 * each result under its element name, so the kind of reference survives only in the key lnRef,
 * fillRef, effectRef or fontRef.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeStyle;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Sp Style Reference
 * Represents style references for a shape.  This information translates to the <style>
 * and child elements of the sp element.
 *
 ****************************************************************************************/
public class ShapeStyleHandler extends ElementParser
{
  public ShapeStyleHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // Four separate branches construct the same parser type. Other names go to the fallback
    // parser, and its node, when non-null, is also attached under its own name.
    if (name.equalsIgnoreCase("lnRef")) {
      child = new StyleReferenceHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("fillRef")) {
      child = new StyleReferenceHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("effectRef")) {
      child = new StyleReferenceHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("fontRef")) {
      child = new StyleReferenceHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs) {
    element = new ShapeStyle();
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    XmlNode node = child.getElement();
    if (node != null)
      element.putChild(name, node);
  }
}
