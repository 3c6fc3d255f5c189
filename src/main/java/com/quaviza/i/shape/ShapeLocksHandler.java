/*
 * Builds a ShapeLocks node from the lock flags on a shape locks element, copying each of eleven
 * attributes as a raw string when present. Only onElementCreate is overridden, so nested elements
 * and text are left to ElementParser.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.shape.ShapeLocks;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 *  Shape Lock properties
 *
 *****************************************************************************************/
public class ShapeLocksHandler extends ElementParser
{
  public ShapeLocksHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
    element = new ShapeLocks();

    // An absent attribute leaves no key, so an unset lock and an explicitly written one can be
    // told apart. Values such as "1" or "true" are kept unparsed.
    String val = attrs.getValue("noGrp");
    if (val != null) element.putAttribute("noGrp", val);
    val = attrs.getValue("noSelect");
    if (val != null) element.putAttribute("noSelect", val);
    val = attrs.getValue("noRot");
    if (val != null) element.putAttribute("noRot", val);
    val = attrs.getValue("noChangeAspect");
    if (val != null) element.putAttribute("noChangeAspect", val);
    val = attrs.getValue("noMove");
    if (val != null) element.putAttribute("noMove", val);
    val = attrs.getValue("noResize");
    if (val != null) element.putAttribute("noResize", val);
    val = attrs.getValue("noEditPoints");
    if (val != null) element.putAttribute("noEditPoints", val);
    val = attrs.getValue("noAdjustHandles");
    if (val != null) element.putAttribute("noAdjustHandles", val);
    val = attrs.getValue("noChangeArrowheads");
    if (val != null) element.putAttribute("noChangeArrowHeads", val);
    val = attrs.getValue("noChangeShapeType");
    if (val != null) element.putAttribute("noChangeShapeType", val);
    val = attrs.getValue("noTextEdit");
    if (val != null) element.putAttribute("noTextEdit", val);
  }
}
