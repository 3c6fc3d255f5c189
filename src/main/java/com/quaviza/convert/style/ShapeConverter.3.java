package com.quaviza.convert.style;

import android.graphics.Color;

import com.quaviza.convert.model.PresentationDocument;
import com.quaviza.convert.model.color.ColorMap;
import com.quaviza.convert.model.slide.ShapeContext;
import com.quaviza.convert.text.HyperlinkInfo;
import com.quaviza.convert.text.ParagraphLayout;
import com.quaviza.layout.ParagraphStyle;
import com.quaviza.layout.RunStyle;
import com.quaviza.convert.text.TextFrame;
import com.quaviza.convert.text.TextRun;
import com.quaviza.geom.Fill;
import com.quaviza.geom.GroupTransform;
import com.quaviza.geom.ParentScale;
import com.quaviza.geom.ShapeTransform;
import com.quaviza.platform.ContextHelper;
import com.quaviza.util.Units;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.xml.drawing.BodyProperties;
import com.quaviza.xml.drawing.FieldNode;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.g.drawing.RunNode;
import com.quaviza.g.drawing.RunProperties;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.xml.drawing.TransformNode;
import com.quaviza.link.ExternalLink;
import com.quaviza.theme.Theme;
import java.util.List;
import java.util.ListIterator;

// Turns the XML of transforms, text bodies, paragraphs and runs into layout and style objects.
public class ShapeConverter extends ParseContext {
    private static long autoNumberIndex = 0L;
    public PresentationDocument document = null;
    private ContextHelper resources;

    /**
     * Returns null when xfrm is null or when any of the four offset and extent attributes is
     * missing. The parent scale is applied to the raw EMU value before conversion to points.
     * Non-numeric attribute values throw NumberFormatException.
     */
    private static ShapeTransform parseTransform(TransformNode xfrm, ParentScale parentScale) {
        ShapeTransform transform = null;
        if (xfrm != null) {
            String offX = xfrm.getOffsetX();
            String offY = xfrm.getOffsetY();
            String extX = xfrm.getExtentX();
            String extY = xfrm.getExtentY();
            boolean flipH = xfrm.isFlipH();
            boolean flipV = xfrm.isFlipV();
            String rot = xfrm.getRotation();
            // rotation is stored in 60000ths of a degree
            float rotation = rot != null ? Float.valueOf(rot).floatValue() / 60000.0F : 0.0F;
            if (extX != null && extY != null && offX != null && offY != null) {
                float scaleY;
                float scaleX;
                if (parentScale != null) {
                    scaleX = parentScale.scaleX;
                    scaleY = parentScale.scaleY;
                } else {
                    scaleY = 1.0F;
                    scaleX = 1.0F;
                }
                float x = emuToPoints(Double.parseDouble(offX) * scaleX);
                float y = emuToPoints(Double.parseDouble(offY) * scaleY);
                float width = emuToPoints(Double.parseDouble(extX) * scaleX);
                float height = emuToPoints(Double.parseDouble(extY) * scaleY);
                transform = new ShapeTransform();
                transform.baseX = x;
                // The base and current positions start out equal.
                transform.x = x;
                transform.baseY = y;
                transform.y = y;
                transform.width = width;
                transform.height = height;
                transform.flipV = flipV;
                transform.flipH = flipH;
                transform.rotation = rotation;
            }
        }
        return transform;
    }

    /**
     * Unlike parseTransform, this converts to points first and then applies the parent scale. The
     * child offsets are scaled by the parent scale in the same way.
     */
    private GroupTransform parseGroupTransform(TransformNode xfrm, ParentScale parentScale) {
        GroupTransform transform;
        if (xfrm == null) {
            transform = null;
        } else {
            float scaleX = 1.0F;
            float scaleY = 1.0F;
            if (parentScale != null) {
                scaleX = parentScale.scaleX;
                scaleY = parentScale.scaleY;
            }
            String offX = xfrm.getOffsetX();
            String offY = xfrm.getOffsetY();
            String extX = xfrm.getExtentX();
            String extY = xfrm.getExtentY();
            boolean flipH = xfrm.isFlipH();
            boolean flipV = xfrm.isFlipV();
            String rot = xfrm.getRotation();
            // rotation is stored in 60000ths of a degree
            float rotation = rot != null ? Float.valueOf(rot).floatValue() / 60000.0F : 0.0F;
            if (extX != null && extY != null && offX != null && offY != null) {
                float x = toPoints(Double.parseDouble(offX));
                float y = toPoints(Double.parseDouble(offY));
                float width = toPoints(Double.parseDouble(extX));
                float height = toPoints(Double.parseDouble(extY));
                transform = new GroupTransform();
                transform.x = transform.baseX = x * scaleX;
                transform.y = transform.baseY = y * scaleY;
                transform.width = width * scaleX;
                transform.height = height * scaleY;
                transform.flipV = flipV;
                transform.flipH = flipH;
                transform.rotation = rotation;
                String chOffX = xfrm.getChildOffsetX();
                String chOffY = xfrm.getChildOffsetY();
                String chExtX = xfrm.getChildExtentX();
                String chExtY = xfrm.getChildExtentY();
                if (chOffX != null) {
                    transform.childOffsetX = scaleX * toPoints(Double.parseDouble(chOffX));
                }
                if (chOffY != null) {
                    transform.childOffsetY = scaleY * toPoints(Double.parseDouble(chOffY));
                }
                // child scale is the group extent over the child extent; tiny child extents are ignored
                if (chExtX != null) {
                    float childExtent = toPoints(Double.parseDouble(chExtX));
                    // The child scale divides the group's unscaled width by the child extent,
                    // because the parent scale is already applied to transform.width separately.
                    // For example, a width of 200 pt over a child extent of 100 pt gives
                    // childScaleX 2. Child extents of 0.001 pt or less, or a zero group width,
                    // leave childScaleX at its default.
                    if (childExtent != 0.0F && width != 0.0F && Math.abs(childExtent) > 0.001) {
                        transform.childScaleX = width / childExtent;
                    }
                }
                if (chExtY != null) {
                    float childExtent = toPoints(Double.parseDouble(chExtY));
                    if (childExtent != 0.0F && height != 0.0F && Math.abs(childExtent) > 0.001) {
                        transform.childScaleY = height / childExtent;
                    }
                }
            } else {
                transform = null;
            }
        }
        return transform;
    }

    /**
     * elm must be a TextBody, since it is cast without a check. Each property is taken from this
     * body first, then from the style shape, then from the fallback shape.
     */
    private void applyTextStyle(ParagraphStyle slstyle, ShapeContext ctx, XmlNode elm, String stlname, String stlref) {
        if (elm != null) {
            ShapeNode styleShape = findStyleShape(ctx, stlname, stlref);
            ShapeNode fallbackShape = findFallbackShape(ctx, stlname, stlref);
            XmlNode styleTxBody;
            BodyProperties styleBodyPr;
            if (styleShape != null && (styleTxBody = styleShape.getTxBody()) != null) {
                styleBodyPr = ((TextBody) styleTxBody).getBodyProperties();
            } else {
                styleBodyPr = null;
            }
            XmlNode fallbackTxBody;
            BodyProperties fallbackBodyPr;
            if (fallbackShape != null && (fallbackTxBody = fallbackShape.getTxBody()) != null) {
                fallbackBodyPr = ((TextBody) fallbackTxBody).getBodyProperties();
            } else {
                fallbackBodyPr = null;
            }

            String vertical = null;
            String anchor = null;
            String lIns = null;
            String rIns = null;
            String tIns = null;
            String bIns = null;
            String rot = null;
            String autofit = null;
            String shapeAutofit = null;
            String fntScl = null;
            String lnSpcRed = null;

            // own values first, then the style shape, then the fallback shape
            BodyProperties bodyPr = ((TextBody) elm).getBodyProperties();
            if (bodyPr != null) {
                vertical = bodyPr.getVertical();
                anchor = bodyPr.getAnchor();
                lIns = bodyPr.getLeftInset();
                rIns = bodyPr.getRightInset();
                tIns = bodyPr.getTopInset();
                bIns = bodyPr.getBottomInset();
                rot = bodyPr.getRotation();
                autofit = bodyPr.getAutofit();
                shapeAutofit = bodyPr.getShapeAutofit();
                fntScl = bodyPr.getFontScale();
                lnSpcRed = bodyPr.getLineSpaceReduction();
            }

            if (styleBodyPr != null) {
                if (vertical == null) {
                    vertical = styleBodyPr.getVertical();
                }
                if (anchor == null) {
                    anchor = styleBodyPr.getAnchor();
                }
                if (lIns == null) {
                    lIns = styleBodyPr.getLeftInset();
                }
                if (rIns == null) {
                    rIns = styleBodyPr.getRightInset();
                }
                if (tIns == null) {
                    tIns = styleBodyPr.getTopInset();
                }
                if (bIns == null) {
                    bIns = styleBodyPr.getBottomInset();
                }
                if (rot == null) {
                    rot = styleBodyPr.getRotation();
                }
                // the autofit values are inherited together
                if (autofit == null && shapeAutofit == null && fntScl == null && lnSpcRed == null) {
                    autofit = styleBodyPr.getAutofit();
                    shapeAutofit = styleBodyPr.getShapeAutofit();
                    fntScl = styleBodyPr.getFontScale();
                    lnSpcRed = styleBodyPr.getLineSpaceReduction();
                }
            }

            if (fallbackBodyPr != null) {
                if (vertical == null) {
                    vertical = fallbackBodyPr.getVertical();
                }
                if (anchor == null) {
                    anchor = fallbackBodyPr.getAnchor();
                }
                if (lIns == null) {
                    lIns = fallbackBodyPr.getLeftInset();
                }
                if (rIns == null) {
                    rIns = fallbackBodyPr.getRightInset();
                }
                if (tIns == null) {
                    tIns = fallbackBodyPr.getTopInset();
                }
                if (bIns == null) {
                    bIns = fallbackBodyPr.getBottomInset();
                }
                if (rot == null) {
                    rot = fallbackBodyPr.getRotation();
                }
                if (autofit == null && shapeAutofit == null && fntScl == null && lnSpcRed == null) {
                    autofit = fallbackBodyPr.getAutofit();
                    shapeAutofit = fallbackBodyPr.getShapeAutofit();
                    fntScl = fallbackBodyPr.getFontScale();
                    lnSpcRed = fallbackBodyPr.getLineSpaceReduction();
                }
            }

            slstyle.rotation = parseAngle(rot);
            // Only "t", "b", "ctr" and "just" change the alignment. Any other anchor leaves
            // slstyle.align as it was.
            if (anchor != null) {
                if (anchor.equalsIgnoreCase("t")) {
                    slstyle.align = ParagraphStyle.ALIGN_TOP;
                } else if (anchor.equalsIgnoreCase("b")) {
                    slstyle.align = ParagraphStyle.ALIGN_BOTTOM;
                } else if (anchor.equalsIgnoreCase("ctr") || anchor.equalsIgnoreCase("just")) {
                    slstyle.align = ParagraphStyle.ALIGN_MIDDLE;
                }
            }
            // These defaults apply only when no level gives an inset. 91440 EMU is 0.1 inch for
            // left and right, and 45720 EMU is 0.05 inch for top and bottom.
            if (rIns == null) rIns = "91440";
            if (tIns == null) tIns = "45720";
            if (bIns == null) bIns = "45720";
            if (lIns == null) lIns = "91440";
            slstyle.paddingLeft = parseScaled(lIns);
            slstyle.paddingRight = parseScaled(rIns);
            slstyle.paddingTop = parseScaled(tIns);
            slstyle.paddingBottom = parseScaled(bIns);
            // When no level gives a font scale or line space reduction, the fields on slstyle keep
            // whatever value they already hold.
            if (fntScl != null) {
                float f = 1.0f;
                try {
                    // fntScl is in 1000ths of a percent, so "62500" gives 0.625. A value that does
                    // not parse as an integer leaves the scale at 1.0 rather than keeping an
                    // earlier value.
                    f = Integer.parseInt(fntScl) / 100000.0F;
                } catch (Exception e) {
                    // This is optional, so just ignore this error
                }
                slstyle.fontScale = f;
            }
            if (lnSpcRed != null) {
                float f = 1.0f;
                try {
                    f = Integer.parseInt(lnSpcRed) / 100000.0F;
                } catch (Exception e) {
                    // This is optional, so just ignore this error
                }
                slstyle.lineSpaceReduction = f;
            }

            if (bodyPr != null) {
                // Wrap is read only from this body's own properties, not from the style or
                // fallback shape. It can only switch noWrap on, never off.
                String wrap = bodyPr.getWrap();
                if (wrap != null && wrap.equalsIgnoreCase("none")) {
                    slstyle.noWrap = true;
                }
            }
        }
    }

    /**
     * Returns null when the body or its child list is null. Only "p" children become paragraphs,
     * and the name match ignores case.
     */
    private TextFrame parseTextBody(ShapeContext ctx, TextBody txb, String stlname, String stlref, String stlsrc) {
        TextFrame text = null;
        if (txb != null && txb.children != null) {
            text = new TextFrame();
            applyTextStyle(text.style, ctx, txb, stlname, stlref);
            // This static counter is reset at the start of every text body, so numbering restarts
            // per body. Because it is static, it is shared by all ShapeConverter instances.
            autoNumberIndex = 0L;
            for (XmlNode inext : (List<XmlNode>) txb.children) {
                if (inext != null && inext.name.equalsIgnoreCase("p")) {
                    ParagraphLayout ll = parseParagraph(ctx, txb, (Paragraph) inext, stlname, stlref, stlsrc);
                    if (ll != null) text.addParagraph(ll);
                }
            }
        }

        return text;
    }

    private TextRun parseRun(RunStyle plstyle, ShapeContext ctx, RunNode rxn) {
        TextRun txt = null;
        if (rxn != null && rxn.children != null) {
            txt = new TextRun();
            // The paragraph style is applied first so that the run's own properties override it.
            txt.applyStyle(plstyle);

            XmlNode rperp = rxn.getRunProperties();
            if (rperp != null) applyRunProperties(txt.style, (RunProperties) rperp, ctx.getColorMap());
            for (XmlNode inext : (List<XmlNode>) rxn.children) {
                // Every "t" child is passed to setText in document order.
                if (inext != null && inext.name.equalsIgnoreCase("t") && inext.value != null) {
                    txt.setText(inext.value);
                }
            }
        }

        return txt;
    }

    private void applyRunProperties(RunStyle plstyle, RunProperties rperp, ColorMap cmap) {
        String fntSize = rperp.getSize();
        String uline = rperp.getUnderline();
        String ital = rperp.getItalic();
        String bold = rperp.getBold();
        String stroke = rperp.getStrike();

        if (bold != null) {
            // Only "1" or "true" turn bold on, and any other present value turns it off. An absent
            // attribute keeps the style inherited from the paragraph. Italic follows the same
            // rule.
            if (bold.equalsIgnoreCase("1") || bold.equalsIgnoreCase("true")) {
                plstyle.bold = true;
            } else {
                plstyle.bold = false;
            }
        }

        if (ital != null) {
            if (ital.equalsIgnoreCase("1") || ital.equalsIgnoreCase("true")) {
                plstyle.italic = true;
            } else {
                plstyle.italic = false;
            }
        }

        if (fntSize != null) {
            plstyle.fontSize = Units.parseLength(fntSize);
        }

        if (uline != null) {
            // Any underline value other than "none" counts as underlined. The same holds for
            // strike with "noStrike".
            if (uline.equalsIgnoreCase("none")) {
                plstyle.underline = false;
            } else {
                plstyle.underline = true;
            }
        }
        if (stroke != null) {
            if (stroke.equalsIgnoreCase("noStrike")) {
                plstyle.strike = false;
            } else {
                plstyle.strike = true;
            }
        }

        XmlNode cr = rperp.getColorNode();
        // The document must be set before any run is converted, since its theme is read here
        // without a null check.
        String color = parseFirstColor(cr, cmap, null, document.getTheme());
        // A resolved solid color takes precedence, and the fill node is read only when no color
        // comes back.
        if (color != null) {
            // Color.parseColor throws IllegalArgumentException if the resolved string is not a
            // format it accepts.
            plstyle.color = Color.parseColor(color);
        } else {
            XmlNode fill = rperp.getFillNode();
            Fill fg = convertFill(fill, cmap, null, this.document.getTheme(), resources);
            if (fg != null) plstyle.fill = fg;
        }
        if (rperp.getHyperlinkClick() != null) {
            Theme theme = this.document.getTheme();
            if (theme != null) {
                color = parseFirstColor(theme.getColor("hlink"), cmap, null, theme);
            } else {
                color = null;
            }
            if (color != null) {
                plstyle.hyperlinkColor = Color.parseColor(color);
            }
        }

        XmlNode osrObj = rperp.getHyperlinks();
        if (osrObj != null && osrObj.children != null) {
            ListIterator iter = osrObj.children.listIterator();
            while (iter.hasNext()) {
                // Every child of the hyperlinks node must be an ExternalLink, or the cast throws
                // ClassCastException.
                ExternalLink elnk = (ExternalLink) iter.next();
                HyperlinkInfo hpl = new HyperlinkInfo();
                hpl.linkTarget = elnk.linkTarget;
                hpl.name = elnk.name;
                hpl.linkType = elnk.linkType;
                hpl.linkFlags = elnk.linkFlags;
                hpl.linkCount = elnk.linkCount;
                plstyle.addHyperlink(hpl);
            }
        }

    }

    private ParagraphLayout parseParagraph(ShapeContext ctx, TextBody txb, Paragraph pphx, String stlname, String stlref, String stlsrc) {
        ParagraphLayout pl = null;
        if (pphx != null) {
            pl = new ParagraphLayout(resources);
            // A paragraph with no child list is still returned and yields no runs. Its childless
            // state is passed on as linked.
            boolean linked = false;
            if (pphx.children == null) {
                linked = true;
            }
            RunStyle plstyle = applyParagraphRunStyle(pl.properties, ctx, txb, pphx,
                    stlname, stlref, stlsrc, linked);
            if (pphx.children != null) {
                XmlNode prp = pphx.getChild("endParaRPr");
                if (prp != null) {
                    RunProperties px = (RunProperties) prp;
                    String fntSize = px.getSize();
                    if (fntSize != null) {
                        // The end-of-paragraph size is stored on the paragraph only and is not
                        // applied to the runs.
                        pl.properties.endFontSize = Units.parseLength(fntSize);
                    }
                }
                for (XmlNode jnode : (List<XmlNode>) pphx.children) {
                    if (jnode != null && jnode.name != null) {
                        if (jnode.name.equalsIgnoreCase("r")) {
                            TextRun txt = parseRun(plstyle, ctx, (RunNode) jnode);
                            if (txt != null) pl.addRun(txt);
                        } else if (jnode.name.equalsIgnoreCase("br")) {
                            // A break becomes a run holding "\n" with the paragraph style. Only
                            // the font size is taken from the break's own rPr.
                            TextRun txt = new TextRun();
                            txt.applyStyle(plstyle);
                            txt.lineBreak = true;
                            txt.setText("\n");
                            RunProperties rprx = (RunProperties) jnode.getChild("rPr");
                            if (rprx != null) {
                                String fntSize = rprx.getSize();
                                if (fntSize != null) {
                                    txt.style.fontSize = Units.parseLength(fntSize);
                                }
                            }
                            pl.addRun(txt);
                        } else if (jnode.name.equalsIgnoreCase("fld")) {
                            TextRun txt = parseField(plstyle, ctx, (FieldNode) jnode);
                            if (txt != null) pl.addRun(txt);
                        }
                    }
                }
            }
        }

        return pl;
    }

    private TextRun parseField(RunStyle plstyle, ShapeContext ctx, FieldNode frn) {
        TextRun txt = null;
        // A field with no child list returns null, even for a slide number.
        if (frn != null && frn.children != null) {
            txt = new TextRun();
            txt.applyStyle(plstyle);

            XmlNode rperp = frn.getChild("rPr");
            if (rperp != null)
                applyRunProperties(txt.style, (RunProperties) rperp, ctx.getColorMap());
            String type = frn.getAttribute("type");
            // The type is compared case-sensitively, unlike the element names. Only "slidenum" is
            // replaced by the current slide number, and every other field keeps its stored text.
            if (type != null && type.equals("slidenum")) {
                int slideNumber = ctx.getSlideNumber();
                String slideno = String.valueOf(slideNumber);
                txt.setText(slideno);
            } else {
                txt.setText(frn.getText());
            }
        }

        return txt;
    }

}
