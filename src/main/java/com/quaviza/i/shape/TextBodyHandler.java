/*
 * Builds a TextBody node for a shape's text. Paragraphs are parsed by ParagraphHandler, the list
 * style by TextListStyleHandler and body properties by BodyPropertiesHandler. onElementEnd files
 * the list style and body properties under fixed keys and appends every other node. Paragraphs
 * therefore stay in document order as unkeyed children.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.parse.ElementParser;
import com.quaviza.style.parser.TextListStyleHandler;

import org.xml.sax.Attributes;

/*****************************************************************************************
 * TxBody
 * Represents the text body of a shape
 *
 ****************************************************************************************/
public class TextBodyHandler extends ElementParser
{
  public TextBodyHandler(ParseContext context) {
    super(context);
  }

  @Override
  public void onElementStart(String uri, String name, String qName, Attributes attrs)
  {
    if (name.equalsIgnoreCase("p")) {
      child = new ParagraphHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("lstStyle")) {
      child = new TextListStyleHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else if (name.equalsIgnoreCase("bodyPr")) {
      child = new BodyPropertiesHandler(context);
      child.beginElement(uri, name, qName, attrs);
    } else {
      child = getFallbackChild();
      child.beginElement(uri, name, qName, attrs);
    }
  }

  @Override
  public void onElementCreate(String uri, String name, String qName, Attributes attrs) {
    element = new TextBody();
  }

  @Override
  public void onElementEnd(String uri, String name, String qName)
  {
    XmlNode node = child.getElement();
    if (node != null)
    {
      // The choice is made on the node's own name, not on the ending element's name. A null node
      // adds nothing, and fallback-parsed nodes are appended just like paragraphs.
      if (node.name.equalsIgnoreCase("lstStyle")) {
        element.putChild("lstStyle", node);
      } else if (node.name.equalsIgnoreCase("bodyPr")) {
        element.putChild("bodyPr", node);
      } else {
        element.addChild(node);
      }
    }
  }

  @Override
  public void onText(char[] ch, int start, int length)
  {
  }
}
