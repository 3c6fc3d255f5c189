/*
 * Builds a RunNode for a text run and keeps only its run properties: an rPr element is parsed by
 * RunPropsHandler, and every other child goes to the fallback parser.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.RunNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * Run
 * responsible for "a:r" parsing
 *
 ****************************************************************************************/
public class RunHandler extends ElementParser
{
  public RunHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    if (name.equalsIgnoreCase("rPr")) {
      child = new RunPropsHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
    element = new RunNode();
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    // Only a node named rPr is attached; nodes from fallback-parsed children are dropped, and so
    // is a null result.
    XmlNode n = child.getElement();
    if ((n != null) && (n.name.equalsIgnoreCase("rPr")))
      element.putChild("rPr", n);
  }

  @Override
  public void onText(char[] ch, int start, int length)
  {
  }
}
