/*
 * Wraps a parsed layout element and reads its parts by child tag name. The color-map override
 * comes from clrMapOvr, and everything else goes through the cSld child cast to CommonSlide.
 * findShape and findShapeByPlaceholder look only at the direct children of that child's spTree,
 * take only nodes named "sp" (ignoring case) and cast them to ShapeNode, so shapes inside nested
 * groups are not searched. Every getter returns null as soon as one step of its path is absent.
 */
package com.quaviza.h.a.layout;

import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.Background;
import com.quaviza.detect.drawing.CommonSlide;
import com.quaviza.g.drawing.GroupNode2;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.h.a.master.ColorMap;

import java.util.List;

public class LayoutSlide extends XmlNode{
    /**
     * Returns the overrideClrMapping grandchild under clrMapOvr, cast to ColorMap, or null when
     * either level is missing.
     */
    public ColorMap getColorMapOverride(){
        XmlNode clrMapOvr=getChild("clrMapOvr");
        if(clrMapOvr!=null){
            XmlNode overrideClrMapping= clrMapOvr.getChild("overrideClrMapping");
            if(overrideClrMapping!=null){
                return (ColorMap) overrideClrMapping;
            }
        }
        return null;
    }
    /**
     * Returns the first sp, in spTree order, whose placeholder type equals type ignoring case. A
     * shape with no placeholder type never matches, and a null type matches nothing because
     * equalsIgnoreCase(null) is false.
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
     * The index must match ignoring case, and the type is compared only when both the requested
     * type and the shape's type are non-null. Example with index "1" and type "body": a shape with
     * idx "1" and no type is returned, while one with idx "1" and type "title" is skipped. With a
     * null type, the first shape with idx "1" wins, and a null index matches nothing.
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
    /**
     * Delegates to the CommonSlide under cSld and returns null when there is no cSld.
     */
    public Background getBackground(){
        XmlNode cslideXml=getChild("cSld");
        if(cslideXml!=null){
            return ((CommonSlide)cslideXml).getBackground();
        }
        return null;
    }
    /**
     * The cast assumes spTree was built as a GroupNode2.
     */
    public GroupNode2 getShapeTree(){
        // Returns the whole spTree, so group contents that findShape does not reach are available
        // here.
        CommonSlide c=getCommonSlide();
        if(c!=null) {
            XmlNode spTree = c.getChild("spTree");
            if (spTree != null) {
                return (GroupNode2) spTree;
            }
        }
        return null;
    }
    public XmlNode getBackgroundProps(){
        XmlNode cslideXml=getChild("cSld");
        if(cslideXml!=null){
            return ((CommonSlide)cslideXml).getBackgroundProps();
        }
        return null;
    }
    /**
     * Shared first step of findShape, findShapeByPlaceholder and getShapeTree; getBackground and
     * getBackgroundProps repeat the same cSld lookup inline.
     */
    public com.quaviza.detect.drawing.CommonSlide getCommonSlide(){
        XmlNode cslideXml=getChild("cSld");
        if(cslideXml!=null){
            return (CommonSlide)cslideXml;
        }
        return null;
    }
}
