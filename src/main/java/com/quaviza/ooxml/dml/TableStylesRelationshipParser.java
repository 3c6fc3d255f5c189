/*
 * SAX handler for a relationships part that can point to table styles and a theme. onDocumentStart
 * creates a SlideLayoutResolver as the result. Each Relationship element becomes a PathedPart
 * keyed by its Id, carrying Id, Target, Type and a path resolved against the folder set through
 * setPath, which must be called before parsing. Table-styles and theme relationships are also
 * stored under fixed keys, so they can be found without knowing their ids.
 */
package com.quaviza.ooxml.dml;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.PathedPart;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class TableStylesRelationshipParser extends DocumentParser {
    /**
     * When left empty, a relative target becomes "/" plus the target before it is resolved.
     */
    private String basePath="";
    public TableStylesRelationshipParser(ParseContext context){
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
            // A relationship with a null Target is still stored, but it gets no path attribute.
            if(target!=null){
                String path="";
                // Example: "/ppt/tableStyles.xml" becomes "ppt/tableStyles.xml", while
                // "theme/theme1.xml" with basePath "ppt" becomes "ppt/theme/theme1.xml" before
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
            // Stored under its Id first; the typed keys below refer to the same PathedPart.
            this.element.putChild(id,part);

            // The two checks use different type URIs, so at most one of them matches a given
            // relationship. Each comparison ignores case.
            if(type!=null){
                if(type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles")){
                    this.element.putChild("TAG_Key_TableStyles",part);
                }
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
