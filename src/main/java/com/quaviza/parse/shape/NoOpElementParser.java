/*
 * Builds an ExtNode for one ext element and records a dataModelExt child directly, without handing
 * it to a child parser.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.layout.DataModelExtNode;
import com.quaviza.detect.layout.ExtNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NoOpElementParser extends ElementParser {
   public NoOpElementParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("dataModelExt")) {
         // The node carries relId only when the attribute is present, and it is stored under the
         // fixed key dataModelExt rather than appended.
         DataModelExtNode dmenode = new DataModelExtNode();
         String relId = attributes.getValue("relId");
         if (relId != null) {
            dmenode.putAttribute("relId", relId);
         }
         element.putChild("dataModelExt", dmenode);
      } else {
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onText(char[] ch, int start, int length) {
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      this.element = new ExtNode();
   }

   /**
    * Nothing is attached here, so nodes produced by fallback children for other tags never reach
    * the ExtNode.
    */
   @Override
   public void onElementEnd(String uri, String localName, String qName) {
   }
}
