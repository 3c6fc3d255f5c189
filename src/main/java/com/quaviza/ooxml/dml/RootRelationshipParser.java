/*
 * Reads the package-level relationships part to find the main document. The result is a
 * SlideLayoutResolver whose value is the Target of the officeDocument relationship with any
 * leading slash removed, and all other relationships are ignored. If several officeDocument
 * relationships appear, the target of the last one stays.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.ParseContext;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class RootRelationshipParser extends DocumentParser {
    public RootRelationshipParser(ParseContext context){
        super(context);
    }
    @Override
    public void onDocumentStart() {
        this.element=new SlideLayoutResolver();
    }
    @Override
    public void onDocumentEnd() {

    }
    @Override
    public void onElementStart(String uri, String local, String qName, Attributes attributes) {
        if(local.equalsIgnoreCase("Relationship")){
            String type= attributes.getValue("Type");
            // Only the officeDocument relationship type is used, compared ignoring case.
            if(type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument")){
                String target=attributes.getValue("Target");
                // Unlike the other relationship parsers, no base path is joined and resolvePath is
                // not applied. Example: "/ppt/presentation.xml" becomes "ppt/presentation.xml",
                // and "ppt/presentation.xml" is kept as it is.
                this.element.value=target;
                if(target!=null&&target.startsWith("/")){
                    target=target.substring(1);
                    this.element.value=target;
                }
            }
        }
    }
    @Override
    public void onElementEnd(String uri, String local, String qName) {
    }
    @Override
    public void onText(char[] cbuf, int off, int len) {

    }
}
