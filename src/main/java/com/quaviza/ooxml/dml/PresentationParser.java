/*
 * Root dispatcher for the presentation part. A presentation element is handed to the handler of
 * the same simple name in the presentation2 package, and other elements go to the fallback child.
 * When an element ends, the active child's built node becomes the result whenever it is non-null.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class PresentationParser extends DocumentParser {
    /**
     * Fully qualified because its simple name is the same as this class's name.
     */
    private com.quaviza.presentation2.PresentationParser handler=null;
    public PresentationParser(ParseContext context){
        super(context);
    }
    /**
     * Created on first use and then reused, so every later presentation element in this parser
     * goes to the same instance.
     */
    private com.quaviza.presentation2.PresentationParser getPresentationHandler(){
        if(handler==null){
            handler=new com.quaviza.presentation2.PresentationParser(this.context);
        }
        return handler;
    }
    @Override
    public void onDocumentStart() {
    }
    @Override
    public void onDocumentEnd() {
    }
    @Override
    public void onElementStart(String uri, String local, String qName, Attributes attributes) {
        // The tag match ignores case. Whichever handler is chosen receives the start event right
        // away, so it sees the root element's attributes.
        if(local.equalsIgnoreCase("presentation")){
            this.child=getPresentationHandler();
            this.child.beginElement(uri,local,qName,attributes);
        }
        else{
            this.child=getFallbackChild();
            this.child.beginElement(uri,local,qName,attributes);
        }
    }
    @Override
    public void onElementEnd(String uri, String local, String qName) {
        // A null node from the child is ignored, so an earlier result stays in place.
        XmlNode common=this.child.getElement();
        if(common!=null) {
            this.element=common;
        }
    }
    @Override
    public void onText(char[] cbuf, int off, int len) {
    }
}
