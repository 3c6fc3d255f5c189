/*
 * Builds a plain, unnamed XmlNode. An idx child becomes an attribute, and spPr is parsed with
 * ShapePropertiesHandler. Every other child, pictureOptions included, is parsed with
 * NamedElementParser rather than getFallbackChild(). The node each sub-parser returns is stored
 * under the ending element's local name.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class StyleRefHandler extends ElementParser
{
  public StyleRefHandler(ParseContext context)
  {
    super(context);
  }

  @Override
  public void onElementCreate(String nsUri, String localName, String qName, Attributes attributes)
  {
    // No name is set on this node, unlike the XmlNode that GridlinesParser builds.
    this.element = new XmlNode();
  }

  @Override
  public void onElementStart(String nsUri, String localName, String qName, Attributes attributes)
  {
    ElementParser processor = null;
    if (localName.equalsIgnoreCase("idx"))
    {
      String value = attributes.getValue("val");
      if (value != null) {
        this.element.putAttribute("idx", value);
      }
    }
    else if (localName.equalsIgnoreCase("spPr"))
    {
      processor = new ShapePropertiesHandler(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else if (localName.equalsIgnoreCase("pictureOptions"))
    {
      processor = new NamedElementParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
    else
    {
      // Unknown elements each get a fresh NamedElementParser, so their results are stored the same
      // way as the pictureOptions result.
      processor = new NamedElementParser(this.context);

      processor.beginElement(nsUri, localName, qName, attributes);
      this.child = processor;
    }
  }

  @Override
  public void onElementEnd(String nsUri, String localName, String qName)
  {
    // A spPr result is stored under "spPr", and any NamedElementParser result under its own
    // element's local name.
    XmlNode l_element = this.child.getElement();
    if (l_element != null) {
      this.element.putChild(localName, l_element);
    }
  }
}
