/*
 * Turns a document whose child is a dataModel element into that element's parsed node. dataModel
 * goes to a GradientFillParser and any other element to the fallback child. When a child ends, its
 * non-null node replaces this parser's result, so the last child that yields a node wins.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class ColorChangeParser extends DocumentParser {

   public ColorChangeParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onDocumentStart() {
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      // The match uses equalsIgnoreCase, so DataModel or DATAMODEL take the same branch.
      if (localName.equalsIgnoreCase("dataModel")) {
         child = new GradientFillParser(context);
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
   public void onDocumentEnd() {
   }

   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode node = child.getElement();
      if (node != null) {
         element = (XmlNode) node;
      }
   }
}
