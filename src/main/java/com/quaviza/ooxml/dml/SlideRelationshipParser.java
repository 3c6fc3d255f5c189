/*
 * SAX handler for a slide's relationships part. onDocumentStart creates a SlideLayoutResolver as
 * the result. Each Relationship element becomes a PathedPart child keyed by Id with Id, Target,
 * Type and a path resolved against the folder given to setPath, which must be called before
 * parsing. Slide-layout and notes-slide relationships are also stored under fixed keys, so a
 * slide's layout and notes can be found without knowing their ids.
 */
package com.quaviza.ooxml.dml;

import android.text.TextUtils;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.detect.PathedPart;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class SlideRelationshipParser extends DocumentParser {
    /**
     * When left empty, a relative target becomes "/" plus the target before it is resolved.
     */
    private String basePath="";
    public SlideRelationshipParser(ParseContext context){
        super(context);
    }
    public void setPath(String path){
        this.basePath=path;
    }
    @Override
    public void onDocumentStart() {
        this.element=new SlideLayoutResolver();
    }
    @Override
    public void onElementStart(String uri, String local, String qName, Attributes attributes) {
        if(local.equalsIgnoreCase("Relationship")){
            PathedPart entry=new PathedPart();
            String target=attributes.getValue("Target");
            String id=attributes.getValue("Id");
            String type=attributes.getValue("Type");
            entry.putAttribute("Id",id);
            entry.putAttribute("Target",target);
            entry.putAttribute("Type", type);
            // TextUtils.isEmpty skips both a null and an empty Target, so neither gets a path
            // attribute.
            if(!TextUtils.isEmpty(target)){
                String path="";
                // Example: "/ppt/slideLayouts/slideLayout2.xml" becomes
                // "ppt/slideLayouts/slideLayout2.xml", while "../slideLayouts/slideLayout2.xml"
                // with basePath "ppt/slides" becomes "ppt/slides/../slideLayouts/slideLayout2.xml"
                // before NamespaceConstants.resolvePath.
                if(target.startsWith("/")){
                    path=target.substring(1);
                }
                else{
                    path=this.basePath+"/"+target;
                }
                path= NamespaceConstants.resolvePath(path);
                entry.putAttribute("path",path);
            }
            // Each relationship is stored under its Id. The typed entries below add second keys
            // that point to the same PathedPart.
            this.element.putChild(id,entry);
            if(type!=null){
                // The type comparison ignores case. If a slide lists more than one layout
                // relationship, each one is put under Key_SlideLayout in document order.
                if(type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout")){
                    this.element.putChild("Key_SlideLayout",entry);
                }
                if(type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide")){
                    this.element.putChild("Key_NotesSlide",entry);
                }
            }
        }
    }
    @Override
    public void onDocumentEnd() {
    }
    @Override
    public void onElementEnd(String uri, String local, String qName) {
    }
    @Override
    public void onText(char[] cbuf, int off, int len) {
    }
}
