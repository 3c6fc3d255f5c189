/*
 * Holds per-shape conversion state as named children of itself, using fixed keys for the slide,
 * layout and master color maps, the relationship resolver and the owning slide. As a ChartContext
 * it forwards color, fill and line resolution to static ShapeConverter methods and casts the map
 * nodes it receives to ColorMap; only fill resolution also gets the ContextHelper given at
 * construction. getTheme reads through the public presentation field, which must be assigned
 * first. Each getter returns null until its matching setter has stored something under the same
 * key.
 */
package com.quaviza.h.a.layout;

import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.ChartContext;
import com.quaviza.platform.ContextHelper;
import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.h.a.master.ColorMap;
import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class ShapeContext extends XmlNode implements ChartContext {
private ContextHelper context;
    /**
     * Keys under which setColorMapping, setLayoutColorMapping and setMasterColorMapping store
     * their maps and the matching getters read them back; both sides must use the same key.
     */
    public static String colorMappingKey="TAG_KEY_ColorMapping";
    public static String layoutColorMappingKey="TAG_KEY_Layout_ColorMapping";
    public static String masterColorMappingKey="TAG_KEY_Master_ColorMapping";
    /**
     * Must be set before getTheme is called, because getTheme dereferences presentation.document.
     */
    public ShapeConverter presentation;
    /**
     * Stays -1 until setSlideIndex is called and then holds a one-based number.
     */
    private int slideIndex=-1;
    public ShapeContext(ContextHelper context){
        this.context=context;
    }
    @Override
    public String resolveColor(com.quaviza.detect.XmlNode color, com.quaviza.detect.XmlNode masterClrMap, com.quaviza.detect.XmlNode layoutClrMap, com.quaviza.theme.Theme theme){
        // Only the master map is cast to ColorMap; the layout map is passed through as a plain
        // XmlNode.
        return ShapeConverter.parseFirstColor(color,(ColorMap)masterClrMap,layoutClrMap,theme);
    }
    @Override
    public Effect resolveFill(com.quaviza.detect.XmlNode fill, com.quaviza.detect.XmlNode clrMap, com.quaviza.detect.XmlNode shape, com.quaviza.theme.Theme theme){
        return ShapeConverter.convertFill(fill,(ColorMap)clrMap,shape,theme,this.context);
    }
    @Override
    public StrokeStyle resolveLineStyle(com.quaviza.theme.LineModel line, com.quaviza.detect.XmlNode master, com.quaviza.detect.XmlNode layout, com.quaviza.theme.Theme theme){
        return ShapeConverter.parseLineStyle(line,(ColorMap)master,layout,theme);
    }
    /**
     * Returns the slide-level map stored by setColorMapping, not the layout or master map.
     */
    @Override
    public XmlNode getActiveColorMap(){
        return getColorMapping();
    }
    @Override
    public com.quaviza.theme.Theme getTheme(){
        return this.presentation.document.getTheme();
    }

    /**
     * Takes the override from the slide stored with setSlideMgrSlide and returns null when no
     * slide was stored.
     */
    public ColorMap getColorMapOverride(){
        Slide s=getSlideMgrSlide();
        if(s!=null){
            return s.getColorMapOverride();
        }
        return null;
    }

    public ColorMap getColorMapping(){
        XmlNode clrMapXml=getChild(colorMappingKey);
        if(clrMapXml!=null){
            return (ColorMap)clrMapXml;
        }
        return null;
    }
    public ColorMap getLayoutColorMapping(){
        XmlNode lyColorMapXml=getChild(layoutColorMappingKey);
        if(lyColorMapXml!=null){
            return (ColorMap)lyColorMapXml;
        }
        return null;
    }
    public ColorMap getMasterColorMapping(){
        XmlNode mstColorMapXml=getChild(masterColorMappingKey);
        if(mstColorMapXml!=null){
            return (ColorMap)mstColorMapXml;
        }
        return null;
    }
    public void setColorMapping(ColorMap clrMap){
        putChild(colorMappingKey,clrMap);
    }
    public void setLayoutColorMapping(ColorMap ly){
        putChild(layoutColorMappingKey,ly);
    }
    public void setMasterColorMapping(ColorMap ly){
        putChild(masterColorMappingKey,ly);
    }


    public void setSlideMgrRelationships(XmlNode slideRelationship){
        putChild("KEY_SlideMgr_RelationShip",slideRelationship);
    }
    public com.quaviza.presentation.SlideLayoutResolver getSlideMgrRelationships(){
        XmlNode slideRelationshipXml=getChild("KEY_SlideMgr_RelationShip");
        if(slideRelationshipXml!=null){
            return (SlideLayoutResolver)slideRelationshipXml;
        }
        return null;
    }
    /**
     * Reads an attribute of this context itself, not one of the children that the setters store.
     */
    public String getSlideLayoutKey(){
        return getAttribute("Key_SlideLayout");
    }
    /**
     * Looks up rid through the resolver stored by setSlideMgrRelationships and returns null when
     * none was stored.
     */
    public String getRelationshipTarget(String rid){
        com.quaviza.presentation.SlideLayoutResolver slideRelationship=getSlideMgrRelationships();
        if(slideRelationship!=null){
            return slideRelationship.getSlidePath(rid);
        }
        return null;
    }
    /**
     * Same delegation as getRelationshipTarget, but it lets the resolver search by parent folder.
     */
    public String getRelationshipTargetByType(String parentFolder,String rid){
        com.quaviza.presentation.SlideLayoutResolver slideRelationship=getSlideMgrRelationships();
        if(slideRelationship!=null){
            return slideRelationship.findPathByType(parentFolder,rid);
        }
        return null;
    }


    public void setSlideMgrSlide(XmlNode slide){
        putChild("KEY_SlideMgr_Slide",slide);
    }
    public Slide getSlideMgrSlide(){
        XmlNode slideXml=getChild("KEY_SlideMgr_Slide");
        if(slideXml!=null){
            return (Slide)slideXml;
        }
        return null;
    }

    /**
     * Stores a one-based number, so setSlideIndex(0) makes getSlideIndex return 1.
     */
    public void setSlideIndex(int index){
        slideIndex=index+1;
    }
    public int getSlideIndex(){
        return slideIndex;
    }


}
