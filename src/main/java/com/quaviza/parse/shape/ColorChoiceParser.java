/*
 * Builds a named XmlNode for one element, copies its attributes, and appends a parsed node for
 * each child element in document order. catLst children go to a ColorListHandler of cat entries,
 * styleLbl children go to a StyleLabelHandler, and anything else goes to the fallback child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ColorChoiceParser extends ElementParser {
   public ColorChoiceParser(ParseContext context) {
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
      if (localName.equalsIgnoreCase("catLst")) {
         child = new ColorListHandler(context, "cat", null);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("styleLbl")) {
         child = new StyleLabelHandler(context);
         child.beginElement(uri, localName, qName, attributes);

      }  else {
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode node = child.getElement();
      if (node != null) {
         // The child's node is renamed to the tag it came from, so a catLst child ends up named
         // catLst whatever name its handler gave it.
         node.name = localName;
         this.element.addChild(node);
      }
   }
}
