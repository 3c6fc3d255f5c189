package com.quaviza.convert.style;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quaviza.convert.document.PresentationModel;
import com.quaviza.convert.document.context.StyleContext;
import com.quaviza.convert.document.table.BorderCollectionNode;
import com.quaviza.convert.document.table.BorderLineNode;
import com.quaviza.convert.document.table.CellBorderStyleNode;
import com.quaviza.convert.document.table.CellPropertiesNode;
import com.quaviza.convert.document.table.CellTextStyleNode;
import com.quaviza.convert.document.table.TablePartNode;
import com.quaviza.convert.document.table.TablePropertiesNode;
import com.quaviza.convert.document.table.TableStyleNode;
import com.quaviza.model.CellBorderSet;
import com.quaviza.model.CellLayoutStyle;
import com.quaviza.model.CellStyle;
import com.quaviza.model.TableStyle;
import com.quaviza.model.TableStyleSet;
import com.quaviza.layout.ParagraphStyle;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.BlipFill;
import com.quaviza.g.drawing.StyleRef;
import com.quaviza.model.fill.FillNode;
import com.quaviza.model.fill.FillRectNode;
import com.quaviza.model.fill.GradientFillNode;
import com.quaviza.model.fill.GradientStopNode;
import com.quaviza.model.fill.LinearGradientNode;
import com.quaviza.model.fill.PatternFillNode;
import com.quaviza.model.fill.SolidFillNode;
import com.quaviza.model.fill.TileNode;
import com.quaviza.model.fill.TileRectNode;
import com.quaviza.lineend.PathElement;
import com.quaviza.theme.BrightnessContrastNode;
import com.quaviza.theme.ColorNode;
import com.quaviza.theme.LineModel;
import com.quaviza.theme.SchemeColorNode;
import com.quaviza.theme.Theme;
import com.quaviza.canvas.PaintFactory;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.CropInsets;
import com.quaviza.shape.Effect;
import com.quaviza.shape.EmptyPainter;
import com.quaviza.shape.GradientFill;
import com.quaviza.shape.GradientTransform;
import com.quaviza.shape.ImageRenderer;
import com.quaviza.shape.PatternFill;
import com.quaviza.shape.Slot;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.ZItem;
import java.util.Collections;
import java.util.List;

/**
 * Converts parsed table and drawing-fill nodes into style model objects. The document field must
 * be set before any instance method runs, because each one calls document.getTheme() without a
 * null check.
 */
public class ShapeConverter extends ParseContext {
    public PresentationModel document = null;
    private ContextHelper resources;

    /**
     * A null node yields null, not a default style. The fill and all six border colors are
     * resolved against the document theme.
     */
    private CellLayoutStyle buildBodyProperties(CellPropertiesNode bodyPrNode, StyleContext propContext) {
        if (bodyPrNode == null) {
            return null;
        }
        CellLayoutStyle style = new CellLayoutStyle();
        String left = bodyPrNode.getAttribute("marL");
        String right = bodyPrNode.getAttribute("marR");
        String bottom = bodyPrNode.getAttribute("marB");
        String top = bodyPrNode.getAttribute("marT");
        String anchor = bodyPrNode.getAttribute("anchor");
        String anchorCtr = bodyPrNode.getAttribute("anchorCtr");
        String overflow = bodyPrNode.getAttribute("horzOverflow");
        // Left and right margins default to 9.6 and top and bottom margins to 4.8 when the
        // attribute is absent.
        float leftPadding = parseRoundedDimension(left, 9.6f);
        float rightPadding = parseRoundedDimension(right, 9.6f);
        float topPadding = parseRoundedDimension(top, 4.8f);
        float bottomPadding = parseRoundedDimension(bottom, 4.8f);
        style.leftPadding = leftPadding;
        style.bottomPadding = bottomPadding;
        style.rightPadding = rightPadding;
        style.topPadding = topPadding;
        // Only "true" or "1", in any letter case, enable the centred anchor. Any other value
        // leaves it at its default.
        if (anchorCtr != null && (anchorCtr.equalsIgnoreCase("true") || anchorCtr.equalsIgnoreCase("1"))) {
            style.merged = true;
        }
        style.verticalAlignment = parseAnchor(anchor, ParagraphStyle.ALIGN_TOP);
        // Only the value "overflow" hides the cell content. Any other horzOverflow value leaves
        // visibility unchanged.
        if (overflow != null && overflow.equalsIgnoreCase("overflow")) {
            style.visible = false;
        }
        Theme theme = document.getTheme();
        style.backgroundFill = convertFill(bodyPrNode.getFill(), propContext, null, theme, resources);
        style.topBorderColor = parseSchemeColor(bodyPrNode.getTopBorder(), propContext, null, theme);
        style.bottomBorderColor = parseSchemeColor(bodyPrNode.getBottomBorder(), propContext, null, theme);
        style.leftBorderColor = parseSchemeColor(bodyPrNode.getLeftBorder(), propContext, null, theme);
        style.rightBorderColor = parseSchemeColor(bodyPrNode.getRightBorder(), propContext, null, theme);
        style.diagonalNegativeColor = parseSchemeColor(bodyPrNode.getDiagonalNegativeBorder(), propContext, null, theme);
        style.diagonalPositiveColor = parseSchemeColor(bodyPrNode.getDiagonalPositiveBorder(), propContext, null, theme);
        return style;
    }

    /**
     * A null value keeps the default. Any other value besides "t" or "b", including an empty
     * string, maps to middle alignment.
     */
    private int parseAnchor(String value, int defaultValue) {
        int result = defaultValue;
        if (value != null) {
            if (value.equalsIgnoreCase("t")) {
                result = ParagraphStyle.ALIGN_TOP;
            } else if (value.equalsIgnoreCase("b")) {
                result = ParagraphStyle.ALIGN_BOTTOM;
            } else {
                result = ParagraphStyle.ALIGN_MIDDLE;
            }
        }
        return result;
    }

    /**
     * The six table flags are copied from the node unchanged. The table style set is built from
     * whatever style node resolveFont returns, and is null when that is null.
     */
    private TableStyle buildParagraphProperties(TablePropertiesNode tablePrNode, StyleContext propContext, XmlNode fillRefNode) {
        if (tablePrNode == null) {
            return null;
        }
        Effect tableFill = convertFill(tablePrNode.getFill(), propContext, fillRefNode, document.getTheme(), resources);
        TableStyle tableStyle = new TableStyle();
        tableStyle.backgroundFill = tableFill;
        tableStyle.hasFirstColumn = tablePrNode.hasFirstColumn();
        tableStyle.hasHeaderRow = tablePrNode.hasHeaderRow();
        tableStyle.hasLastColumn = tablePrNode.hasLastColumn();
        tableStyle.hasLastRow = tablePrNode.hasLastRow();
        tableStyle.hasBandedColumns = tablePrNode.hasBandedColumns();
        tableStyle.hasBandedRows = tablePrNode.hasBandedRows();
        TableStyleNode tableStyleNode = resolveFont(tablePrNode);
        TableStyleSet tableStyleSet = buildTableStyle(tableStyleNode, propContext);
        tableStyle.tableStyleSet = tableStyleSet;
        return tableStyle;
    }

    /**
     * A null part gives null, which buildTableStyle treats as "use the default style".
     */
    private CellStyle buildCellBorders(TablePartNode cellPrNode, StyleContext propContext) {
        if (cellPrNode == null) {
            return null;
        }
        CellBorderStyleNode borderStyleNode = cellPrNode.getBorderStyle();
        CellTextStyleNode shadowStyleNode = cellPrNode.getShadowStyle();
        CellStyle cellStyle = new CellStyle();
        CellBorderSet borderSet = buildCellLineStyles(borderStyleNode, propContext);
        cellStyle.borderSet = borderSet;
        Slot shadow = buildShadow(shadowStyleNode, propContext);
        cellStyle.fillShadow = shadow;
        return cellStyle;
    }

    private CellBorderSet buildCellLineStyles(CellBorderStyleNode borderStyleNode, StyleContext propContext) {
        if (borderStyleNode == null) {
            return null;
        }
        CellBorderSet borderSet = new CellBorderSet();
        StyleRef fillRefNode = borderStyleNode.getFillRef();
        FillNode groupFillNode = borderStyleNode.getGroupFill();
        XmlNode borderBackgroundNode = null;
        // A fillRef wins over a group fill, even when there is no theme to resolve it. In that
        // case the background ends up null rather than falling back to the group fill.
        if (fillRefNode != null) {
            int fillIndex = fillRefNode.getIndex();
            Theme theme = document.getTheme();
            if (theme != null) {
                borderBackgroundNode = theme.getFillStyle(fillIndex);
            }
        } else if (groupFillNode != null) {
            borderBackgroundNode = groupFillNode.getFill();
        }
        Effect backgroundEffect = convertFill(borderBackgroundNode, propContext, fillRefNode, document.getTheme(), resources);
        borderSet.backgroundFill = backgroundEffect;
        BorderCollectionNode borderCollection = borderStyleNode.getBorders();
        if (borderCollection != null) {
            BorderLineNode topNode = borderCollection.getTop();
            BorderLineNode bottomNode = borderCollection.getBottom();
            BorderLineNode leftNode = borderCollection.getLeft();
            BorderLineNode rightNode = borderCollection.getRight();
            BorderLineNode horizontalNode = borderCollection.getInsideHorizontal();
            BorderLineNode verticalNode = borderCollection.getInsideVertical();
            BorderLineNode diagPNode = borderCollection.getDiagonalPositive();
            BorderLineNode diagNNode = borderCollection.getDiagonalNegative();
            Theme theme = document.getTheme();
            borderSet.topBorderColor = parseSchemeColor(buildLineModel(topNode), propContext, resolveFillRef(topNode), theme);
            borderSet.bottomBorderColor = parseSchemeColor(buildLineModel(bottomNode), propContext, resolveFillRef(bottomNode), theme);
            borderSet.leftBorderColor = parseSchemeColor(buildLineModel(leftNode), propContext, resolveFillRef(leftNode), theme);
            borderSet.rightBorderColor = parseSchemeColor(buildLineModel(rightNode), propContext, resolveFillRef(rightNode), theme);
            borderSet.horizontalBorderColor = parseSchemeColor(buildLineModel(horizontalNode), propContext, resolveFillRef(horizontalNode), theme);
            borderSet.verticalBorderColor = parseSchemeColor(buildLineModel(verticalNode), propContext, resolveFillRef(verticalNode), theme);
            borderSet.diagonalPositiveColor = parseSchemeColor(buildLineModel(diagPNode), propContext, resolveFillRef(diagPNode), theme);
            borderSet.antiDiagonalColor = parseSchemeColor(buildLineModel(diagNNode), propContext, resolveFillRef(diagNNode), theme);
        }
        return borderSet;
    }

    private LineModel buildLineModel(BorderLineNode lineNode) {
        if (lineNode == null) {
            return null;
        }
        LineModel lineModel = lineNode.getLine();
        StyleRef colorRef = lineNode.getLineRef();
        // A theme line reference replaces any inline line on the border. The inline line is kept
        // only when there is no reference or no theme.
        if (colorRef != null) {
            int colorIndex = colorRef.getIndex();
            Theme theme = document.getTheme();
            if (theme != null) {
                lineModel = theme.getLineStyle(colorIndex);
            }
        }
        return lineModel;
    }

    /**
     * This returns only the scheme color carried by the border's line reference, or null when
     * there is no border, no reference or no scheme color.
     */
    private XmlNode resolveFillRef(BorderLineNode lineNode) {
        SchemeColorNode schemeColor = null;
        if (lineNode != null) {
            lineNode.getLine();
            StyleRef ref = lineNode.getLineRef();
            if (ref != null) {
                SchemeColorNode colorNode = ref.getSchemeColor();
                if (colorNode != null) {
                    schemeColor = colorNode;
                }
            }
        }
        return schemeColor;
    }

    private Slot buildShadow(CellTextStyleNode shadowStyleNode, StyleContext propContext) {
        if (shadowStyleNode == null) {
            return null;
        }
        Slot shadow = new Slot();
        shadow.row = shadowStyleNode.getRow();
        shadow.column = shadowStyleNode.getColumn();
        String shadowColor = parseFirstColor(shadowStyleNode, propContext, null, document.getTheme());
        if (shadowColor != null) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised color string,
            // and nothing here catches it.
            shadow.color = Color.parseColor(shadowColor);
        }
        return shadow;
    }

    private TableStyleSet buildTableStyle(TableStyleNode tableStyleNode, StyleContext propContext) {
        if (tableStyleNode == null) {
            return null;
        }
        TableStyleSet tableStyleSet = new TableStyleSet();
        TablePartNode wholeCellStyle = tableStyleNode.getPartStyle("wholeTbl");
        // The wholeTbl style is the base for every other table part. Its object is also reused
        // as-is for any part that is absent.
        CellStyle defaultCellStyle = buildCellBorders(wholeCellStyle, propContext);
        tableStyleSet.defaultStyle = defaultCellStyle;
        XmlNode tableBgNode = tableStyleNode.getChild("tblBg");
        if (tableBgNode != null) {
            XmlNode fillNode = null;
            // A table background is honoured only through a theme fillRef. With no theme,
            // convertFill receives a null node and the background stays null.
            StyleRef fillRefNode = (StyleRef) tableBgNode.getChild("fillRef");
            if (fillRefNode != null) {
                int fillIndex = fillRefNode.getIndex();
                Theme theme = document.getTheme();
                if (theme != null) {
                    fillNode = theme.getFillStyle(fillIndex);
                }
                Effect backgroundEffect = convertFill(fillNode, propContext, fillRefNode, document.getTheme(), resources);
                tableStyleSet.tableBackgroundFill = backgroundEffect;
            }
        }
        TablePartNode band1HCellStyle = tableStyleNode.getPartStyle("band1H");
        CellStyle band1HStyle = buildCellBorders(band1HCellStyle, propContext);
        // When a part is missing, the same default CellStyle instance is shared across several
        // fields. Changing one of those fields later changes them all.
        if (band1HStyle == null) {
            tableStyleSet.oddRowStyle = defaultCellStyle;
        } else {
            // A part that is present is merged with the default before being stored, so it
            // inherits whatever the part itself does not define.
            band1HStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.oddRowStyle = band1HStyle;
        }
        TablePartNode band2HCellStyle = tableStyleNode.getPartStyle("band2H");
        CellStyle band2HStyle = buildCellBorders(band2HCellStyle, propContext);
        if (band2HStyle == null) {
            tableStyleSet.evenRowStyle = defaultCellStyle;
        } else {
            band2HStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.evenRowStyle = band2HStyle;
        }
        TablePartNode band1VCellStyle = tableStyleNode.getPartStyle("band1V");
        CellStyle band1VStyle = buildCellBorders(band1VCellStyle, propContext);
        if (band1VStyle == null) {
            tableStyleSet.oddColumnStyle = defaultCellStyle;
        } else {
            band1VStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.oddColumnStyle = band1VStyle;
        }
        TablePartNode band2VCellStyle = tableStyleNode.getPartStyle("band2V");
        CellStyle band2VStyle = buildCellBorders(band2VCellStyle, propContext);
        if (band2VStyle == null) {
            tableStyleSet.evenColumnStyle = defaultCellStyle;
        } else {
            band2VStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.evenColumnStyle = band2VStyle;
        }
        TablePartNode lastColCellStyle = tableStyleNode.getPartStyle("lastCol");
        CellStyle lastColumnStyle = buildCellBorders(lastColCellStyle, propContext);
        if (lastColumnStyle == null) {
            tableStyleSet.lastColumnStyle = defaultCellStyle;
        } else {
            lastColumnStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.lastColumnStyle = lastColumnStyle;
        }
        TablePartNode lastRowCellStyle = tableStyleNode.getPartStyle("lastRow");
        CellStyle lastRowStyle = buildCellBorders(lastRowCellStyle, propContext);
        if (lastRowStyle == null) {
            tableStyleSet.lastRowStyle = defaultCellStyle;
        } else {
            lastRowStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.lastRowStyle = lastRowStyle;
        }
        TablePartNode firstColCellStyle = tableStyleNode.getPartStyle("firstCol");
        CellStyle firstColumnStyle = buildCellBorders(firstColCellStyle, propContext);
        if (firstColumnStyle == null) {
            tableStyleSet.firstColumnStyle = defaultCellStyle;
        } else {
            firstColumnStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.firstColumnStyle = firstColumnStyle;
        }
        TablePartNode firstRowCellStyle = tableStyleNode.getPartStyle("firstRow");
        CellStyle firstRowStyle = buildCellBorders(firstRowCellStyle, propContext);
        if (firstRowStyle == null) {
            tableStyleSet.firstRowStyle = defaultCellStyle;
        } else {
            firstRowStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.firstRowStyle = firstRowStyle;
        }
        TablePartNode seCellCellStyle = tableStyleNode.getPartStyle("seCell");
        CellStyle seCellStyle = buildCellBorders(seCellCellStyle, propContext);
        if (seCellStyle == null) {
            tableStyleSet.leftTopStyle = defaultCellStyle;
        } else {
            seCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.leftTopStyle = seCellStyle;
        }
        TablePartNode swCellCellStyle = tableStyleNode.getPartStyle("swCell");
        CellStyle swCellStyle = buildCellBorders(swCellCellStyle, propContext);
        if (swCellStyle == null) {
            tableStyleSet.rightTopStyle = defaultCellStyle;
        } else {
            swCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.rightTopStyle = swCellStyle;
        }
        TablePartNode neCellCellStyle = tableStyleNode.getPartStyle("NeCell");
        CellStyle neCellStyle = buildCellBorders(neCellCellStyle, propContext);
        if (neCellStyle == null) {
            tableStyleSet.leftBottomStyle = defaultCellStyle;
        } else {
            neCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.leftBottomStyle = neCellStyle;
        }
        TablePartNode nwCellCellStyle = tableStyleNode.getPartStyle("NwCell");
        CellStyle nwCellStyle = buildCellBorders(nwCellCellStyle, propContext);
        if (nwCellStyle == null) {
            tableStyleSet.rightBottomStyle = defaultCellStyle;
        } else {
            nwCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.rightBottomStyle = nwCellStyle;
        }
        return tableStyleSet;
    }

    /**
     * When no color resolves, a default-constructed SolidFill is returned instead of null.
     */
    private static Effect buildSolidFill(SolidFillNode fillNode, StyleContext propContext, XmlNode colorNode, Theme theme) {
        SolidFill solidFill = null;
        String color = parseFirstColor(fillNode, propContext, colorNode, theme);
        if (color != null) {
            int colorValue = Color.parseColor(color);
            solidFill = new SolidFill(colorValue);
        } else {
            solidFill = new SolidFill();
        }
        return solidFill;
    }

    private static RectF buildFillRect(TileRectNode tileRectNode) {
        if (tileRectNode == null) {
            return null;
        }
        // Missing edges default to 0 here, while the scale values in buildTileFill default to 1.
        float left = parseFractionOr(tileRectNode.getLeft(), 0.0f);
        float right = parseFractionOr(tileRectNode.getRight(), 0.0f);
        float top = parseFractionOr(tileRectNode.getTop(), 0.0f);
        float bottom = parseFractionOr(tileRectNode.getBottom(), 0.0f);
        // An all-zero source rectangle returns null rather than an empty RectF, so callers treat
        // it as no crop at all.
        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
            return null;
        }
        return new RectF(left, top, right, bottom);
    }

    private static GradientTransform buildTileFill(TileNode tileNode) {
        tileNode.getTileRect();
        float dx = parseDimension(tileNode.getOffsetX(), 0.0f);
        float dy = parseDimension(tileNode.getOffsetY(), 0.0f);
        float sx = parseFractionOr(tileNode.getScaleX(), 1.0f);
        float sy = parseFractionOr(tileNode.getScaleY(), 1.0f);
        Shader.TileMode flipX = parseTileMode(tileNode.getFlip());
        Shader.TileMode flipY = parseTileModeStrict(tileNode.getFlip());
        GradientTransform tileFill = new GradientTransform();
        tileFill.scaleX = sx;
        tileFill.scaleY = sy;
        tileFill.offsetX = dx;
        tileFill.offsetY = dy;
        tileFill.tileModeX = flipX;
        tileFill.tileModeY = flipY;
        return tileFill;
    }

    private static CropInsets buildGradientRect(FillRectNode tileRectNode) {
        if (tileRectNode == null) {
            return null;
        }
        float l = parseFraction(tileRectNode.getLeft());
        float r = parseFraction(tileRectNode.getRight());
        float t = parseFraction(tileRectNode.getTop());
        float b = parseFraction(tileRectNode.getBottom());
        CropInsets cropInsets = new CropInsets();
        cropInsets.insetBottom = b;
        cropInsets.insetTop = t;
        cropInsets.insetRight = r;
        cropInsets.insetLeft = l;
        return cropInsets;
    }

    private static Effect buildPatternFill(PatternFillNode patternFillNode, StyleContext propContext, XmlNode fillRefNode, Theme theme, ContextHelper resources) {
        // A null node still yields a PatternFill, carrying only its constructor defaults.
        PatternFill pattern = new PatternFill(resources);
        if (patternFillNode != null) {
            String patternPreset = patternFillNode.getPreset();
            int patternType = PaintFactory.getPatternType(patternPreset);
            pattern.type = patternType;
            ColorNode foreColorNode = patternFillNode.getForegroundColor();
            if (foreColorNode != null) {
                String fgColor = parseFirstColor(foreColorNode, propContext, fillRefNode, theme);
                if (fgColor != null) {
                    int foregroundColor = Color.parseColor(fgColor);
                    pattern.bgColor = foregroundColor;
                }
            }
            ColorNode colorNode = patternFillNode.getBackgroundColor();
            if (colorNode != null) {
                String bgColor = parseFirstColor(colorNode, propContext, fillRefNode, theme);
                if (bgColor != null) {
                    int backgroundColor = Color.parseColor(bgColor);
                    pattern.patternColor = backgroundColor;
                }
            }
        }
        return pattern;
    }

    private static ImageRenderer buildBlipFill(BlipFill blipFillNode, StyleContext propContext, XmlNode fillRefNode, Theme theme, ContextHelper resources) {
        ImageRenderer imageFill = new ImageRenderer(resources);
        if (blipFillNode != null) {
            XmlNode blipNode = blipFillNode.getChild("blip");
            if (blipNode != null) {
                String cid = blipNode.getAttribute("embed");
                // Every image adjustment below depends on the blip having an embed attribute.
                // Without one, the renderer is returned with only its resources set.
                if (cid != null) {
                    // The embedded reference is stored as a local path without its scheme.
                    cid = cid.replace("file://", "");
                    imageFill.imagePath = cid;
                    TileRectNode srcRect = blipFillNode.getSrcRect();
                    RectF cropRect = buildFillRect(srcRect);
                    imageFill.cropRect = cropRect;
                    XmlNode grayscaleNode = blipNode.getChild("grayscl");
                    imageFill.grayscale = grayscaleNode != null;
                    SolidFillNode duotoneNode = (SolidFillNode) blipNode.getChild("duotone");
                    // Duotone stays enabled only if both the dark and the light color resolve.
                    // Either one failing switches it off, but any color already assigned is kept.
                    if (duotoneNode != null) {
                        imageFill.duotone = true;
                        int dark = 0;
                        int light = 1;
                        XmlNode duotoneDark = duotoneNode.getChild(String.valueOf(dark));
                        XmlNode duotoneLight = duotoneNode.getChild(String.valueOf(light));
                        String duotoneDarkStr = parseColor(duotoneDark, propContext, fillRefNode, theme);
                        if (duotoneDarkStr != null) {
                            int duotoneDarkColor = Color.parseColor(duotoneDarkStr);
                            imageFill.duotoneDark = duotoneDarkColor;
                        } else {
                            imageFill.duotone = false;
                        }
                        String duotoneLighStr = parseColor(duotoneLight, propContext, fillRefNode, theme);
                        if (duotoneLighStr != null) {
                            int duotoneLightColor = Color.parseColor(duotoneLighStr);
                            imageFill.duotoneLight = duotoneLightColor;
                        } else {
                            imageFill.duotone = false;
                        }
                    }
                    XmlNode colorChangeNode = blipNode.getChild("clrChange");
                    if (colorChangeNode != null) {
                        XmlNode from = colorChangeNode.getChild("clrFrom");
                        String fromStr = parseFirstColor(from, propContext, fillRefNode, theme);
                        boolean firstParsed = false;
                        if (fromStr != null) {
                            try {
                                int fromColor = Color.parseColor(fromStr);
                                imageFill.keyColor = fromColor;
                                firstParsed = true;
                            } catch (Exception ignored) {
                            }
                        }
                        XmlNode to = colorChangeNode.getChild("clrTo");
                        String toStr = parseFirstColor(to, propContext, fillRefNode, theme);
                        boolean secondParsed = false;
                        if (toStr != null) {
                            try {
                                int toColor = Color.parseColor(toStr);
                                imageFill.replaceColor = toColor;
                                secondParsed = true;
                            } catch (Exception ignored) {
                            }
                        }
                        // Color keying is enabled only when both clrFrom and clrTo parse. If only
                        // one parses, its color is still written but colorKey stays false.
                        if (firstParsed && secondParsed) {
                            imageFill.colorKey = true;
                        }
                    }
                    BrightnessContrastNode brightnessContrastNode = (BrightnessContrastNode) blipNode.getChild("lum");
                    if (brightnessContrastNode != null) {
                        // Brightness and contrast are parsed together. One malformed value skips
                        // setAdjustments entirely, so neither adjustment is applied. A missing
                        // attribute counts as 0.
                        try {
                            String brightnessStr = brightnessContrastNode.getAttribute("bright");
                            float brightness = 0;
                            if (brightnessStr != null) {
                                brightness = Float.valueOf(brightnessStr);
                            }
                            String contrastStr = brightnessContrastNode.getAttribute("contrast");
                            float contrast = 0;
                            if (contrastStr != null) {
                                contrast = Float.valueOf(contrastStr);
                            }
                            imageFill.setAdjustments(contrast, brightness);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    XmlNode biLevelNode = blipNode.getChild("biLevel");
                    if (biLevelNode != null) {
                        String thresh = biLevelNode.getAttribute("thresh");
                        // A biLevel element without a parsable thresh still sets the threshold,
                        // using -1.
                        int threshold = -1;
                        try {
                            threshold = Integer.parseInt(thresh);
                        } catch (Exception ignored) {
                        }
                        imageFill.threshold = threshold;
                    }
                    XmlNode alphaModFixNode = blipNode.getChild("alphaModFix");
                    if (alphaModFixNode != null) {
                        String amtStr = alphaModFixNode.getAttribute("amt");
                        try {
                            int amt = Integer.parseInt(amtStr);
                            // The amount is divided by 100000, so amt = 50000 gives an opacity of
                            // 0.5. A missing or non-integer amt leaves opacity untouched.
                            float opacity = amt / 100000.0f;
                            imageFill.opacity = opacity;
                        } catch (Exception ignored) {
                        }
                    }
                    FillRectNode fillRectNode = blipFillNode.getStretch();
                    TileNode tileFillNode = blipFillNode.getTile();
                    // Tiling and stretching are mutually exclusive here. When a tile element
                    // exists, the stretch rectangle is ignored and crop stays unset.
                    if (tileFillNode != null) {
                        GradientTransform tileFill = buildTileFill(tileFillNode);
                        imageFill.tile = tileFill;
                    } else {
                        CropInsets cropInsets = buildGradientRect(fillRectNode);
                        imageFill.crop = cropInsets;
                    }
                }
            }
        }
        return imageFill;
    }

    private static GradientFill buildGradientFill(GradientFillNode gradientFillNode, StyleContext propContext, XmlNode fillRefNode, Theme theme) {
        GradientFill gradientFill = new GradientFill();
        XmlNode stopListNode = gradientFillNode.getChild("gsLst");
        LinearGradientNode linearGradientNode = gradientFillNode.getLinearGradient();
        // A linear gradient takes precedence over a path. When lin is present, the path element is
        // never read.
        if (linearGradientNode != null) {
            String angleStr = linearGradientNode.getAngle();
            float angle = parseRotation(angleStr);
            // The angle is stored in radians after parseRotation, so 90 degrees is kept as roughly
            // 1.5708.
            float radians = (float) Math.toRadians(angle);
            gradientFill.angle = radians;
        } else {
            PathElement pathNode = gradientFillNode.getPath();
            if (pathNode != null) {
                String type = pathNode.getAttribute("path");
                gradientFill.gradientType = type;
                TileRectNode fillRect = (TileRectNode) pathNode.getChild("fillToRect");
                if (fillRect != null) {
                    float l = parseFraction(fillRect.getLeft());
                    float r = parseFraction(fillRect.getRight());
                    float t = parseFraction(fillRect.getTop());
                    float b = parseFraction(fillRect.getBottom());
                    // Opposite insets that overlap are pulled back so the focus rectangle stays valid.
                    if (l + r > 1) {
                        // If the left and right insets together exceed 1, the larger side is cut
                        // back to the overlap. For example, l = 0.7 and r = 0.6 sum to 1.3, so l
                        // becomes 0.3 and r stays 0.6. Top and bottom follow the same rule: t =
                        // 0.2 and b = 0.9 leave t alone and set b to 0.1.
                        if (l > 0.5) {
                            l = (l + r - 1);
                        } else {
                            r = (l + r - 1);
                        }
                    }
                    if (t + b > 1) {
                        if (t > 0.5) {
                            t = (t + b - 1);
                        } else {
                            b = (t + b - 1);
                        }
                    }
                    // The four insets are stored directly in the RectF's left, top, right and
                    // bottom fields. The rectangle holds fractions, not coordinates.
                    RectF bounds = new RectF(l, t, r, b);
                    gradientFill.bounds = bounds;
                } else {
                    // A path gradient with no fillToRect gets the unit rectangle (0, 0, 1, 1).
                    RectF bounds = new RectF(0, 0, 1, 1);
                    gradientFill.bounds = bounds;
                }
            }
        }
        // Stops are only built when the stop list has at least two children. A single stop, or
        // none, leaves the gradient with no stops at all. Null children are skipped, but every
        // other child is cast to GradientStopNode.
        if (stopListNode != null && stopListNode.children != null && stopListNode.children.size() > 1) {
            for (XmlNode xmlNode : (List<XmlNode>) stopListNode.children) {
                if (xmlNode == null) {
                    continue;
                }
                GradientStopNode stopNode = (GradientStopNode) xmlNode;
                String posStr = stopNode.getPosition();
                float position = parsePercent(posStr);
                String colorStr = parseFirstColor(stopNode, propContext, fillRefNode, theme);
                int color = 0;
                try {
                    // A missing or unparsable stop color makes Color.parseColor throw, and the
                    // stop keeps color 0 instead of being dropped. That means a bad color never
                    // shortens the stop list.
                    color = Color.parseColor(colorStr);
                } catch (Exception e) {
                }
                ZItem zItem = new ZItem();
                zItem.color = color;
                zItem.zOrder = position;
                gradientFill.stops.add(zItem);
            }
            // Stops are added in document order and then sorted by ZItem's natural ordering.
            // Callers therefore see them ordered regardless of how the file lists them.
            Collections.sort(gradientFill.stops);
        }
        return gradientFill;
    }

    /**
     * A null node, or a node with a null name, yields null. Unrecognised fill names also yield
     * null. noFill instead yields a plain Effect and grpFill an EmptyPainter, so callers can tell
     * "no fill declared" apart from "explicitly empty".
     */
    public static Effect convertFill(XmlNode fillNode, StyleContext propContext, XmlNode fillRefNode, Theme theme, ContextHelper resources) {
        XmlNode node = fillNode;
        if (fillNode == null || node.name == null) {
            return null;
        }
        Effect effect = null;
        String name = fillNode.name;
        if (name != null) {
            if (name.equalsIgnoreCase("noFill")) {
                effect = new Effect();
            } else if (name.equalsIgnoreCase("solidFill")) {
                // Each cast assumes the parser created the subclass that matches the element name.
                // A mismatch throws ClassCastException.
                SolidFillNode solidFillNode = (SolidFillNode) fillNode;
                effect = buildSolidFill(solidFillNode, propContext, fillRefNode, theme);
            } else if (name.equalsIgnoreCase("gradFill")) {
                GradientFillNode gradNode = (GradientFillNode) fillNode;
                effect = buildGradientFill(gradNode, propContext, fillRefNode, theme);
            } else if (name.equalsIgnoreCase("blipFill")) {
                BlipFill imageNode = (BlipFill) fillNode;
                effect = buildBlipFill(imageNode, propContext, fillRefNode, theme, resources);
            } else if (name.equalsIgnoreCase("pattFill")) {
                PatternFillNode pattNode = (PatternFillNode) fillNode;
                effect = buildPatternFill(pattNode, propContext, fillRefNode, theme, resources);
            } else if (name.equalsIgnoreCase("grpFill")) {
                effect = new EmptyPainter();
            }
        }
        return effect;
    }
}
