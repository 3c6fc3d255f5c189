/*
 * Builds an unnamed XmlNode for the root that GradientStopListParser selects with 2 parts, and
 * sorts its children by tag. layoutNode goes to a PresetColorParser and catLst to a
 * ColorListHandler of cat entries. sampData, styleData and clrData each go to their own
 * GradientFillParser, so all three end up as DataModelNode children, while other tags go to the
 * fallback child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class PatternFillParser extends ElementParser {
   public PatternFillParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      // No name or attributes are copied here, unlike the other element parsers in this package.
      this.element = new XmlNode();
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {

      if (localName.equalsIgnoreCase("layoutNode")) {
         child = new PresetColorParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("catLst")) {
         child = new ColorListHandler(context, "cat", null);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("sampData")) {
         child = new GradientFillParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("styleData")) {
         child = new GradientFillParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("clrData")) {
         child = new GradientFillParser(context);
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
         // layoutNode children are appended, so several can coexist in order; each other child is
         // stored under its tag, so the clrData result is found under "clrData". Child nodes are
         // not renamed here.
         if (localName.equalsIgnoreCase("layoutNode")) {
            this.element.addChild(node);
         } else {
            this.element.putChild(localName, node);
         }
      }
   }
}
