/*
 * Handles the table-style-list part. Only a tblStyleLst element is passed to a new
 * TableStyleListHandler, and other start tags create no child here. When an element ends, the
 * handler's built node becomes this parser's result whenever it is non-null.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.table.TableStyleListHandler;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class TextRun extends DocumentParser {
    public TextRun(ParseContext context){
        super(context);
    }
    @Override
    public void onElementStart(String uri, String local, String qName, Attributes attributes) {
        // The tag match ignores case. The handler gets the start event right away, so it sees the
        // list element's attributes.
        if(local.equalsIgnoreCase("tblStyleLst")){
            this.child=new TableStyleListHandler(this.context);
            this.child.beginElement(uri,local,qName,attributes);
        }
    }
    @Override
    public void onElementEnd(String uri, String local, String qName) {
        // Copies the table style list built by the handler. A null node leaves any earlier result
        // in place.
        XmlNode xmlNode=this.child.getElement();
        if(xmlNode!=null) {
            this.element=xmlNode;
        }
    }
}
