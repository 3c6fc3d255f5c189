/*
 * Builds an ExtListNode and appends one node per child element in document order. ext children are
 * parsed by a NoOpElementParser into ExtNode entries, and other children by the fallback child.
 * Text content is ignored.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.layout.ExtListNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class LuminanceParser extends ElementParser {
   public LuminanceParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("ext")) {
         child = new NoOpElementParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else {
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onText(char[] ch, int start, int length) {
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new ExtListNode();
   }

   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      // Only non-null child nodes are appended, so a child whose parser produced nothing leaves no
      // entry in the list.
      XmlNode node = child.getElement();
      if (node != null) {
         element.addChild(node);
      }
   }
}
