/*
 * Reads a parsed master-level node through three children. Background, shape tree and placeholder
 * lookup go through cSld cast to CommonSlide, text styles through txStyles cast to TextStyles, and
 * the color map through clrMap cast to ColorMap. The placeholder searches look only at direct "sp"
 * children of spTree. findTextStyle picks one of three list styles by type and asks it for the
 * paragraph properties of one level. Each getter returns null when its child is missing.
 */
package com.quaviza.h.a.master;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.Background;
import com.quaviza.detect.drawing.CommonSlide;
import com.quaviza.g.drawing.GroupNode2;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.link.ParagraphProps;
import com.quaviza.link.TextListStyle;
import com.quaviza.link.TextStyles;

import java.util.List;

public class TextFrame extends XmlNode{
    /**
     * Returns null when there is no cSld; otherwise the CommonSlide supplies the background.
     */
    public Background getBackground(){
        XmlNode cslideXml=getChild("cSld");
        if(cslideXml!=null){
            return ((CommonSlide)cslideXml).getBackground();
        }
        return null;
    }
    /**
     * Returns the first direct sp of spTree whose placeholder type equals type ignoring case.
     * Shapes without a type never match, and a null type matches nothing.
     */
    public XmlNode findShape(String type){
        CommonSlide commonSlide=getCommonSlide();
        if(commonSlide!=null){
            XmlNode spTree=commonSlide.getChild("spTree");
            if(spTree!=null&&spTree.childList!=null){
                for(XmlNode xmlNode:(List<XmlNode>)spTree.childList){
                    if(xmlNode!=null&&xmlNode.name!=null&&xmlNode.name.equalsIgnoreCase("sp")){
                        ShapeNode shape=(ShapeNode)xmlNode;
                        String phType=shape.getPlaceholderType();
                        if(phType!=null&&phType.equalsIgnoreCase(type)){
                            return xmlNode;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * The index must match ignoring case, and the type is checked only when both sides are
     * non-null. For index "2" and type "body", a shape with idx "2" and no type is accepted, while
     * one with idx "2" and type "title" is passed over. A null type accepts the first index match.
     */
    public XmlNode findShapeByPlaceholder(String index,String type){
        CommonSlide commonSlide=getCommonSlide();
        if(commonSlide!=null){
            XmlNode spTree=commonSlide.getChild("spTree");
            if(spTree!=null&&spTree.childList!=null){
                for(XmlNode xmlNode:(List<XmlNode>)spTree.childList){
                    if(xmlNode!=null&&xmlNode.name!=null&&xmlNode.name.equalsIgnoreCase("sp")){
                        ShapeNode shape=(ShapeNode)xmlNode;
                        String idx=shape.getPlaceholderIndex();
                        String phType=shape.getPlaceholderType();
                        if(idx!=null&&idx.equalsIgnoreCase(index)){
                            if(type!=null&&phType!=null){
                                if(phType.equalsIgnoreCase(type)){
                                    return xmlNode;
                                }
                            }
                            else{
                                return xmlNode;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    public com.quaviza.detect.drawing.CommonSlide getCommonSlide(){
        XmlNode cslideXml=getChild("cSld");
        if(cslideXml!=null){
            return (CommonSlide)cslideXml;
        }
        return null;
    }
    public GroupNode2 getShapeTree(){
        CommonSlide c=getCommonSlide();
        if(c!=null) {
            XmlNode spTree = c.getChild("spTree");
            if (spTree != null) {
                return (GroupNode2) spTree;
            }
        }
        return null;
    }
    /**
     * type must be non-null because equalsIgnoreCase is called on it. "title" selects the title
     * style, "body" the body style, and any other value, such as "dt", selects the other style.
     * The chosen list style is then asked for the given level. The result is null when there is no
     * txStyles or the chosen list style is absent.
     */
    public ParagraphProps findTextStyle(String level ,String type){
        TextStyles ts=getTextStyles();
        if(ts!=null) {
            TextListStyle ls;
            if(type.equalsIgnoreCase("title")){
                ls= ts.getTitleStyle();
            }
            else if(type.equalsIgnoreCase("body")){
                ls=ts.getBodyStyle();
            }
            else{
                ls=ts.getOtherStyle();
            }
            if(ls!=null) {
                return ls.getParagraphProps(level);
            }
        }
        return null;
    }
    public TextStyles getTextStyles(){
        XmlNode txStyles= getChild("txStyles");
        if(txStyles!=null){
            return (TextStyles) txStyles;
        }
        return null;
    }
    /**
     * Returns the clrMap child of this node, not an override, and null when it is absent.
     */
    public ColorMap getColorMap(){
        XmlNode clrMap=getChild("clrMap");
        if(clrMap!=null){
            ColorMap c=(ColorMap)clrMap;
            return c;
        }
        return null;
    }
    /**
     * Same cSld delegation as getBackground, but it returns the raw background-properties node.
     */
    public XmlNode getBackgroundProps(){
        XmlNode cslideXml=getChild("cSld");
        if(cslideXml!=null){
            return ((CommonSlide)cslideXml).getBackgroundProps();
        }
        return null;
    }
}
