/*
 * Builds a StyleRef node for one style reference. onElementCreate copies the idx attribute, and
 * onElementStart hands a nested colour element to the parser for its colour model: scRGB, sRGB,
 * HSL, system, scheme or preset. onElementEnd stores the parsed colour under the element's name,
 * so a reference with a schemeClr child ends up with idx plus a "schemeClr" child.
 * ShapeStyleHandler uses it for lnRef, fillRef, effectRef and fontRef.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.StyleRef;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.HslColorHandler;
import com.quaviza.i.fill.PresetColorHandler;
import com.quaviza.i.fill.ScRgbColorHandler;
import com.quaviza.i.fill.SchemeColorHandler;
import com.quaviza.i.fill.SrgbColorHandler;
import com.quaviza.i.fill.SysColorHandler;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Style Reference
 * Represents a style reference colour.  Usually this uses the idx attribute to reference
 * a style in the style list or uses the element to specify a style.
 *
 ****************************************************************************************/
public class StyleReferenceHandler extends ElementParser
{
  public StyleReferenceHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // Colour names are matched ignoring case. Unmatched names go to the fallback parser, and its
    // node, if any, is stored under that name as well.
    if (name.equalsIgnoreCase("scrgbClr")) {
      child = new ScRgbColorHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("srgbClr")) {
      child = new SrgbColorHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("hslClr")) {
      child = new HslColorHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("sysClr")) {
      child = new SysColorHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("schemeClr")) {
      child = new SchemeColorHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("prstClr")) {
      child = new PresetColorHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs) {
    element = new StyleRef();
    // idx is kept as a string, and an absent idx leaves no attribute.
    String val = attrs.getValue("idx");
    if (val != null) element.putAttribute("idx", val);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    XmlNode node = child.getElement();
    if (node != null)
      element.putChild(name, node);
  }
}
