/*
 * Collects text body properties into one flat BodyProperties node. onElementCreate copies
 * whichever insets, anchoring, wrap, rotation and vertical-text attributes are present, and
 * onElementStart folds the autofit child elements into extra attributes on the same node.
 * onElementEnd attaches nothing, so children parsed through the fallback parser do not reach the
 * result.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.shape.BodyProperties;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Body Properties
 * Properties on the body of text in the shape
 *
 ****************************************************************************************/
public class BodyPropertiesHandler extends ElementParser
{
  public BodyPropertiesHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // The three autofit forms become attributes rather than child nodes: noAutofit and spAutoFit
    // are marked with "1", while normAutofit contributes its fontScale and lnSpcReduction values
    // unchanged. For example, fontScale="90000" gives the body node fontScale "90000".
    if (name.equalsIgnoreCase("noAutofit")) {
      element.putAttribute("noAutofit", "1");
    } else if (name.equalsIgnoreCase("normAutofit")) {
      String fontScale = attrs.getValue("fontScale");
      String lnSpcReduction = attrs.getValue("lnSpcReduction");
      if (fontScale != null) element.putAttribute("fontScale", fontScale);
      if (lnSpcReduction != null) element.putAttribute("lnSpcReduction", lnSpcReduction);
    } else if (name.equalsIgnoreCase("spAutoFit")) {
      element.putAttribute("spAutoFit", "1");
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
    element = new BodyProperties();
    String rot = attrs.getValue("rot");
    String anchorCtr = attrs.getValue("anchorCtr");
    String anchor = attrs.getValue("anchor");
    String lIns = attrs.getValue("lIns");
    String rIns = attrs.getValue("rIns");
    String tIns = attrs.getValue("tIns");
    String bIns = attrs.getValue("bIns");
    String wrap = attrs.getValue("wrap");
    String vert = attrs.getValue("vert");
    String upright = attrs.getValue("upright");
    // Each attribute is copied as its raw string and only when present, so a missing inset leaves
    // no key instead of a default value.
    if (anchorCtr != null) element.putAttribute("anchorCtr", anchorCtr);
    if (anchor != null) element.putAttribute("anchor", anchor);
    if (lIns != null) element.putAttribute("lIns", lIns);
    if (rIns != null) element.putAttribute("rIns", rIns);
    if (tIns != null) element.putAttribute("tIns", tIns);
    if (bIns != null) element.putAttribute("bIns", bIns);
    if (wrap != null) element.putAttribute("wrap", wrap);
    if (rot != null) element.putAttribute("rot", rot);
    if (upright != null) element.putAttribute("upright", upright);
    if (vert != null) element.putAttribute("vert", vert);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
  }
}
