package com.quaviza.convert.style;

import android.graphics.RectF;
import com.quaviza.convert.loader.ShapeRelationResolver;
import com.quaviza.model.PageItem;
import com.quaviza.model.ShapeGroup;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.convert.presentation.master.ColorMap;
import com.quaviza.convert.presentation.master.SlideMaster;
import com.quaviza.convert.presentation.slide.ShapeContext;
import com.quaviza.convert.presentation.slide.SlideData;
import com.quaviza.convert.presentation.slide.SlideLayout;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.GroupNode;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.g.drawing.PrstGeomNode;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.ooxml.drawing.StyleRef;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.ooxml.drawing.Transform;
import com.quaviza.ooxml.geometry.GeometryAdjust;
import com.quaviza.ooxml.geometry.GeometryDef;
import com.quaviza.ooxml.geometry.GeometryRegistry;
import com.quaviza.lineend.PathContext;
import com.quaviza.lineend.ShapeExtent;
import com.quaviza.theme.LineModel;
import com.quaviza.theme.Theme;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.Effect;
import com.quaviza.shape.ShapeTransform;
import com.quaviza.shape.TransformState;
import java.util.Iterator;

/**
 * Converts slide master and layout shape trees into PageItem children. Placeholder parts are
 * inherited from the layout, then from the master.
 */
public class ShapeConverter extends ParseContext
{
    /**
     * Must be set before addShapes or resolveBackground runs, because both use it without a null
     * check.
     */
    public PresentationRelationships document = null;
    /**
     * May stay null. Every use checks it first, so progress reporting is optional.
     */
    private ShapeRelationResolver host = null;
    private ContextHelper resources;

    // === Bounds Logic ===

    // Resolves transform, geometry, fill and line of a shape, inheriting missing
    // parts from the matching placeholder on the layout and then on the master.
    private static RectF computeBounds(
        PageItem role, RectF bounds, ShapeContext ctx, ShapeNode sp,
        TransformState state, PresentationRelationships doc, ContextHelper scheme)
    {
        RectF result = null;
        if (sp != null && ctx != null) {
            String phType = sp.getPlaceholderType();
            String phIdx = sp.getPlaceholderIndex();

            XmlNode layoutSp = null;
            XmlNode masterSp = null;

            // Inheritance lookup runs only for placeholders. The index is tried first, together
            // with the type, and the type alone is the fallback.
            if (phType != null || phIdx != null) {
                String layoutName = ctx.getLayoutName();
                SlideLayout layout = doc.getSldLayout(layoutName);
                if (layout != null) {
                    if (phIdx != null) {
                        layoutSp = layout.findNode(phIdx, phType);
                    }
                    if (phType != null && layoutSp == null) {
                        layoutSp = layout.findNodeByName(phType);
                    }
                    if (layoutSp == null && phIdx != null && phType == null) {
                        phType = toPlaceholderType(phIdx);
                        masterSp = layout.findNodeByName(phType);
                    }
                }

                // The master is fetched by the layout name, the same key used for the layout.
                SlideMaster master = doc.getSldMaster(layoutName);
                if (master != null) {
                    // When the type was derived from the index above, this lookup uses the derived
                    // type instead of a null one.
                    if (phIdx != null) {
                        masterSp = master.findNode(phIdx, phType);
                    }
                    if (phType != null && masterSp == null) {
                        masterSp = master.findNodeByName(phType);
                    }
                    if (masterSp == null && phIdx != null && phType == null) {
                        masterSp = master.findNodeByName(toPlaceholderType(phIdx));
                    }
                }
            }

            ShapeNode layoutShape = null;
            // Placeholder matches are assumed to be ShapeNode. Any other node type here throws
            // ClassCastException.
            if (layoutSp != null) layoutShape = (ShapeNode)layoutSp;
            ShapeNode masterShape = null;
            if (masterSp != null) masterShape = (ShapeNode)masterSp;

            Transform slideXfrm = sp.getTransform();
            // A transform without an extent counts as missing. A layout transform that also lacks
            // one falls through to the master's.
            if (slideXfrm == null || slideXfrm.getExt() == null) {
                if (layoutShape != null) {
                    slideXfrm = layoutShape.getTransform();
                }
                if ((slideXfrm == null || slideXfrm.getExt() == null) && masterShape != null) {
                    slideXfrm = masterShape.getTransform();
                }
            }

            XmlNode slideGeom = sp.getGeometry();
            if (slideGeom == null) {
                if (layoutShape != null) {
                    slideGeom = layoutShape.getGeometry();
                }
                if (slideGeom == null && masterShape != null) {
                    slideGeom = masterShape.getGeometry();
                }
            }

            Theme theme = doc.getTheme();

            XmlNode styleNode = null;
            // The slide's own node wins. Next comes the theme entry from its style, then the
            // layout and then the master, each with its own own-then-theme order. styleNode always
            // comes from the same level as the value found.
            XmlNode outline = sp.getOutline();
            if (outline == null) {
                outline = getThemeFill(sp, theme);
                styleNode = getFillNode(sp);
            }
            if (outline == null) {
                if (layoutShape != null) {
                    outline = layoutShape.getOutline();
                    if (outline == null) {
                        outline = getThemeFill(layoutShape, theme);
                        styleNode = getFillNode(layoutShape);
                    }
                }
                if (outline == null && masterShape != null) {
                    outline = masterShape.getOutline();
                    if (outline == null) {
                        outline = getThemeFill(masterShape, theme);
                        styleNode = getFillNode(masterShape);
                    }
                }
            }

            // The line style is built from master to slide. At each level a style reference
            // replaces the inherited paint, then that level's own paint is merged over it.
            LineModel inheritedPaint = null;
            XmlNode masterOutline = null;
            if (masterShape != null) {
                LineModel masterPaint = masterShape.getFillPaint();
                LineModel masterRef = resolveFillFromRef(masterShape, theme);
                masterOutline = getOutlineNode(masterShape);
                // Without a master style reference, the master outline node is dropped as well, so
                // the pair never mixes levels.
                if (masterRef == null) {
                    masterOutline = null;
                    masterRef = null;
                }
                inheritedPaint = mergeColors(masterRef, masterPaint);
            }

            XmlNode lineStyleNode;
            if (layoutShape != null) {
                LineModel layoutPaint = layoutShape.getFillPaint();
                LineModel layoutRef = resolveFillFromRef(layoutShape, theme);
                lineStyleNode = getOutlineNode(layoutShape);
                // Without a layout reference, the layout keeps the master's reference and outline
                // node, then layers its own paint on top.
                if (layoutRef == null) {
                    lineStyleNode = masterOutline;
                    layoutRef = inheritedPaint;
                }
                inheritedPaint = mergeColors(layoutRef, layoutPaint);
            } else {
                lineStyleNode = masterOutline;
            }

            LineModel slidePaint = sp.getFillPaint();
            LineModel slideRef = resolveFillFromRef(sp, theme);
            XmlNode slideOutline = getOutlineNode(sp);
            // A slide reference discards everything inherited from the layout and master. Only the
            // slide's own paint is merged over it.
            if (slideRef != null) {
                lineStyleNode = slideOutline;
                inheritedPaint = slideRef;
            }
            LineModel fillNode = mergeColors(inheritedPaint, slidePaint);

            if (slideXfrm != null) {
                String offX = slideXfrm.getOffX();
                String offY = slideXfrm.getOffY();
                String extX = slideXfrm.getExtCx();
                String extY = slideXfrm.getExtCy();

                // All four offset and extent values are required. If any is missing, nothing is
                // applied to role and null is returned.
                if (extX != null && extY != null && offX != null && offY != null)
                {
                    ColorMap colorMap = ctx.getColorMap();

                    ShapeTransform xform = parseFrame(slideXfrm, state);
                    // Transform, fill and outline are applied only inside this branch, so a shape
                    // with no usable frame keeps its defaults.
                    role.transform.copyFrom(xform);

                    if (outline != null) {
                        role.setContent(convertFill(outline, colorMap, styleNode, theme, scheme));
                    }

                    if (fillNode != null) {
                        role.outline = parseLineStyle(fillNode, colorMap, lineStyleNode, theme);
                    }

                    ShapeExtent localExtent = new ShapeExtent();
                    // parseDouble throws NumberFormatException on a non-numeric attribute, and
                    // nothing here catches it.
                    localExtent.left = Double.parseDouble(offX);
                    localExtent.top = Double.parseDouble(offY);
                    localExtent.right = Double.parseDouble(extX) + localExtent.left;
                    localExtent.bottom = Double.parseDouble(extY) + localExtent.top;

                    // Edges are scaled after adding the extent, so offset and size scale alike.
                    // For example, off 100 and ext 200 with scaleX 0.5 give left 50 and right 150.
                    if (state != null) {
                        localExtent.left *= state.scaleX;
                        localExtent.right *= state.scaleX;
                        localExtent.top *= state.scaleY;
                        localExtent.bottom *= state.scaleY;
                    }

                    // The returned box is origin-based and keeps only the scaled size. For
                    // example, left 50 and right 150 give a box from 0 to 100.
                    ShapeExtent result2 = new ShapeExtent();
                    result2.left = 0.0;
                    result2.top = 0.0;
                    result2.right = localExtent.getWidth();
                    result2.bottom = localExtent.getHeight();

                    if (slideGeom != null) {
                        String geomName = slideGeom.name;
                        if (geomName != null) {
                            if (geomName.equalsIgnoreCase("custGeom")) {
                                PathContext context = new PathContext(localExtent);
                                context.build((GeometryDef)slideGeom, null);
                                // The path builder's extent replaces the plain size, so the result
                                // can differ from the frame.
                                result2 = context.extent;
                                role.pathList = createCustomGeometry(localExtent, context);
                            }
                            else if (geomName.equalsIgnoreCase("prstGeom")) {
                                PrstGeomNode prstNode = (PrstGeomNode)slideGeom;
                                String presetName = prstNode.getPresetName();
                                GeometryAdjust adjustments = prstNode.getAdjustments();
                                GeometryDef definition = null;
                                if (presetName != null) {
                                    definition = GeometryRegistry.lookup(presetName);
                                }
                                // An unknown or missing preset name leaves no path list and keeps
                                // the plain size box.
                                if (definition != null) {
                                    PathContext context = createGeometry(localExtent, presetName);
                                    context.build(definition, adjustments);
                                    result2 = context.extent;
                                    role.pathList = createCustomGeometry(localExtent, context);
                                }
                            }
                        }
                    }

                    // Converted from EMU to points. The box is relative to the shape's own origin,
                    // not to the slide.
                    RectF resultRect = new RectF();
                    resultRect.set(
                        emuToPoints(result2.left),
                        emuToPoints(result2.top),
                        emuToPoints(result2.right),
                        emuToPoints(result2.bottom));
                    result = resultRect;
                }
            }
        }
        return result;
    }

    /**
     * These presets get an explicit second constructor argument, compared case-insensitively. The
     * left and right curved arrows share one value, and the up and down ones share another. Every
     * other preset, and a null name, uses the single-argument constructor.
     */
    private static PathContext createGeometry(ShapeExtent bounds, String presetName) {
        if (presetName != null) {
            if (presetName.equalsIgnoreCase("moon")) {
                return new PathContext(bounds, 2.0f);
            }
            if (presetName.equalsIgnoreCase("curvedRightArrow")) {
                return new PathContext(bounds, 2.5f);
            }
            if (presetName.equalsIgnoreCase("curvedLeftArrow")) {
                return new PathContext(bounds, 2.5f);
            }
            if (presetName.equalsIgnoreCase("curvedUpArrow")) {
                return new PathContext(bounds, 0.4f);
            }
            if (presetName.equalsIgnoreCase("curvedDownArrow")) {
                return new PathContext(bounds, 0.4f);
            }
            if (presetName.equalsIgnoreCase("noSmoking")) {
                return new PathContext(bounds, 1.0f);
            }
            if (presetName.equalsIgnoreCase("circularArrow")) {
                return new PathContext(bounds, 1.0f);
            }
            if (presetName.equalsIgnoreCase("flowChartMagneticTape")) {
                return new PathContext(bounds, 1.0f);
            }
        }
        return new PathContext(bounds);
    }

    // === Fill Resolution ===

    private Effect resolveBackground(RectF bounds, ShapeContext ctx) {
        Effect result = null;
        if (ctx != null) {
            SlideData slide = ctx.getSlideData();
            if (slide != null) {
                ColorMap colorMap = ctx.getColorMap();
                StyleRef styleRef = slide.getStyleRef();

                if (styleRef == null) {
                    SlideLayout layout = findLayout(ctx);
                    if (layout != null) {
                        styleRef = layout.getStyleRef();
                        if (styleRef != null) {
                            colorMap = ctx.getLayoutColorMap();
                        }
                    }
                    // The master is consulted only when a layout was found.
                    if (styleRef == null && layout != null) {
                        SlideMaster master = findMaster(ctx);
                        if (master != null) {
                            styleRef = master.getStyleRef();
                            if (styleRef != null) {
                                colorMap = ctx.getMasterColorMap();
                            }
                        }
                    }
                }

                XmlNode spPr = getStyleFill(styleRef);
                XmlNode styleOutline = getStyleNode(styleRef);
                // Returns null when the chosen style reference yields no fill.
                result = spPr != null ? convertFill(spPr, colorMap, styleOutline, document.getTheme(), resources) : null;
            }
        }
        return result;
    }

    // === Shape Conversion ===

    public void addShapes(ShapeGroup container, RectF bounds, ShapeContext ctx, SlideData slide) {
        if (ctx != null && slide != null) {
            String layoutName = ctx.getLayoutName();
            SlideLayout layout = document.getSldLayout(layoutName);

            boolean inheritShapes = true;
            if (layout != null) {
                String showMaster = layout.getProperty("showMasterSp");
                // Only the exact string "0" suppresses inheritance. Either the layout or the slide
                // can turn it off, and neither can turn it back on.
                if (showMaster != null && showMaster.equals("0")) inheritShapes = false;
            }

            String showMaster = slide.getProperty("showMasterSp");
            if (showMaster != null && showMaster.equals("0")) inheritShapes = false;

            SlideMaster master = document.getSldMaster(layoutName);
            // Suppression also skips the master background, since it is added inside this block.
            if (master != null && inheritShapes) {
                GroupNode children = master.getSpTree();
                if (children != null && children.children != null) {
                    Iterator iterator = children.children.iterator();
                    while (iterator.hasNext()) {
                        if (host != null) {
                            // Progress advances before the null check, so null children are
                            // counted too.
                            host.nextItem();
                        }

                        XmlNode child = (XmlNode)iterator.next();
                        if (child == null) continue;

                        if (child.name.equalsIgnoreCase("sp")) {
                            // addChild may receive null, because buildShape returns null for
                            // placeholders.
                            container.addChild(buildShape(bounds, ctx, (ShapeNode)child, ctx.getMasterColorMap(), null));
                        }
                        else if (child.name.equalsIgnoreCase("grpSp")) {
                            container.addChild(convertGroup(bounds, ctx, (GroupShape)child, null, container));
                        }
                        else if (child.name.equalsIgnoreCase("pic")) {
                            container.addChild(convertPicture(bounds, ctx, (PicNode)child, null, document, resources));
                        }
                        else if (child.name.equalsIgnoreCase("graphicFrame")) {
                            String graphicType = ((GraphicFrame)child).getGraphicType();
                            if (graphicType != null) {
                                if (graphicType.equalsIgnoreCase("tbl")) {
                                    container.addChild(findTableShape(bounds, ctx, (GraphicFrame)child, null));
                                }
                                else if (graphicType.equalsIgnoreCase("relIds")) {
                                    container.addChild(findRelIdsShape(bounds, ctx, (GraphicFrame)child, null, container));
                                }
                                else if (graphicType.equalsIgnoreCase("AlternateContent")) {
                                    container.addChild(findAlternateContentShape(bounds, ctx, (GraphicFrame)child, null));
                                }
                                else if (graphicType.equalsIgnoreCase("chart")) {
                                    container.addChild(convertChartFrame(bounds, ctx, (GraphicFrame)child, null));
                                }
                                else if (graphicType.equalsIgnoreCase("oleObj")) {
                                    container.addChild(findOleShape(bounds, ctx, (GraphicFrame)child, null));
                                }
                            }
                        }
                        else if (child.name.equalsIgnoreCase("AlternateContent")) {
                            container.addChild(buildFallbackShape(bounds, ctx, child, null));
                        }
                    }
                }

                // Added after all master shapes, so it follows them in the container.
                XmlNode bgNode = master.getBackground();
                if (bgNode != null) {
                    container.addChild(convertBackground(bounds, ctx, bgNode, null));
                }
            }

            if (layout != null) {
                GroupNode childrenLayout = layout.getSpTree();
                if (childrenLayout != null && childrenLayout.children != null) {
                    Iterator iterator = childrenLayout.children.iterator();
                    while (iterator.hasNext()) {
                        // Report progress for each child, as in the master-shape loop above.
                        if (host != null) {
                            host.nextItem();
                        }

                        XmlNode child = (XmlNode)iterator.next();
                        if (child == null) continue;

                        if (child.name.equalsIgnoreCase("sp")) {
                            // The master color map is passed for layout shapes as well.
                            container.addChild(buildShape(bounds, ctx, (ShapeNode)child, ctx.getMasterColorMap(), null));
                        }
                        else if (child.name.equalsIgnoreCase("grpSp")) {
                            container.addChild(convertGroup(bounds, ctx, (GroupShape)child, null, container));
                        }
                        else if (child.name.equalsIgnoreCase("pic")) {
                            container.addChild(convertPicture(bounds, ctx, (PicNode)child, null, document, resources));
                        }
                        else if (child.name.equalsIgnoreCase("graphicFrame")) {
                            String graphicType = ((GraphicFrame)child).getGraphicType();
                            if (graphicType != null) {
                                if (graphicType.equalsIgnoreCase("tbl")) {
                                    container.addChild(findTableShape(bounds, ctx, (GraphicFrame)child, null));
                                }
                                else if (graphicType.equalsIgnoreCase("relIds")) {
                                    container.addChild(findRelIdsShape(bounds, ctx, (GraphicFrame)child, null, container));
                                }
                                else if (graphicType.equalsIgnoreCase("AlternateContent")) {
                                    container.addChild(findAlternateContentShape(bounds, ctx, (GraphicFrame)child, null));
                                }
                                else if (graphicType.equalsIgnoreCase("chart")) {
                                    container.addChild(convertChartFrame(bounds, ctx, (GraphicFrame)child, null));
                                }
                            }
                        }
                        else if (child.name.equalsIgnoreCase("AlternateContent")) {
                            container.addChild(buildFallbackShape(bounds, ctx, child, null));
                        }
                    }
                }

                XmlNode bgNode = layout.getBackground();
                if (bgNode != null) {
                    container.addChild(convertBackground(bounds, ctx, bgNode, null));
                }
            }
        }
    }

    // === Shape Building ===

    public PageItem buildShape(RectF bounds, ShapeContext ctx, ShapeNode sp, ColorMap colorMap, TransformState state) {
        PageItem result = null;
        String phType = sp.getPlaceholderType();
        String phIdx = sp.getPlaceholderIndex();

        if (!sp.hasPlaceholder()) {
            PageItem role = new PageItem(sp.selected, resources);
            role.setHidden(sp.isHidden());
            // Also writes the transform, fill, outline and path list into role as a side effect.
            RectF resultBounds = computeBounds(role, bounds, ctx, sp, state, document, resources);

            String colorValue = resolveColorValue(ctx, sp);

            XmlNode txBodyNode = sp.getTxBody();
            if (txBodyNode != null) {
                role.setContent(parseTextBody(ctx, (TextBody)txBodyNode, phIdx, phType, colorValue));
                // Bounds are copied only for shapes with a text body. The rest keep their initial
                // bounds.
                role.bounds.set(resultBounds);
            }
            result = role;
        }
        return result;
    }

    // === Stubs ===

    @Override
    public XmlNode createNode(String namespace, String localName, String qName, String text) {
        return null;
    }

}
