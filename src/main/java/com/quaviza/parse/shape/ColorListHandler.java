/*
 * Parses a list element into a named XmlNode whose entries are appended in order, one per child
 * element. With a non-empty tagName, each child goes to the fallback parser given at construction,
 * or to a new NamedElementParser when none was given. With an empty tagName, the fallback child is
 * used instead.
 */
package com.quaviza.parse.shape;

import android.text.TextUtils;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;

import org.xml.sax.Attributes;

public class ColorListHandler extends ElementParser {
   /**
    * Only checked for emptiness; its value is never compared with the child's tag, so a list built
    * with "cat" still accepts children of any name.
    */
   private String tagName = "";
   private ElementParser fallback = null;

   public ColorListHandler(ParseContext context, String tagName, ElementParser fallback) {
      super(context);
      this.tagName = tagName;
      this.fallback = fallback;
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new XmlNode();
      ((XmlNode) this.element).name = localName;
      copyAttributes(attributes);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (!TextUtils.isEmpty(tagName)) {
         // When a fallback is given, that one object receives every child in turn, as with the
         // ScrgbColorParser that GradientFillParser passes for ptLst.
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
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode node = child.getElement();
      if (node != null) {
         node.name = localName;
         this.element.addChild(node);
      }
   }
}
