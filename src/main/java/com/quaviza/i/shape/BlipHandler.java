/*
 * Builds a BlipNode for an image reference. onElementCreate resolves the embed relationship id
 * through the parse context and copies link and cstate. onElementStart routes the image effects
 * duotone, lum and clrChange to their own parsers, and onElementEnd stores each child's node under
 * the ending element's name. grayscl is recorded directly as a GrayscaleEffect because it carries
 * nothing more to parse.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.effect.GrayscaleEffect;
import com.quaviza.model.shape.BlipNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;
import com.quaviza.i.fill.BrightnessContrastHandler;
import com.quaviza.i.fill.ColorChangeHandler;
import com.quaviza.i.fill.SolidFillHandler;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Blip
 * Represents an image
 *
 ****************************************************************************************/
public class BlipHandler extends ElementParser
{
  public BlipHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // Handled inline: the effect is attached at once and the method returns before any child
    // parser is created.
    if (name.equalsIgnoreCase("grayscl")) {
      GrayscaleEffect grayScl = new GrayscaleEffect();
      element.putChild("grayscl", grayScl);
      return;
    }
    if (name.equalsIgnoreCase("duotone")) {
      child = new SolidFillHandler(context, true);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("lum")) {
      child = new BrightnessContrastHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("clrChange")) {
      child = new ColorChangeHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      // Any other effect name goes to the generic NamedElementParser, not to the fallback child
      // used elsewhere.
      child = new NamedElementParser(context);
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
    element = new BlipNode();
    String id = attrs.getValue(NamespaceConstants.getNamespace(2), "embed");
    // The embed value is an id, not a target, and is stored only after context.resolveValue turns
    // it into one. With no context or an unresolved id the attribute is left out entirely, whereas
    // link is stored exactly as read.
    if (id != null) {
      String target = null;
      if (context != null) target = context.resolveValue(id, false);
      if (target != null) element.putAttribute("embed", target);
    }
    id = attrs.getValue(NamespaceConstants.getNamespace(2), "link");
    if (id != null) element.putAttribute("link", id);
    id = attrs.getValue("cstate");
    if (id != null) element.putAttribute("cstate", id);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    XmlNode node = child.getElement();
    if (node != null)
      element.putChild(name, node);
  }

  @Override
  public void onText(char[] ch, int start, int length)
  {
  }
}
