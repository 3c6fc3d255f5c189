package com.quaviza.convert.style;
import android.graphics.Point;
import android.graphics.RectF;

import com.quaviza.convert.diagram.DiagramResolver;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.convert.doc.context.ShapeContext;
import com.quaviza.convert.doc.table.TableFrame;
import com.quaviza.model.ShapeGroup;
import com.quaviza.model.TableLayout;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.ClipGroup;
import com.quaviza.shape.Element;
import com.quaviza.shape.GroupShapeElement;
import com.quaviza.shape.ImageRenderer;
import com.quaviza.shape.PathCommand;
import com.quaviza.shape.PathRenderer;
import com.quaviza.shape.PathShape;
import com.quaviza.shape.ShapeFrame;
import com.quaviza.shape.TransformState;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.g.drawing.FirstChildElement;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.GroupNode;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.xml.drawing.Transform;
import com.quaviza.lineend.ArcToCommand;
import com.quaviza.lineend.CubicBezCommand;
import com.quaviza.lineend.EclipseArcCommand;
import com.quaviza.lineend.LineToCommand;
import com.quaviza.lineend.MoveToCommand;
import com.quaviza.lineend.PathContext;
import com.quaviza.lineend.PathElement;
import com.quaviza.lineend.PathList;
import com.quaviza.lineend.QuadBezCommand;
import com.quaviza.lineend.ShapeExtent;
import java.util.List;

/*
 * Maps parsed drawing nodes (shapes, pictures, graphic frames, groups and
 * custom geometry) to the shape model.
 */

public class ShapeConverter extends ParseContext {

    public PresentationRelationships document = null;

    // resolves the diagram parts referenced by relIds
    private DiagramResolver host = null;
    private ContextHelper re;
    /*
    * Converts an OLE graphicFrame.
    * Returns the shape holding the ole preview, or null if there is none.
    */
    private ClipGroup findOleShape( RectF size,  ShapeContext sc,  GraphicFrame topNode, TransformState ts){
        ClipGroup cg;
        final ShapeFrame tx;

        // Without a frame from the transform nothing is converted, even if a picture exists.
        tx = this.parseFrame(topNode.getTransform(), ts);

        if(tx == null) { return(null); }
        //
        FirstChildElement firstChild = topNode.getFirstChild();
        // Only children of the first child element are searched. The first oleObj that yields a
        // shape wins, and an oleObj whose picture fails to convert falls through to the next
        // child.
        if((firstChild == null) || (firstChild.children == null)){ return(null); }
        //
        for(XmlNode child: (List<XmlNode>) firstChild.children){
            if(child == null){ continue; }
            if((child.name == null) || !child.name.equalsIgnoreCase("oleObj")){ continue; }
            //
            XmlNode oleobj = child;
            //
            // get p:pic within oleObj
            XmlNode pic = oleobj.getChild("pic");
            if(pic != null){
                cg = this.convertPicture(size, sc, (PicNode)pic, ts, this.document, this.re);
                //
                if(cg != null){
                    //
                    return(cg);
                }
            }
            else {
                // no picture: use the image the layout resolves for the shape id
                String olename = oleobj.getAttribute("spid");
                String path;
                ClipGroup o;
                if(olename != null){
                    SlideLayoutResolver slr = sc.getLayoutResolver();
                    if(slr != null){ path = slr.resolveTarget(olename); } else { path = null; }

                    if(path != null){
                        o = new ClipGroup();
                        ImageRenderer imageRenderer = new ImageRenderer(this.re);
                        imageRenderer.imagePath = path.replace("file://", "");
                        // A resolved image has no picture node of its own, so it takes the frame
                        // parsed from the graphicFrame.
                        o.frame.copyFrom(tx);
                        o.shapeFill = imageRenderer;
                        return(o);
                    }
                }
            }
        }
        return(null);
    }
    /**
     * Finds the fallback picture of an AlternateContent control
     */
    private ClipGroup findAlternateShape(RectF size, ShapeContext sc, XmlNode an, TransformState ts){
        ClipGroup cg2;
        //
        XmlNode ac = an.getChild("AlternateContent");
        if(ac == null){ return(null); }
        //
        XmlNode fb = ac.getChild("Fallback");
        if(fb == null){ return(null); }
        //
        XmlNode control = fb.getChild("control");
        if(control == null){ return(null); }

        XmlNode pic = control.getChild("pic");
        if (pic != null){
            cg2 = convertPicture(size, sc, (PicNode)pic, ts, this.document, this.re);
            if(cg2 != null){
                return(cg2);
            }
        }
        return(null);
    }
    /*
    * Converts a graphicFrame whose direct child is an AlternateContent block
    */
    private ClipGroup findAlternateContentShape(final RectF size, final ShapeContext sc, final GraphicFrame topNode, TransformState ts){
        ClipGroup cg;
        final ShapeFrame tx;

        tx = this.parseFrame(topNode.getTransform(), ts);
        if(tx == null){
            return(null);
        }
        FirstChildElement firstChild = topNode.getFirstChild();
        if((firstChild == null) || (firstChild.children == null)){
            return(null);
        }
        for(XmlNode child: (List<XmlNode>) firstChild.children){
            if(child == null){ continue; }
            // Each AlternateContent child is tried in order until one yields a shape.
            if((child.name == null) || !child.name.equalsIgnoreCase("AlternateContent")){  continue;  }
            XmlNode fallback = child.getChild("Fallback");
            if(fallback == null){ continue; }
            // try oleObj alternateContent
            XmlNode acNode = fallback.getChild("oleObj");
            if(acNode != null){
                XmlNode pic = acNode.getChild("pic");
                if(pic != null){
                    cg = this.convertPicture(size, sc, (PicNode)pic, ts, this.document, this.re);
                    if(cg != null){  return(cg);  }
                }
            }
            else {
                // try pic as alternateContent
                XmlNode picNode = fallback.getChild("pic");
                if(picNode != null){
                    cg = this.convertPicture(size, sc, (PicNode)picNode, ts, this.document, this.re);
                    if(cg != null){ return(cg);  }
                }
            }
        }
        return(null);
    }//findalternatecontentshape()

    private GroupShapeElement findRelIdsShape(final RectF size,  ShapeContext sc,  GraphicFrame topNode, TransformState ts, ShapeGroup sg){

        GroupShapeElement go = null;
        //
        Transform tx = topNode.getTransform();
        ShapeFrame localself = parseFrame(tx, ts);

        if(localself == null){  return(null);  }
        //
        FirstChildElement firstChild = topNode.getFirstChild();
        if((firstChild == null) || (firstChild.children == null)){  return(null);  }

        for(XmlNode child: (List<XmlNode>) firstChild.children){
            if (child == null){ continue;        }
            if(child.name == null){  continue; }
            if(child.name.equalsIgnoreCase("relIds")){
                XmlNode rel = child;
                //
                final String type1 = rel.getAttribute("dm");
                final String path1 = rel.getAttribute("dm");
                final String path2 = rel.getAttribute("lo");
                final String path3 = rel.getAttribute("qs");
                final String path4 = rel.getAttribute("cs");
                // The dm attribute must be present and a diagram resolver must be set. Otherwise
                // relIds children are skipped and null is returned.
                if(type1 != null){
                    if(host != null){
                        // The resolved group is built from the unparsed transform, while the new
                        // element takes the frame parsed from it.
                        GroupNode gg = this.host.resolveRelIds(sc, tx, path1, path2, path3, path4);
                        if(gg != null){
                            //convert
                            go = new GroupShapeElement();
                            go.setHidden(topNode.isHidden());
                            go.frame.copyFrom(localself);
                            // The resolved nodes are added under the new group element before it
                            // is returned.
                            this.addGroupChildren(size, go, sc, topNode, gg, sg);
                            return(go);
                        }
                    }
                }
            }
        }
        return(null);
    }//findRelIds

    private void addGroupChildren(final RectF size,  GroupShapeElement go, ShapeContext sc, GraphicFrame gf, GroupNode cppSelf, ShapeGroup sg){
        try{
            if((sc == null) || (cppSelf == null) || (cppSelf == null) || (cppSelf.children == null)){ return;}
            //
            for(final XmlNode s: (List<XmlNode>) cppSelf.children){
                if (s == null){  continue; }
                //
                if(s.name.equalsIgnoreCase("sp")){  go.addChild(this.convertSp(size, sc, (ShapeNode)s, null));
                }
                else if(s.name.equalsIgnoreCase("pic")){    go.addChild(this.convertPicture(size, sc, (PicNode)s, null,this.document, this.re));
                }
                else if(s.name.equalsIgnoreCase("graphicFrame")) {
                    GraphicFrame gf2 = (GraphicFrame)s;
                    // recursion
                    final String name = gf2.getFirstChildName();
                    if(name != null){
                        // A graphicFrame child is dispatched on the name of its first child, the
                        // same way as at the top level. A name matching none of these adds
                        // nothing.
                        if(name.equalsIgnoreCase("tbl")){ go.addChild(this.findTableShape(size, sc, (GraphicFrame)s, null));
                        }
                        else if(name.equalsIgnoreCase("relIds")){ go.addChild(this.findRelIdsShape(size, sc, (GraphicFrame)s, null, sg));
                        }
                        else if(name.equalsIgnoreCase("AlternateContent")){ go.addChild(this.findAlternateContentShape(size, sc, (GraphicFrame)s, null));
                        }
                        else if(name.equalsIgnoreCase("oleObj")){ go.addChild(this.findOleShape(size, sc, (GraphicFrame)s, null));
                        }
                    }
                }
                else if(s.name.equalsIgnoreCase("grpSp")){  go.addChild(this.convertGroup(size, sc, (GroupShape)s, null, sg));
                }
                else if(s.name.equalsIgnoreCase("cxnSp")){  go.addChild(this.convertConnector(size, sc, (ConnectorShape)s, null));
                }
                else if (s.name.equalsIgnoreCase("AlternateContent")){  go.addChild(this.buildFallbackShape(size, sc, s, null));
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }// end add group

    /**
     * Converts table
     */
    private Element findTableShape(final RectF size, final ShapeContext sc, GraphicFrame gf, TransformState ts){
        TableLayout cg = null;  //
        ShapeFrame cppSelf;
        //
        cppSelf = this.parseFrame(gf.getTransform(), ts);
        if(cppSelf == null){  return(null);  }
        FirstChildElement firstChild = gf.getFirstChild();
        if((firstChild == null) || (firstChild.children == null)){  return(null);  }
        // Only the first tbl child is converted, and later ones are ignored.
        for(XmlNode s: (List<XmlNode>) firstChild.children){
            if(s == null){  continue; }
            if ( s.name == null ){ continue; }
            //
            if(!s.name.equalsIgnoreCase("tbl")){  continue; }
            //
            TableFrame tbl = (TableFrame)s;
            //
            cg = new TableLayout();
            // The table takes the hidden flag and the parsed frame of the graphicFrame, not of the
            // tbl node.
            cg.setHidden(gf.isHidden());
            cg.frame.copyFrom(cppSelf);
            this.fillTableGrid(cg, sc, gf, tbl);
            return(cg);
        }
        return(null);
    }
    //create path model of a custom geometry
    private static PathRenderer createCustomGeometry(ShapeExtent extent, PathContext pc) {
        PathRenderer pg;
        PathShape pf;

        // shape bounds in points; not used further
        new RectF().set(0.0F, 0.0F, emuToPoints(extent.getCx()), emuToPoints(extent.getCy()));
        if(pc == null){
            return(null);
        }
        if(pc.getPathList() == null){
            return(null);
        }
        PathList pl;
        pl = pc.getPathList();
        // Null is returned when there is no path list or it is empty. Otherwise a renderer is
        // returned, even if every path is skipped and it holds no paths.
        if((pl == null) || (pl.children == null) || (pl.children.size() < 1)){
            return(null);
        }

        pg = new PathRenderer();
        //
        pg.scaleY = pc.scaleY;

        for(XmlNode xn: (List<XmlNode>) pl.children){
            if (xn == null){ continue; }
            //
            PathElement pe = (PathElement)xn;
            long w = pe.getWidth();
            long h = pe.getHeight();
            //
            boolean stroked = pe.isStroked();

            String fil = pe.getFillMode();
            // A path with no commands adds no PathShape to the renderer.
            if((pe.children == null) || (pe.children.size() < 1)){
                continue;
            }
            pf = new PathShape();
            //
            pf.combined = pe.combined;
            if(pe.children != null){
                // These offsets stay 0 here, so point coordinates are added to nothing before
                // conversion.
                double onx_left = 0;
                double onx_bottom = 0;
                // current point
                double x = 0, y = 0;
                // point where the path started
                double sx = 0, sy = 0;
                float startAngle = 0, endangle = 0;

                Point startPoint = new Point();
                Point endPoint = new Point();

                // true until the first drawing segment sets the start point and angle
                boolean first = true;

                for(XmlNode node: (List<XmlNode>) pe.children){
                    if(node == null){
                        continue;
                    }
                    final String name = node.name;
                    // A moveTo leaves "first" unchanged and records its point as the target of a
                    // later close.
                    if(name.equalsIgnoreCase("moveTo")){
                        MoveToCommand cmd = (MoveToCommand) node;
                        String xstop;
                        String ystop;

                        xstop = cmd.getX();
                        ystop = cmd.getY();
                        if((xstop == null) || (ystop == null)){ continue; }
                        // coordinates
                        double xValue = pc.value2Number(xstop, w);
                        double yValue = pc.verticalValue2Number(ystop, h);
                        x = emuToPoints(xValue + onx_left);
                        y = emuToPoints(yValue + onx_bottom);
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.MOVE_TO;
                        seg.x1 = (float)x;
                        seg.y1 = (float)y;
                        pf.segments.add(seg);
                        sy = y;
                        sx = x;
                    }
                    else if(name.equalsIgnoreCase("lnTo")){
                        LineToCommand cmd;
                        cmd = (LineToCommand)node;
                        String xstop;
                        String ystop;

                        xstop = cmd.getX();
                        ystop = cmd.getY();
                        if((xstop == null) || (ystop == null)){ continue; }
                        // coordinates
                        double xValue = pc.value2Number(xstop, w);
                        double yValue = pc.verticalValue2Number(ystop, h);
                        double x2 = emuToPoints(xValue + onx_left);
                        double y2 = emuToPoints(yValue + onx_bottom);
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.LINE_TO;
                        seg.x1 = (float)x2;
                        seg.y1 = (float)y2;
                        pf.segments.add(seg);
                        // Only the first drawing segment sets the start point and angle. The start
                        // point is the last moveTo, and the angle points from it toward the
                        // segment's first point.
                        if(first){
                            // Point holds ints, so start and end coordinates are truncated toward
                            // zero, for example 12.9 becomes 12.
                            startPoint.x = (int)sx;
                            startPoint.y = (int)sy;
                            startAngle = (float)angleBetween(sx, sy, x2, y2);
                            first = false;
                        }
                        endPoint.x = (int)x2;
                        endPoint.y = (int)y2;
                        // The end angle points from the new end back toward the previous point, so
                        // it faces into the path.
                        endangle = (float)angleBetween(x2, y2, x, y);
                        y = y2;
                        x = x2;
                    }
                    else if(name.equalsIgnoreCase("arcTo")){
                        ArcToCommand arc = (ArcToCommand)node;
                        String sa;
                        String sb;
                        String sc;
                        String sd;
                        sa = arc.getWr();
                        sb = arc.getHr();
                        sc = arc.getStAng();
                        sd = arc.getSwAng();

                        if((sa == null) || (sb == null) || (sc == null) || (sd == null)){ continue;
                        }
                        double wrValue = pc.value2Number(sa, w);
                        double hrValue = pc.verticalValue2Number(sb, h);
                        double stValue = pc.angle2Number(sc);
                        double swValue = pc.angle2Number(sd);
                        double wr = emuToPoints(wrValue);
                        double hr = emuToPoints(hrValue);
                        // Angles are rounded, then converted to radians and normalized before use.
                        // The segment stores them back in degrees.
                        double stAng = roundAngle(stValue);
                        double swAng = roundAngle(swValue);

                        stAng = normalizeAngle(Math.toRadians(stAng));
                        swAng = normalizeAngle(Math.toRadians(swAng));

                        // centre of the ellipse; the current point lies on it at stAng
                        double cx = x - Math.cos(stAng) * wr;
                        double cy = y - Math.sin(stAng) * hr;

                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.ARC_TO;
                        seg.arcStart = (float) Math.toDegrees(stAng);
                        seg.arcSweep = (float) Math.toDegrees(swAng);
                        seg.arcBounds = new RectF((float) (cx - wr), (float) (cy - hr),
                                (float) (cx + wr), (float) (cy + hr));
                        pf.segments.add(seg);
                        // small angle step in the sweep direction, used for the end tangents
                        double delta;
                        if(swAng < 0.0) {
                            delta = -0.01;
                        }
                        else {
                            delta = 0.01;
                        }
                        double nearX = Math.cos(stAng + delta) * wr + cx;
                        double nearY = Math.sin(stAng + delta) * hr + cy;
                        if(first){
                            startPoint.x =  (int) sx;
                            startPoint.y =  (int) sy;
                            startAngle = (float)angleBetween(sx, sy, nearX, nearY);
                            first = false;
                        }
                        endPoint.x = (int) (Math.cos(stAng + swAng) * wr + cx);
                        endPoint.y = (int) (Math.sin(stAng + swAng) * hr + cy);
                        x = Math.cos(stAng + swAng) * wr + cx;
                        y = Math.sin(stAng + swAng) * hr + cy;
                        endangle = (float) angleBetween(x, y, cx + wr * Math.cos(stAng + swAng - delta),
                                Math.sin(stAng + swAng - delta) * hr + cy);
                    }
                    else if(name.equalsIgnoreCase("eclipseArc")){
                        EclipseArcCommand ea = (EclipseArcCommand)node;
                        boolean clockWise;
                        //
                        clockWise = ea.clockwise;
                        String sa;
                        String sb;
                        String sc;
                        String sd;
                        String se;
                        String sf;
                        String sg;
                        String sh;
                        sa = ea.getLeft();
                        sb = ea.getTop();
                        sc = ea.getRight();
                        sd = ea.getBottom();
                        se = ea.getStartX();
                        sf = ea.getStartY();
                        sg = ea.getEndX();
                        sh = ea.getEndY();
                        if((sa == null) || (sb == null) || (sc == null) || (sd == null) || (se == null) || (sf == null) || (sg == null) || (sh == null)){
                            continue;
                        }

                        double leftValue = pc.value2Number(sa, w);
                        double topValue = pc.verticalValue2Number(sb, h);
                        double rightValue = pc.value2Number(sc, w);
                        double bottomValue = pc.verticalValue2Number(sd, h);
                        double startXValue = pc.value2Number(se, w);
                        double startYValue = pc.verticalValue2Number(sf, h);
                        double endXValue = pc.value2Number(sg, w);
                        double endYValue = pc.verticalValue2Number(sh, h);
                        double x0 = emuToPoints(leftValue);
                        double y0 = emuToPoints(topValue);
                        double x1o = emuToPoints(rightValue);
                        double y1o = emuToPoints(bottomValue);
                        double arcStartX = emuToPoints(startXValue);
                        double arcStartY = emuToPoints(startYValue);
                        double arcEndX = emuToPoints(endXValue);
                        double arcEndY = emuToPoints(endYValue);
                        RectF rect = new RectF((float)x0, (float)y0, (float)x1o, (float)y1o);
                        // angles of the start and end points seen from the centre
                        x = rect.centerX();
                        y = rect.centerY();
                        // The y difference is negated because y grows downward, so the angle is
                        // counter-clockwise in degrees from the positive x axis, in the range 0 to
                        // 360 after the next line.
                        double startangle = Math.toDegrees(Math.atan2(-(arcStartY - y), arcStartX - x));
                        if(startangle < 0.0){ startangle += 360.0; }
                        //
                        double endP = Math.toDegrees(Math.atan2(-(arcEndY - y), arcEndX - x));
                        if(endP < 0.0){  endP += 360.0; }
                        // correct for wrap-around
                        if(clockWise && (endP > startangle)){
                            endP -= 360.0;
                        }
                        else if(!clockWise && (endP < startangle)){
                            endP += 360.0;
                        }
                        // Start minus end gives a positive sweep for clockwise arcs and a negative
                        // one otherwise. From a start of 90 to an end of 0, clockwise gives 90.
                        // Counter-clockwise moves the end to 360 and gives -270.
                        double sweep = (startangle - endP);
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.ARC_TO;
                        // Negated to turn the counter-clockwise angle back into the downward-y
                        // convention of the bounds rectangle.
                        seg.arcStart = (float)-startangle;
                        seg.arcSweep = (float)sweep;
                        seg.arcBounds = rect;
                        pf.segments.add(seg);
                        // For an eclipseArc the start point is the arc's own start point, not the
                        // last moveTo.
                        if(first){
                            //
                            startPoint.x = (int)arcStartX;
                            startPoint.y = (int)arcStartY;
                            //
                            startAngle = (float)Math.toRadians(startangle);
                            first = false;
                        }
                        endPoint.x = (int)arcEndX;
                        endPoint.y = (int)arcEndY;
                        endangle = (float)Math.toRadians(endP);
                    }
                    else if(name.equalsIgnoreCase("quadBezTo")){
                        QuadBezCommand q = (QuadBezCommand)node;
                        String sa;
                        String sb;
                        String sc;
                        String sd;
                        sa = q.getX1();
                        sb = q.getY1();
                        sc = q.getX2();
                        sd = q.getY2();
                        if ((sa == null) || (sb == null) || (sc == null) || (sd == null)){ continue; }
                        // coordinates
                        double x1Value = pc.value2Number(sa, w);
                        double y1Value = pc.verticalValue2Number(sb, h);
                        double x2Value = pc.value2Number(sc, w);
                        double y2Value = pc.verticalValue2Number(sd, h);
                        double x1 = emuToPoints(x1Value + onx_left);
                        double y1 = emuToPoints(y1Value + onx_bottom);
                        x = emuToPoints(x2Value + onx_left);
                        y = emuToPoints(y2Value + onx_bottom);
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.QUAD_TO;
                        seg.x1 = (float)x1;
                        seg.y1 = (float)y1;
                        seg.x2 = (float)x;
                        seg.y2 = (float)y;
                        pf.segments.add(seg);
                        // The start direction is taken toward the control point, not the end
                        // point.
                        if(first){
                            startPoint.x = (int)sx;
                            startPoint.y = (int)sy;
                            startAngle = (float)angleBetween(sx, sy, x1, y1);
                            first = false;
                        }
                        endPoint.x = (int)x;
                        endPoint.y = (int)y;
                        // The end direction is taken back toward the control point.
                        endangle = (float)angleBetween(x, y, x1, y1);
                    }
                    else if(name.equalsIgnoreCase("cubicBezTo")){
                        CubicBezCommand c = (CubicBezCommand)node;
                        String sa;  String sb;  String sc;
                        String sd;  String se;  String sf;

                        sa = c.getX1();
                        sb = c.getY1();
                        sc = c.getX2();
                        sd = c.getY2();
                        se = c.getX3();
                        sf = c.getY3();
                        if ((sa == null) || (sb == null) || (sc == null) || (sd == null) || (se == null) || (sf == null)){
                            continue;
                        }

                        // coordinates
                        double x1Value = pc.value2Number(sa, w);
                        double y1Value = pc.verticalValue2Number(sb, h);
                        double x2Value = pc.value2Number(sc, w);
                        double y2Value = pc.verticalValue2Number(sd, h);
                        double x3Value = pc.value2Number(se, w);
                        double y3Value = pc.verticalValue2Number(sf, h);
                        double x1 = emuToPoints(x1Value + onx_left);
                        double y1 = emuToPoints(y1Value + onx_bottom);
                        double x2 = emuToPoints(x2Value + onx_left);
                        double y2 = emuToPoints(y2Value + onx_bottom);
                        x = emuToPoints(x3Value + onx_left);
                        y = emuToPoints(y3Value + onx_bottom);
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.CUBIC_TO;
                        seg.x1 = (float)x1;
                        seg.y1 = (float)y1;
                        seg.x2 = (float)x2;
                        seg.y2 = (float)y2;
                        seg.x3 = (float)x;
                        seg.y3 = (float)y;
                        pf.segments.add(seg);
                        if(first){
                            startPoint.x = (int)sx;
                            startPoint.y = (int)sy;
                            // The start direction points to the first control point, and the end
                            // direction below points back to the second control point.
                            startAngle = (float)angleBetween(sx, sy, x1, y1); first = false;
                        }

                        endPoint.x = (int)x;
                        endPoint.y = (int)y;
                        endangle = (float)angleBetween(x, y, x2, y2);
                    }
                    else if (name.equalsIgnoreCase("close")){
                        //
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.CLOSE;
                        pf.segments.add(seg);
                        // Close moves the current point back to the subpath start, and the end
                        // angle points from there back toward the last point. Before any drawing
                        // segment, only the CLOSE segment is recorded.
                        if (!first){
                            endPoint.x = (int)sx;
                            endPoint.y = (int)sy;
                            endangle = (float)angleBetween(sx, sy, x, y);
                            y = sy;
                            x = sx;
                        } // keep start coords
                    } // end close
                }
                pf.startPoint = startPoint;
                pf.startAngle = startAngle;
                pf.endPoint = endPoint;
                pf.endAngle = endangle;
                //
                pf.stroked = stroked;
                pf.fillMode = fil;
                pg.paths.add(pf);
            }
        }
        return (pg);

    }
}
