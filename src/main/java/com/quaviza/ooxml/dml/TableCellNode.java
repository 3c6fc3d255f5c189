/*
 * Root dispatcher for a slide-master part. A sldMaster element is handed to a new
 * SlideMasterHandler, and any other element goes to the handler from getFallbackChild. When an
 * element ends, the child's built node becomes this parser's result whenever that node is
 * non-null.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.dml.master.SlideMasterHandler;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class TableCellNode extends DocumentParser {
    public TableCellNode(ParseContext context){
        super(context);
    }
    @Override
    public void onDocumentStart() {}
    @Override
    public void onDocumentEnd() {}
    @Override
    public void onElementStart(String uri, String local, String qName, Attributes attributes) {
        // The tag match ignores case, and the chosen handler gets the start event right away, so
        // it sees the root element's attributes.
        if(local.equalsIgnoreCase("sldMaster")){
            this.child=new SlideMasterHandler(this.context);
            this.child.beginElement(uri,local,qName,attributes);
        }
        else{
            this.child=getFallbackChild();
            this.child.beginElement(uri,local,qName,attributes);
        }
    }
    @Override
    public void onElementEnd(String uri, String local, String qName) {
        // A null node from the child is ignored, so an earlier non-null result stays in place.
        XmlNode xmlNode=this.child.getElement();
        if(xmlNode!=null) {
            this.element=xmlNode;
        }
    }

    @Override
    public void onText(char[] cbuf, int off, int len) {

    }
}
