/*
 * Builds a NumRef node, parsing its numCache child through GraphicDataNode into a NumCache.
 * BlipFillHandler creates this parser for numRef.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.NumRef;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NumRefParser extends ElementParser
{
  public NumRefParser(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    this.element = new NumRef();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("numCache"))
    {
      processor = new GraphicDataNode(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Every other child is started on the getFallbackChild() parser, but onElementEnd keeps only
      // a numCache result.
      this.child = getFallbackChild();
      this.child.beginElement(nsUri, localName, qName, attributes);
    }
  }

  @Override
  public void onText(char[] ch, int start, int length) {}

  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    // Only a non-null node from an ending numCache element is stored, under the fixed key
    // "numCache". Nodes from any other element are discarded.
    XmlNode l_element = this.child.getElement();
    if ((l_element != null) &&
      (localName.equalsIgnoreCase("numCache"))) {
      this.element.putChild("numCache", l_element);
    }
  }
}
