/*
 * Builds a PresentationNode with the opening tag's attributes and stores each child's node under
 * the child's tag name. style children are handled by ShapeStyleHandler, presLayoutVars by
 * NamedElementParser, and any other tag by the fallback child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.layout.PresentationNode;
import com.quaviza.i.shape.ShapeStyleHandler;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;

import org.xml.sax.Attributes;

public class SchemeColorParser extends ElementParser {
   public SchemeColorParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      // No name is set on this node here; ScrgbColorParser, which uses this class for prSet,
      // renames the node on end.
      this.element = new PresentationNode();
      copyAttributes(attributes);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("style")) {
         child = new ShapeStyleHandler(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("presLayoutVars")) {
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
         // Renaming before putChild makes the stored node's name match the key it is stored under.
         node.name = localName;
         this.element.putChild(localName, node);
      }
   }
}
