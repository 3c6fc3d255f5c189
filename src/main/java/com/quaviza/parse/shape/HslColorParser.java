/*
 * Takes a document's drawing element through a LinearGradientParser and adopts the resulting node
 * as its own result. Other root elements go to the fallback child, whose non-null node is adopted
 * the same way. Text is dropped, and the document start and end hooks do nothing.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class HslColorParser extends DocumentParser {

   public HslColorParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onDocumentStart() {
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("drawing")) {
         child = new LinearGradientParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else {
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onText(char[] ch, int start, int end) {
      // drop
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
