/*
 * Builds a named XmlNode for a forEach element and its nested content. Nested forEach elements
 * recurse into another PathParser, layoutNode children go to a PresetColorParser, and presOf goes
 * to a NamedElementParser. PresetColorParser in turn sends forEach back here, so the two classes
 * together follow nesting to any depth the document has.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;

import org.xml.sax.Attributes;

public class PathParser extends ElementParser {
   public PathParser(ParseContext context) {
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

      if (localName.equalsIgnoreCase("forEach")) {
         child = new PathParser(context);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("layoutNode")) {
         child = new PresetColorParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("presOf")) {
         child = new NamedElementParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else {
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode node = child.getElement();
      if (node != null) {
         // Renaming first makes each child node carry its source tag. A presOf node is stored
         // under the key presOf, and every other node, including repeated layoutNode and forEach
         // children, is appended so its order and count are kept.
         node.name = localName;
         if (localName.equals("presOf")) {
            this.element.putChild(localName, node);
         } else {
            this.element.addChild(node);
         }
      }
   }
}
