/*
 * Builds a ShapeNode for each entry of a ptLst, as GradientFillParser wires it through
 * ColorListHandler, names it after the tag and copies its attributes. t goes to a TextBodyHandler,
 * prSet to a SchemeColorParser, spPr to a ShapePropertiesHandler, and other tags to the fallback
 * child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.layout.ShapeNode;
import com.quaviza.i.shape.ShapePropertiesHandler;
import com.quaviza.i.shape.TextBodyHandler;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ScrgbColorParser extends ElementParser {
   public ScrgbColorParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new ShapeNode();
      ((XmlNode) this.element).name = localName;
      copyAttributes(attributes);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("t")) {
         child = new TextBodyHandler(context);
         child.beginElement(uri, localName, qName, attributes);
      }else if (localName.equalsIgnoreCase("prSet")) {
         child = new SchemeColorParser(context);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("spPr")) {
         child = new ShapePropertiesHandler(context);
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
         // Each node is first renamed to its tag. t, prSet and spPr are then stored under those
         // tag names for lookup, while any other child is appended in document order.
         node.name = localName;
         if (localName.equalsIgnoreCase("prSet") || localName.equalsIgnoreCase("t") || localName.equalsIgnoreCase("spPr")) {
            this.element.putChild(localName, node);
         } else {
            this.element.addChild(node);
         }
      }
   }
}
