/*
 * Builds a TextNode named "t" that holds the character content of a text element, keeping its
 * xml:space attribute when present.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.shape.TextNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * RunTextHandler
 * Parsing of a.t node
 *
 ****************************************************************************************/
public class RunTextHandler extends ElementParser
{
  public RunTextHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs)
  {
    element = new TextNode();
    element.name = "t";
    // The attribute is looked up by its qualified name "xml:space" through the single-argument
    // getValue.
    String val = attrs.getValue("xml:space");
    if (val != null) element.putAttribute("xml:space", val);
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
  }

  @Override
  public void onText(char[] ch, int start, int length)
  {
    // SAX may deliver one text node in several character chunks, so each call appends to the
    // value: chunks "Hel" then "lo" leave "Hello". The first chunk replaces the initial null.
    String s = new String(ch, start, length);
    if (element.value == null)
      element.value = s;
    else
      element.value = element.value.concat(s);
  }
}
