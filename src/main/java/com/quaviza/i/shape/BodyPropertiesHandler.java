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
  /**
   * Parses bodyPr. The autofit children are folded into attributes on the same node.
   */
  public BodyPropertiesHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    // noAutofit and spAutoFit carry no data, so they are recorded as the flag value "1".
    if (name.equalsIgnoreCase("noAutofit")) {
      element.setAttribute("noAutofit", "1");
    } else if (name.equalsIgnoreCase("normAutofit")) {
      // The normAutofit attributes are copied onto bodyPr itself. A normAutofit with neither
      // attribute leaves no trace.
      String fontScale = attrs.getValue("fontScale");
      String lnSpcReduction = attrs.getValue("lnSpcReduction");
      if (fontScale != null) element.setAttribute("fontScale", fontScale);
      if (lnSpcReduction != null) element.setAttribute("lnSpcReduction", lnSpcReduction);
    } else if (name.equalsIgnoreCase("spAutoFit")) {
      element.setAttribute("spAutoFit", "1");
    } else {
      // Children other than the three autofit forms are handed to the fallback handler.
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
    // Every attribute is copied as a raw string, and only when present. Insets, rotation and
    // anchor values are not converted here.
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
    if (anchorCtr != null) element.setAttribute("anchorCtr", anchorCtr);
    if (anchor != null) element.setAttribute("anchor", anchor);
    if (lIns != null) element.setAttribute("lIns", lIns);
    if (rIns != null) element.setAttribute("rIns", rIns);
    if (tIns != null) element.setAttribute("tIns", tIns);
    if (bIns != null) element.setAttribute("bIns", bIns);
    if (wrap != null) element.setAttribute("wrap", wrap);
    if (rot != null) element.setAttribute("rot", rot);
    if (upright != null) element.setAttribute("upright", upright);
    if (vert != null) element.setAttribute("vert", vert);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
  }
}
