package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.BlipFill;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.fill.StretchFillHandler;
import com.quaviza.parse.fill.TileFillHandler;
import com.quaviza.i.fill.TileRectHandler;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * BlipFill
 * Represents a blip fill
 *
 ****************************************************************************************/
public class BlipFillHandler extends ElementParser
{
  /**
   * Parses blipFill: the image reference, an optional source rectangle, and the stretch or tile
   * mode.
   */
  public BlipFillHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    if (name.equalsIgnoreCase("blip")) {
      child = new BlipHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("srcRect")) {
      // srcRect is parsed by the tile rectangle handler.
      child = new TileRectHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("stretch")) {
      child = new StretchFillHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("tile")) {
      child = new TileFillHandler(context);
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
    // dpi and rotWithShape are copied as raw strings, and only when present.
    String val = attrs.getValue("dpi");
    if (val != null) element.setAttribute("dpi", val);
    val = attrs.getValue("rotWithShape");
    if (val != null) element.setAttribute("rotWithShape", val);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    XmlNode node = child.getElement();
    if (node != null)
    {
      // A node named blip is always stored under "blip". Other nodes are keyed by the ended
      // element's name.
      if (node.name.equalsIgnoreCase("blip")) {
        element.setChild("blip", node);
      } else {
        element.setChild(name, node);
      }
    }
  }
}
