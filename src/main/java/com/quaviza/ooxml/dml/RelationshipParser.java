/*
 * SAX handler for a relationships part with no special keys. onDocumentStart creates a
 * SlideLayoutResolver as the result. Each Relationship element becomes a PathedPart stored under
 * its Id, holding Id, Target, Type and a path built from the Target and the folder set with
 * setPath. setPath must therefore be called before parsing.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.PathedPart;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class RelationshipParser extends DocumentParser {
    /**
     * When left empty, a relative target turns into "/" plus the target before it is resolved.
     */
    private String basePath="";
    public RelationshipParser(ParseContext context){
        super(context);
    }
    @Override
    public void onDocumentStart() {
        this.element=new SlideLayoutResolver();
    }
    @Override
    public void onDocumentEnd() {

    }
    public void setPath(String path){
        this.basePath=path;
    }
    @Override
    public void onElementStart(String uri, String local, String qName, Attributes attributes) {
        if(local.equalsIgnoreCase("Relationship")){
            PathedPart part=new PathedPart();
            String target=attributes.getValue("Target");
            String id=attributes.getValue("Id");
            String type=attributes.getValue("Type");

            part.putAttribute("Id",id);
            part.putAttribute("Target",target);
            part.putAttribute("Type",type);
            // Only a null Target skips the path, so an empty Target still gets one built from
            // basePath.
            if(target!=null){
                String path="";
                // Example: "/ppt/media/image1.png" becomes "ppt/media/image1.png", while
                // "../media/image1.png" with basePath "ppt/slides" becomes
                // "ppt/slides/../media/image1.png" before NamespaceConstants.resolvePath.
                if(target.startsWith("/")){
                    target=target.substring(1);
                    path=target;
                }
                else{

                    path=this.basePath+"/"+target;
                }
                path= NamespaceConstants.resolvePath(path);
                part.putAttribute("path",path);
            }
            // Every Relationship element is stored under its Id, including one without a Target.
            this.element.putChild(id,part);
        }
    }
    @Override
    public void onElementEnd(String uri, String local, String qName) {
    }
    @Override
    public void onText(char[] cbuf, int off, int len) {

    }
}
