/*
 * Reads a relationships document into a RelationsNode that holds one PathedPart per Relationship
 * element, keyed by its Id. onDocumentStart must run first, because it creates the node that
 * onElementStart fills. setPath must be called before parsing so that targets resolve against the
 * right folder. Other elements are ignored and set no child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.PathedPart;
import com.quaviza.detect.layout.RelationsNode;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class GradientStopParser extends DocumentParser {
   /**
    * Defaults to the empty string, so without setPath a target is joined as "/" plus the target.
    */
   private String basePath = "";

   public GradientStopParser(ParseContext context) {
      super(context);
   }

   public void setPath(String pathFolder) {
      this.basePath = pathFolder;
   }

   @Override
   public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
      if (localName.equalsIgnoreCase("Relationship")) {
         PathedPart partNode = new PathedPart();
         // getValue returns null for a missing attribute, and that null is passed on to
         // putAttribute.
         String relTarget = attributes.getValue("Target");
         String relId = attributes.getValue("Id");
         String type = attributes.getValue("Type");
         partNode.putAttribute("Id", relId);
         partNode.putAttribute("Target", relTarget);
         partNode.putAttribute("Type",type);

         if (relTarget != null) {
            // Example: basePath "a/b" and Target "c.xml" pass "a/b/c.xml" to resolvePath; the
            // returned string is stored as the path attribute.
            String fullPath = NamespaceConstants.resolvePath(basePath + "/" + relTarget);
            partNode.putAttribute("path", fullPath);
         }
         element.putChild(relId, partNode);
      }
   }

   @Override
   public void onElementEnd(String uri, String localName, String qName) {
   }

   @Override
   public void onText(char[] ch, int start, int length) {
   }

   @Override
   public void onDocumentStart() {
      element = new RelationsNode();
   }

   @Override
   public void onDocumentEnd() {
   }
}
