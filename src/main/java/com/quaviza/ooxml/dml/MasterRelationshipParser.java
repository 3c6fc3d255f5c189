/*
 * SAX handler for a master's relationships part. onDocumentStart makes a SlideLayoutResolver the
 * result, and each Relationship element becomes a PathedPart child keyed by its Id that carries
 * Id, Target, Type and a resolved path. Relative targets are joined to the folder given through
 * setPath, which must be called before parsing. Absolute targets lose their leading slash. A theme
 * relationship is also stored under a fixed key, so it can be found without knowing its id.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.PathedPart;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class MasterRelationshipParser extends DocumentParser {
    /**
     * If setPath is never called, a relative target becomes "/" plus the target before it is
     * resolved.
     */
    private String basePath="";
    public MasterRelationshipParser(ParseContext context){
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
            part.putAttribute("Type", type);
            // A relationship without a Target is still stored, but it gets no path attribute.
            if(target!=null){
                String path="";
                // Example: Target "/ppt/theme/theme1.xml" becomes "ppt/theme/theme1.xml". Target
                // "../theme/theme1.xml" with basePath "ppt/slideMasters" becomes
                // "ppt/slideMasters/../theme/theme1.xml", and both are then passed through
                // NamespaceConstants.resolvePath.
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
            this.element.putChild(id,part);
            if(type!=null){
                // A theme part ends up under two keys, its Id and TAG_Key_Theme. With several
                // theme relationships, each one is put under that key in document order.
                if(type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme")){
                    this.element.putChild("TAG_Key_Theme",part);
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
