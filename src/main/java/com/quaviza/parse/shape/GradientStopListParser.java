/*
 * Picks the parser for a document's root content from the part count given at construction, and
 * the resulting child node becomes this parser's result. A count of 2 selects a PatternFillParser,
 * 3 selects a CategoryListHandler and 4 selects a ColorChoiceParser. Any other count leaves
 * tagName empty and fallback null, so every element goes to the fallback child instead.
 */
package com.quaviza.parse.shape;

import android.text.TextUtils;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.DocumentParser;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;

import org.xml.sax.Attributes;

public class GradientStopListParser extends DocumentParser {
   private String tagName = "";
   private ElementParser fallback = null;

   public GradientStopListParser(ParseContext context, int parts) {
      super(context);

      // Example: parts 3 sets tagName to styleDef and fallback to a CategoryListHandler; parts 1
      // or 5 match no branch and keep the empty defaults.
      if (2 == parts) {
         this.tagName = "layoutDef";
         this.fallback = new PatternFillParser(context);
      } else if (3 == parts) {
         this.tagName = "styleDef";
         this.fallback = new CategoryListHandler(context);
      } else if (4 == parts) {
         this.tagName = "styleDef";
         this.fallback = new ColorChoiceParser(context);
      }

   }

   public void onDocumentStart() {
   }

   public void onDocumentEnd() {
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (!TextUtils.isEmpty(tagName)) {
         // The same fallback object handles every root-level element of the document.
         child = fallback;
         if (child == null) {
            child = new NamedElementParser(context);
         }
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
   public void onElementEnd(String uri, String localName, String qName) {
      // A later child with a non-null node replaces an earlier one as the result.
      XmlNode node = child.getElement();
      if (node != null) {
         element = (XmlNode) node;
      }

   }
}
