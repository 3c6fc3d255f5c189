/*
 * Builds a LayoutNode for each layoutNode element, names it after the tag, copies its attributes,
 * and dispatches each child by tag name. Lists of alg, constr and rule entries go to
 * ColorListHandler, and varLst, shape and presOf go to NamedElementParser. forEach goes to
 * PathParser, a nested layoutNode comes back to this class, and choose goes to
 * IndexedAttributeParser. With PathParser, IndexedAttributeParser and RectParser this forms a
 * recursive descent that follows the element nesting.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.layout.LayoutNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;

import org.xml.sax.Attributes;

public class PresetColorParser extends ElementParser {
   public PresetColorParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new LayoutNode();
      ((XmlNode) this.element).name = localName;
      copyAttributes(attributes);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("varLst")) {
         child = new NamedElementParser(context);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("alg")) {
         // alg, constrLst and ruleLst each take a ColorListHandler with a non-empty tagName and no
         // fallback, so every entry inside them becomes a NamedElementParser node.
         child = new ColorListHandler(context, "alg", null);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("shape")) {
         child = new NamedElementParser(context);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("constrLst")) {
         child = new ColorListHandler(context, "constr", null);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("ruleLst")) {
         child = new ColorListHandler(context, "rule", null);
         child.beginElement(uri, localName, qName, attributes);

      } else if (localName.equalsIgnoreCase("presOf")) {
         child = new NamedElementParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("forEach")) {
         child = new PathParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("layoutNode")) {
         child = new PresetColorParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("choose")) {
         child = new IndexedAttributeParser(context);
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
         // Example: a layoutNode with two layoutNode children and one shape child ends with both
         // inner LayoutNodes appended in order and the shape node stored under the key shape.
         // layoutNode, forEach and choose can repeat, so they are appended; every other child is
         // keyed by its renamed tag.
         node.name = localName;
         if (localName.equalsIgnoreCase("layoutNode") || localName.equalsIgnoreCase("forEach") || localName.equalsIgnoreCase("choose")) {
            this.element.addChild(node);
         } else {
            this.element.putChild(localName, node);
         }
      }
   }
}
