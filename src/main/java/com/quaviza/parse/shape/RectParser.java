/*
 * Builds a ChooseBlock for one branch of a choose element, marks it with the elseBranch flag,
 * names it after the tag and copies its attributes. Its children are dispatched by tag: alg and
 * constrLst go to ColorListHandler and layoutNode goes to PresetColorParser. A nested choose goes
 * back to IndexedAttributeParser, and anything else goes to the fallback child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.layout.ChooseBlock;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class RectParser extends ElementParser {
   /**
    * Set at construction; IndexedAttributeParser passes true for an else element and false for an
    * if element.
    */
   boolean elseBranch = false;

   public RectParser(ParseContext context, boolean elseBranch) {
      super(context);
      this.elseBranch = elseBranch;
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new ChooseBlock(elseBranch);
      ((XmlNode) this.element).name = localName;
      copyAttributes(attributes);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("alg")) {
         child = new ColorListHandler(context, "alg", null);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("layoutNode")) {
         child = new PresetColorParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("choose")) {
         child = new IndexedAttributeParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("constrLst")) {
         child = new ColorListHandler(context, "constr", null);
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
         node.name = localName;
         // alg and constrLst are stored under their tag names. layoutNode, choose and fallback
         // nodes are appended in document order, so one branch can hold several of them.
         if (localName.equalsIgnoreCase("alg") || localName.equalsIgnoreCase("constrLst")) {
            this.element.putChild(localName, node);
         } else {
            this.element.addChild(node);
         }
      }
   }
}
