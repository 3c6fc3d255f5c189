/*
 * Builds a DataModelNode for an element and stores each child's parsed node under the child's tag
 * name. extLst goes to a LuminanceParser. ptLst goes to a ColorListHandler whose entries are
 * parsed by a ScrgbColorParser. cxnLst goes to a ColorListHandler that falls back to
 * NamedElementParser entries, and any other tag goes to the fallback child. Text content is
 * ignored.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.layout.DataModelNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GradientFillParser extends ElementParser {

   public GradientFillParser(ParseContext context) {
      super(context);
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("extLst")) {
         child = new LuminanceParser(context);
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("ptLst")) {

         child = new ColorListHandler(context, "pt", new ScrgbColorParser(context));
         child.beginElement(uri, localName, qName, attributes);
      } else if (localName.equalsIgnoreCase("cxnLst")) {
         child = new ColorListHandler(context, "cxn", null);
         child.beginElement(uri, localName, qName, attributes);

      } else {
         child = getFallbackChild();
         child.beginElement(uri, localName, qName, attributes);
      }
   }

   @Override
   public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
      // Unlike the list parsers, no name is set here and the opening tag's attributes are not
      // copied onto this node.
      this.element = new DataModelNode() ;
   }


   @Override
   public void onElementEnd(String uri, String localName, String qName) {
      XmlNode node = child.getElement();
      if (node != null) {
         // Child nodes are not renamed here; the tag is used only as the key.
         this.element.putChild(localName,node);
      }
   }

   @Override
   public void onText(char[] ch, int start, int length) {
      // drop
   }
}
