/*
 * Builds a named XmlNode for a choose element, as PresetColorParser and RectParser use it. if
 * children are parsed by a RectParser flagged false and else children by one flagged true. Each
 * child node is renamed to its tag and stored under that tag, so the branches are looked up by the
 * keys "if" and "else".
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class IndexedAttributeParser extends ElementParser {
   public IndexedAttributeParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new XmlNode();
      ((XmlNode) this.element).name = localName;
      copyAttributes(attributes);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("if")) {
         child = new RectParser(context, false);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("else")) {
         child = new RectParser(context, true);
         child.beginElement(uri, localName, qName, attributes);

      }else {
         // Any other child tag goes to the fallback child, and its node is likewise stored under
         // its own tag name.
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode node = child.getElement();
      if (node != null) {
         node.name = localName;
         this.element.putChild(localName, node);
      }
   }
}
