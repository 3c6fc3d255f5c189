/*
 * Converts one parsed presentation slide into a tree of page items. buildSlide reads the slide
 * size and theme, then adds master and layout shapes through addShapes, then walks the slide's own
 * shape tree. Each element is sent by tag to a converter for shapes, pictures, tables, charts,
 * groups, connectors, diagrams, OLE frames or alternate content. A shape that lacks a transform,
 * geometry, fill or line takes it from its placeholder on the layout and then on the master.
 * Colors resolve through the chained color maps that applyStyleFills stores on the ShapeContext,
 * and through the document theme. Text bodies become paragraph and run styles built from the same
 * placeholder chain. The static auto-number counter is shared by every instance, and the picture
 * id cursor is shared by every converter call for one slide.
 */
package com.quaviza.convert.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.drawing.Background;
import com.quaviza.detect.drawing.BackgroundPropertiesNode;
import com.quaviza.detect.drawing.BackgroundReferenceNode;
import com.quaviza.detect.lineend.AvList;
import com.quaviza.detect.lineend.CustomGeometry;
import com.quaviza.parse.ElementParser;
import com.quaviza.g.drawing.BlipFill;
import com.quaviza.g.drawing.BulletList;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.g.drawing.FirstChildElement;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.GroupNode2;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.g.drawing.ParagraphProperties;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.g.drawing.PrstGeomNode;
import com.quaviza.g.drawing.RunNode;
import com.quaviza.g.drawing.RunProperties;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.g.drawing.StyleRef;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.g.drawing.Transform;
import com.quaviza.model.shape.BodyProperties;
import com.quaviza.model.fill.FillNode;
import com.quaviza.model.fill.FillRectNode;
import com.quaviza.model.fill.GradientFillNode;
import com.quaviza.model.fill.GradientStopNode;
import com.quaviza.model.fill.LinearGradientNode;
import com.quaviza.model.fill.PatternFillNode;
import com.quaviza.model.fill.SolidFillNode;
import com.quaviza.model.fill.TileNode;
import com.quaviza.model.fill.TileRectNode;
import com.quaviza.theme.BrightnessContrastNode;
import com.quaviza.theme.ColorNode;
import com.quaviza.theme.LineModel;
import com.quaviza.theme.PresetColorNode;
import com.quaviza.theme.ScRgbColorNode;
import com.quaviza.theme.SchemeColorNode;
import com.quaviza.theme.SrgbColorNode;
import com.quaviza.theme.Theme;
import com.quaviza.link.ExternalLink;
import com.quaviza.link.FillSpec;
import com.quaviza.link.ParagraphProps;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.presentation.SlideMaster;
import com.quaviza.pptx.model.nodes.SlideSizeNode;
import com.quaviza.pptx.presentation.table.TableStyleList;
import com.quaviza.h.a.layout.LayoutSlide;
import com.quaviza.h.a.layout.ShapeContext;
import com.quaviza.h.a.layout.Slide;
import com.quaviza.h.a.master.ColorMap;
import com.quaviza.h.a.master.TextFrame;
import com.quaviza.h.text.SelectionCursor;
import com.quaviza.pptx.ShapeRelationResolver;
import com.quaviza.convert.loader.writer.SlideWriter;
import com.quaviza.drawing.model.text.CellBordersElement;
import com.quaviza.convert.document.table.BorderLineNode;
import com.quaviza.drawing.model.text.CellStyleElement;
import com.quaviza.drawing.model.text.CellPropertiesElement;
import com.quaviza.convert.document.table.TablePartNode;
import com.quaviza.convert.document.table.TablePropertiesNode;
import com.quaviza.convert.document.table.TableStyleNode;
import com.quaviza.drawing.model.text.TableCell;
import com.quaviza.convert.presentation.table.TableFrame;
import com.quaviza.convert.presentation.table.TableGrid;
import com.quaviza.drawing.model.text.TableRow;
import com.quaviza.convert.text.HyperlinkInfo;
import com.quaviza.ooxml.chart.ChartContext;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.chart.ChartContainer2;
import com.quaviza.model.CellBorderSet;
import com.quaviza.model.CellLayoutStyle;
import com.quaviza.model.CellStyle;
import com.quaviza.model.PageFrame;
import com.quaviza.model.PageItem;
import com.quaviza.model.ShapeGroup;
import com.quaviza.model.TableLayout;
import com.quaviza.model.TableStyle;
import com.quaviza.model.TableStyleSet;
import com.quaviza.layout.FloatValue;
import com.quaviza.layout.FontSpec;
import com.quaviza.layout.ImageSource;
import com.quaviza.layout.LayoutStyle;
import com.quaviza.layout.PageTextLayout;
import com.quaviza.layout.ParagraphStyle;
import com.quaviza.layout.RunStyle;
import com.quaviza.layout.TextConfig;
import com.quaviza.layout.TextParagraph;
import com.quaviza.layout.TextRun;
import com.quaviza.lineend.ArcToCommand;
import com.quaviza.lineend.CubicBezCommand;
import com.quaviza.lineend.EclipseArcCommand;
import com.quaviza.lineend.LineEndRenderer;
import com.quaviza.lineend.LineToCommand;
import com.quaviza.lineend.MoveToCommand;
import com.quaviza.lineend.PathContext;
import com.quaviza.lineend.PathElement;
import com.quaviza.lineend.PathList;
import com.quaviza.lineend.QuadBezCommand;
import com.quaviza.lineend.ShapeExtent;
import com.quaviza.xml.geometry.PresetGeometries;
import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.ClipGroup;
import com.quaviza.shape.CropInsets;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Element;
import com.quaviza.shape.EmptyPainter;
import com.quaviza.shape.GradientFill;
import com.quaviza.shape.GradientTransform;
import com.quaviza.shape.GroupNode;
import com.quaviza.shape.ImageRenderer;
import com.quaviza.shape.LayeredElement;
import com.quaviza.shape.PageElement;
import com.quaviza.shape.PathCommand;
import com.quaviza.shape.PathRenderer;
import com.quaviza.shape.PathShape;
import com.quaviza.shape.PatternFill;
import com.quaviza.shape.Slot;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.shape.TransformState;
import com.quaviza.shape.ZItem;
import com.quaviza.canvas.ColorConverter;
import com.quaviza.canvas.PaintFactory;
import com.quaviza.platform.ContextHelper;
import com.quaviza.platform.ErrorCode;
import com.quaviza.util.Units;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

// Converts presentation slides and their shapes into page items.
public class ShapeConverter extends ParseContext {
   /**
    * Named color table, static so every converter shares one copy. It is filled on the first
    * getColorMap call and then read by parseSystemColor. The fill runs while holding the map's own
    * monitor, so two threads cannot both start filling the same empty map.
    */
   private static Map colorNameMap = new HashMap();
   private static HashMap presetMap = new PresetColorMap();
   /**
    * Per-slide id cursor, created by buildSlide from the slide index. Each converted sp shape
    * takes its next id as its layer, so ids follow the order of the shape tree, with top-level and
    * grouped shapes counted together. It is null until the first buildSlide call; convertGroup
    * checks for null before using it.
    */
   SelectionCursor pictureStore;
   /**
    * May stay null. Every use checks it first, so progress reporting is optional.
    */
   // resolves the diagram parts referenced by relIds
   private ShapeRelationResolver host;
   /**
    * Static numbering scheme of the last auto-numbered bullet. parseBullet compares it with the
    * next paragraph's type to decide whether to continue counting or start again at 1. Because it
    * is static, every converter instance in the process shares it.
    */
   private static String autoNumberType = "arabicPlain";
   /**
    * Static current auto-number value, shared like autoNumberType. parseTextBody sets it to 0
    * before each text body's paragraphs, so numbering never carries from one shape into the next.
    * parseBullet then raises it, restarts it, or sets it from startAt.
    */
   private static long autoNumberIndex = 0L;
   /**
    * Presentation part that supplies layouts, masters, the theme, table styles and the slide size.
    * It must be set through setDocument before loadPresentationInfo, buildSlide or any converter
    * runs, because those methods dereference it without checking for null.
    */
   public PresentationRelationships document;
   /**
    * Starts as ERROR_NEG1 in the constructor and is not changed by any method here.
    */
   public ErrorCode defaultStyle;
   /**
    * Slide width as converted by loadPresentationInfo through toLength. It stays 0 until that call
    * runs, or when the size node has no width attribute.
    */
   private float width;
   /**
    * Slide height, filled by loadPresentationInfo in the same way as width; it stays 0 until then
    * or when the height attribute is absent.
    */
   private float height;
   /**
    * Number of direct children under the presentation root node, recorded by loadPresentationInfo;
    * 0 when there is no root or it has no children.
    */
   private long childCount;
   /**
    * Platform helper passed to every PageItem, PageTextLayout, ImageRenderer and PatternFill this
    * converter creates.
    */
   private ContextHelper resources;
   /**
    * Formats numbers with at most two fraction digits, using English symbols so the decimal
    * separator is a period on any device locale. For example, 3.14159 formats as 3.14 and 2.0 as
    * 2.
    */
   public static final DecimalFormat decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));

   // Lazily fills the table of DrawingML preset color names.
   static Map getColorMap() {
      // The map is filled only while it is empty; later calls return the same map without
      // rebuilding it. Every value comes from Color.rgb, so each entry is an opaque ARGB int with
      // alpha 255. Names must match exactly, including case, for example dkBlue or ltGray.
      synchronized(colorNameMap) {
         if(colorNameMap.size() > 0) {
            return colorNameMap;
         } else {
            colorNameMap = new HashMap();
            colorNameMap.put("aliceBlue", Color.rgb(240, 248, 255));
            colorNameMap.put("antiqueWhite", Color.rgb(250, 235, 215));
            colorNameMap.put("aqua", Color.rgb(0, 255, 255));
            colorNameMap.put("aquamarine", Color.rgb(127, 255, 212));
            colorNameMap.put("azure", Color.rgb(240, 255, 255));
            colorNameMap.put("beige", Color.rgb(245, 245, 220));
            colorNameMap.put("bisque", Color.rgb(255, 228, 196));
            colorNameMap.put("black", Color.rgb(0, 0, 0));
            colorNameMap.put("blanchedAlmond", Color.rgb(255, 235, 205));
            colorNameMap.put("blue", Color.rgb(0, 0, 255));
            colorNameMap.put("blueViolet", Color.rgb(138, 43, 226));
            colorNameMap.put("brown", Color.rgb(165, 42, 42));
            colorNameMap.put("burlyWood", Color.rgb(222, 184, 135));
            colorNameMap.put("cadetBlue", Color.rgb(95, 158, 160));
            colorNameMap.put("chartreuse", Color.rgb(127, 255, 0));
            colorNameMap.put("chocolate", Color.rgb(210, 105, 30));
            colorNameMap.put("coral", Color.rgb(255, 127, 80));
            colorNameMap.put("cornflowerBlue", Color.rgb(100, 149, 237));
            colorNameMap.put("crimson", Color.rgb(220, 20, 60));
            colorNameMap.put("cyan", Color.rgb(0, 255, 255));
            colorNameMap.put("deepPink", Color.rgb(255, 20, 147));
            colorNameMap.put("deepSkyBlue", Color.rgb(0, 191, 255));
            colorNameMap.put("dimGray", Color.rgb(105, 105, 105));
            colorNameMap.put("dkBlue", Color.rgb(0, 0, 139));
            colorNameMap.put("dkCyan", Color.rgb(0, 139, 139));
            colorNameMap.put("dkGoldenrod", Color.rgb(184, 134, 11));
            colorNameMap.put("dkGray", Color.rgb(169, 169, 169));
            colorNameMap.put("dkGreen", Color.rgb(0, 100, 0));
            colorNameMap.put("dkKhaki", Color.rgb(189, 183, 107));
            colorNameMap.put("dkMagenta", Color.rgb(139, 0, 139));
            colorNameMap.put("dkOliveGreen", Color.rgb(85, 107, 47));
            colorNameMap.put("dkOrange", Color.rgb(255, 140, 0));
            colorNameMap.put("dkOrchid", Color.rgb(153, 50, 204));
            colorNameMap.put("dkRed", Color.rgb(139, 0, 0));
            colorNameMap.put("dkSalmon", Color.rgb(233, 150, 122));
            colorNameMap.put("dkSeaGreen", Color.rgb(143, 188, 139));
            colorNameMap.put("dkSlateBlue", Color.rgb(72, 61, 139));
            colorNameMap.put("dkSlateGray", Color.rgb(47, 79, 79));
            colorNameMap.put("dkTurquoise", Color.rgb(0, 206, 209));
            colorNameMap.put("dkViolet", Color.rgb(148, 0, 211));
            colorNameMap.put("dodgerBlue", Color.rgb(30, 144, 255));
            colorNameMap.put("firebrick", Color.rgb(178, 34, 34));
            colorNameMap.put("floralWhite", Color.rgb(255, 250, 240));
            colorNameMap.put("forestGreen", Color.rgb(34, 139, 34));
            colorNameMap.put("fuchsia", Color.rgb(255, 0, 255));
            colorNameMap.put("gainsboro", Color.rgb(220, 220, 220));
            colorNameMap.put("ghostWhite", Color.rgb(248, 248, 255));
            colorNameMap.put("gold", Color.rgb(255, 215, 0));
            colorNameMap.put("goldenrod", Color.rgb(218, 165, 32));
            colorNameMap.put("gray", Color.rgb(128, 128, 128));
            colorNameMap.put("green", Color.rgb(0, 128, 0));
            colorNameMap.put("greenYellow", Color.rgb(173, 255, 47));
            colorNameMap.put("honeydew", Color.rgb(240, 255, 240));
            colorNameMap.put("hotPink", Color.rgb(255, 105, 180));
            colorNameMap.put("indianRed", Color.rgb(205, 92, 92));
            colorNameMap.put("indigo", Color.rgb(75, 0, 130));
            colorNameMap.put("ivory", Color.rgb(255, 255, 240));
            colorNameMap.put("khaki", Color.rgb(240, 230, 140));
            colorNameMap.put("lavender", Color.rgb(230, 230, 250));
            colorNameMap.put("lavenderBlush", Color.rgb(255, 240, 245));
            colorNameMap.put("lawnGreen", Color.rgb(124, 252, 0));
            colorNameMap.put("lemonChiffon", Color.rgb(255, 250, 205));
            colorNameMap.put("lime", Color.rgb(0, 255, 0));
            colorNameMap.put("limeGreen", Color.rgb(50, 205, 50));
            colorNameMap.put("linen", Color.rgb(250, 240, 230));
            colorNameMap.put("ltBlue", Color.rgb(173, 216, 230));
            colorNameMap.put("ltCoral", Color.rgb(240, 128, 128));
            colorNameMap.put("ltCyan", Color.rgb(224, 255, 255));
            colorNameMap.put("ltGoldenrodYellow", Color.rgb(250, 250, 120));
            colorNameMap.put("ltGray", Color.rgb(211, 211, 211));
            colorNameMap.put("ltGreen", Color.rgb(144, 238, 144));
            colorNameMap.put("ltPink", Color.rgb(255, 182, 193));
            colorNameMap.put("ltSalmon", Color.rgb(255, 160, 122));
            colorNameMap.put("ltSeaGreen", Color.rgb(32, 178, 170));
            colorNameMap.put("ltSkyBlue", Color.rgb(135, 206, 250));
            colorNameMap.put("ltSlateGray", Color.rgb(119, 136, 153));
            colorNameMap.put("ltSteelBlue", Color.rgb(176, 196, 222));
            colorNameMap.put("ltYellow", Color.rgb(255, 255, 224));
            colorNameMap.put("magenta", Color.rgb(255, 0, 255));
            colorNameMap.put("maroon", Color.rgb(128, 0, 0));
            colorNameMap.put("medAquamarine", Color.rgb(102, 205, 170));
            colorNameMap.put("medBlue", Color.rgb(0, 0, 205));
            colorNameMap.put("medOrchid", Color.rgb(186, 85, 211));
            colorNameMap.put("medPurple", Color.rgb(147, 112, 219));
            colorNameMap.put("medSeaGreen", Color.rgb(60, 179, 113));
            colorNameMap.put("medSlateBlue", Color.rgb(123, 104, 238));
            colorNameMap.put("medSpringGreen", Color.rgb(0, 250, 154));
            colorNameMap.put("medTurquoise", Color.rgb(72, 209, 204));
            colorNameMap.put("medVioletRed", Color.rgb(199, 21, 133));
            colorNameMap.put("midnightBlue", Color.rgb(25, 25, 112));
            colorNameMap.put("mintCream", Color.rgb(245, 255, 250));
            colorNameMap.put("mistyRose", Color.rgb(255, 228, 225));
            colorNameMap.put("moccasin", Color.rgb(255, 228, 181));
            colorNameMap.put("navajoWhite", Color.rgb(255, 222, 173));
            colorNameMap.put("navy", Color.rgb(0, 0, 128));
            colorNameMap.put("oldLace", Color.rgb(253, 245, 230));
            colorNameMap.put("olive", Color.rgb(128, 128, 0));
            colorNameMap.put("oliveDrab", Color.rgb(107, 142, 35));
            colorNameMap.put("orange", Color.rgb(255, 165, 0));
            colorNameMap.put("orangeRed", Color.rgb(255, 69, 0));
            colorNameMap.put("orchid", Color.rgb(218, 112, 214));
            colorNameMap.put("paleGoldenrod", Color.rgb(238, 232, 170));
            colorNameMap.put("paleGreen", Color.rgb(152, 251, 152));
            colorNameMap.put("paleTurquoise", Color.rgb(175, 238, 238));
            colorNameMap.put("paleVioletRed", Color.rgb(219, 112, 147));
            colorNameMap.put("papayaWhip", Color.rgb(255, 239, 213));
            colorNameMap.put("peachPuff", Color.rgb(255, 218, 185));
            colorNameMap.put("peru", Color.rgb(205, 133, 63));
            colorNameMap.put("pink", Color.rgb(255, 192, 203));
            colorNameMap.put("plum", Color.rgb(221, 160, 221));
            colorNameMap.put("powderBlue", Color.rgb(176, 224, 230));
            colorNameMap.put("purple", Color.rgb(128, 0, 128));
            colorNameMap.put("red", Color.rgb(255, 0, 0));
            colorNameMap.put("rosyBrown", Color.rgb(188, 143, 143));
            colorNameMap.put("royalBlue", Color.rgb(65, 105, 225));
            colorNameMap.put("saddleBrown", Color.rgb(139, 69, 19));
            colorNameMap.put("salmon", Color.rgb(250, 128, 114));
            colorNameMap.put("sandyBrown", Color.rgb(244, 164, 96));
            colorNameMap.put("seaGreen", Color.rgb(46, 139, 87));
            colorNameMap.put("seaShell", Color.rgb(255, 245, 238));
            colorNameMap.put("sienna", Color.rgb(160, 82, 45));
            colorNameMap.put("silver", Color.rgb(192, 192, 192));
            colorNameMap.put("skyBlue", Color.rgb(135, 206, 235));
            colorNameMap.put("slateBlue", Color.rgb(106, 90, 205));
            colorNameMap.put("slateGray", Color.rgb(112, 128, 144));
            colorNameMap.put("snow", Color.rgb(255, 250, 250));
            colorNameMap.put("springGreen", Color.rgb(0, 255, 127));
            colorNameMap.put("steelBlue", Color.rgb(70, 130, 180));
            colorNameMap.put("tan", Color.rgb(210, 180, 140));
            colorNameMap.put("teal", Color.rgb(0, 128, 128));
            colorNameMap.put("thistle", Color.rgb(216, 191, 216));
            colorNameMap.put("tomato", Color.rgb(255, 99, 71));
            colorNameMap.put("turquoise", Color.rgb(64, 224, 208));
            colorNameMap.put("violet", Color.rgb(238, 130, 238));
            colorNameMap.put("wheat", Color.rgb(245, 222, 179));
            colorNameMap.put("white", Color.rgb(255, 255, 255));
            colorNameMap.put("whiteSmoke", Color.rgb(245, 245, 245));
            colorNameMap.put("yellow", Color.rgb(255, 255, 0));
            colorNameMap.put("yellowGreen", Color.rgb(154, 205, 50));
            return colorNameMap;
         }
      }
   }

   /**
    * Every field starts at null or zero and defaultStyle at ERROR_NEG1. The host stays null when
    * no resolver is given, so calls that use the host without checking it, such as findStyle and
    * resolveValue, need a resolver to have been supplied.
    */
   public ShapeConverter(ShapeRelationResolver resolver, ContextHelper ctx) {
      this.pictureStore = null;
      this.host = null;
      this.document = null;
      this.defaultStyle = ErrorCode.ERROR_NEG1;
      this.width = 0.0F;
      this.height = 0.0F;
      this.childCount = 0L;
      this.resources = ctx;
      if(resolver != null) {
         this.host = resolver;
         // Hands this converter to the resolver, so the resolver can call back into it when it
         // later loads themes, resources or diagram parts for this converter.
         resolver.setConverter(this);
      }

   }

   // Maps a numeric placeholder index to its DrawingML placeholder type.
   private static String toPlaceholderType(String type) {
      // Maps index strings 0 to 15 to fixed DrawingML placeholder type names. Any other non-empty
      // string, such as 16 or abc, falls back to title, and a null or empty string gives null.
      // computeBounds and buildTextStyle use it when a placeholder carries an index but no type;
      // for example, index 1 becomes body.
      return TextUtils.isEmpty(type)?null:(type.equals("0")?"title":(type.equals("1")?"body":(type.equals("2")?"ctrTitle":(type.equals("3")?"subTitle":(type.equals("4")?"dt":(type.equals("5")?"sldNum":(type.equals("6")?"ftr":(type.equals("7")?"hdr":(type.equals("8")?"obj":(type.equals("9")?"chart":(type.equals("10")?"tbl":(type.equals("11")?"clipArt":(type.equals("12")?"dgm":(type.equals("13")?"media":(type.equals("14")?"sldImg":(type.equals("15")?"pic":"title"))))))))))))))));
   }

   public void setDocument(PresentationRelationships pres) {
      // Must be called before loadPresentationInfo and buildSlide, which read this document
      // directly.
      this.document = pres;
   }

   public float getHeight() {
      return this.height;
   }

   public float getWidth() {
      return this.width;
   }

   public long getChildCount() {
      return this.childCount;
   }

   /**
    * Reads the slide size and the root child count from the document. Both size attributes are
    * parsed with Long.parseLong, so a non-numeric value throws NumberFormatException to the
    * caller. A missing attribute leaves the previous value in place.
    */
   public void loadPresentationInfo() {
      XmlNode presentation = this.document.getPresentationDefaults();
      if(presentation != null) {
         String sz = ((SlideSizeNode)presentation).getWidth();
         String cx = ((SlideSizeNode)presentation).getHeight();
         if(sz != null) {
            this.width = toLength(Long.parseLong(sz));
         }

         if(cx != null) {
            this.height = toLength(Long.parseLong(cx));
         }
      }

      SlideMaster presentationInfo = this.document.getPresentation();
      if(presentationInfo != null) {
         XmlNode rootNode = presentationInfo.getRootNode();
         if(rootNode != null && rootNode.childList != null) {
            // Counts only direct children of the presentation root, not nested ones.
            this.childCount = (long)rootNode.childList.size();
         }
      }

   }

   /**
    * Converts one slide into a ShapeGroup. It returns null when param or its slide is missing,
    * when the slide size has no positive width or height, or when any step throws. The order of
    * work is: color maps, picture id cursor, slide bounds, theme switch, background, inherited
    * master and layout shapes, the slide's own shapes, and finally the slide's background control
    * picture. Children are added in exactly that order.
    */
   public ShapeGroup buildSlide(int idx, ShapeContext param) {
      ShapeGroup item = null;
      if(param != null && param.getSlideMgrSlide() != null) {
         // Must run first. It stores the master, layout and slide color maps on param, and every
         // fill, line and text conversion below reads those maps.
         this.applyStyleFills(param);
         Slide slide = param.getSlideMgrSlide();
         // A fresh cursor for each slide makes layer ids restart for every slide, starting from
         // the slide index.
         this.pictureStore = new SelectionCursor(idx);

         try {
            RectF bounds = this.getBounds(param);
            // A slide with no size node, or with a zero size, yields no item at all instead of an
            // empty group.
            if(bounds.width() <= 0.0F || bounds.height() <= 0.0F) {
               return null;
            }

            String partName = param.getSlideLayoutKey();
            // Looks up the master relationship for the slide's layout key so that the master's own
            // theme can be made current before any color is resolved.
            XmlNode layout = this.document.findMasterRelationship(partName);
            if(layout != null) {
               XmlNode theme = layout.getChild("TAG_Key_Theme");
               if(theme != null) {
                  String path = theme.getAttribute("path");
                  // When the theme for that path is already loaded, it becomes the document theme.
                  // Otherwise only the host is told the path, and this slide keeps converting with
                  // whatever theme was current before.
                  if(this.document.getThemeByPath(path) != null) {
                     this.document.setTheme(this.document.getThemeByPath(path));
                  } else if(this.host != null) {
                     this.host.setThemePath(path);
                  }
               }
            }

            item = new ShapeGroup(idx);
            item.frame.width = bounds.width();
            item.frame.height = bounds.height();
            // The background comes from the slide first, then the layout, then the master; see
            // resolveBackground.
            item.backdrop = this.resolveBackground(bounds, param);
            item.name = slide.getAttribute("slideName");
            // Master and layout shapes are appended before the slide's own shapes, so the slide's
            // shapes come later in the child list.
            this.addShapes(item, bounds, param, param.getSlideMgrSlide());
            XmlNode shapeTree = slide.getShapeTree();
            if(shapeTree != null && shapeTree.childList != null) {

               for(XmlNode node : (List<XmlNode>) shapeTree.childList) {
                  if(node != null) {
                     if(TextUtils.equals(node.name, "sp")) {
                        // Only sp elements at this level take a layer id here; sp shapes inside
                        // groups take theirs in convertGroup from the same cursor.
                        PageItem pageItem = this.convertSp(bounds, param, (ShapeNode)node, null);
                        pageItem.layer = this.pictureStore.nextId();
                        item.addChild(pageItem);
                     } else if(TextUtils.equals(node.name, "pic")) {
                        item.addChild(this.convertPicture(bounds, param, (PicNode)node, null, this.document, this.resources));
                     } else if(TextUtils.equals(node.name, "graphicFrame")) {
                        // Graphic frames are dispatched by their graphic type string, compared
                        // without regard to case. Types other than tbl, relIds, AlternateContent,
                        // chart and oleObj add nothing.
                        String uri = ((GraphicFrame)node).getGraphicType();
                        if(uri != null) {
                           if(uri.equalsIgnoreCase("tbl")) {
                              item.addChild(this.findTableShape(bounds, param, (GraphicFrame)node, null));
                           } else if(uri.equalsIgnoreCase("relIds")) {
                              item.addChild(this.findRelIdsShape(bounds, param, (GraphicFrame)node, null, item));
                           } else if(uri.equalsIgnoreCase("AlternateContent")) {
                              item.addChild(this.findAlternateContentShape(bounds, param, (GraphicFrame)node, null));
                           } else if(uri.equalsIgnoreCase("chart")) {
                              item.addChild(this.convertChartFrame(bounds, param, (GraphicFrame)node, null));
                           } else if(uri.equalsIgnoreCase("oleObj")) {
                              item.addChild(this.findOleShape(bounds, param, (GraphicFrame)node, null));
                           }
                        }
                     } else if(TextUtils.equals(node.name, "grpSp")) {
                        item.addChild(this.convertGroup(bounds, param, (GroupShape)node, null, item));
                     } else if(TextUtils.equals(node.name, "cxnSp")) {
                        item.addChild(this.convertConnector(bounds, param, (ConnectorShape)node, null));
                     } else if(TextUtils.equals(node.name, "AlternateContent")) {
                        item.addChild(this.buildFallbackShape(bounds, param, node, null));
                     }
                  }
               }
            }

            // The slide's background properties may hold a control whose fallback picture is
            // converted and added after every shape.
            XmlNode background = slide.getBackgroundProps();
            if(background != null) {
               item.addChild(this.findAlternateShape(bounds, param, background, null));
            }
         } catch (Exception err) {
            // Any failure anywhere in the slide discards the whole result and returns null, rather
            // than returning a partly built group.
            err.printStackTrace();
            item = null;
         }
      }

      return item;
   }

   /**
    * Reads only the Fallback branch of an AlternateContent node. An sp child there is preferred
    * over a pic child. The method returns null when the Fallback is missing, when it holds neither
    * child, or when the picture conversion gives null.
    */
   private Element buildFallbackShape(RectF bounds, ShapeContext ctx, XmlNode node, TransformState state) {
      XmlNode fallback = node.getChild("Fallback");
      if(fallback != null) {
         XmlNode shapeNode = fallback.getChild("sp");
         if(shapeNode != null) {
            return this.convertSp(bounds, ctx, (ShapeNode)shapeNode, state);
         }

         XmlNode picNode = fallback.getChild("pic");
         if(picNode != null) {
            Element picture = this.convertPicture(bounds, ctx, (PicNode)picNode, state, this.document, this.resources);
            if(picture != null) {
               return picture;
            }
         }
      }

      return null;
   }

   public LayoutSlide findShape(ShapeContext ctx) {
      // A missing layout key means there is no layout to inherit from, so null is returned before
      // the document is queried.
      String pathLayout = ctx.getSlideLayoutKey();
      if(pathLayout == null) {
         return null;
      } else {
         LayoutSlide slideLayout = this.document.getSldLayout(pathLayout);
         return slideLayout != null?slideLayout:null;
      }
   }

   public TextFrame findRelatedPart(ShapeContext ctx) {
      // Finds the master through the same layout key that findShape uses; resolveBackground uses
      // it as the last background source.
      String pathLayout = ctx.getSlideLayoutKey();
      return this.document.getSldMaster(pathLayout);
   }

   /**
    * Scales each of r, g and b from a 0 to 100000 range to 0 to 255, truncating the result. For
    * example, r = 50000 gives 50000 × 255 / 100000 = 127.5, stored as 127. Child color transforms
    * are then applied. A missing component or a number that does not parse gives null.
    */
   public static String rgbToHex(XmlNode color) {
      if(color == null) {
         return null;
      } else {
         String r = ((ScRgbColorNode)color).getAttribute("r");
         String g = ((ScRgbColorNode)color).getAttribute("g");
         String b = ((ScRgbColorNode)color).getAttribute("b");
         if(r != null && g != null && b != null) {
            try {
               int rgb = Color.rgb((int)((float)Float.valueOf(r).floatValue() * 255.0F / 100000.0F), (int)((float)Float.valueOf(g).floatValue() * 255.0F / 100000.0F), (int)((float)Float.valueOf(b).floatValue() * 255.0F / 100000.0F));
               return formatColor(applyTransforms(rgb, color));
            } catch (Exception ignored) {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Prefixes val with # and hands it to Color.parseColor, so val must be hex digits in a form
    * that parser accepts; for example, FF0000 gives opaque red. Child transforms are applied
    * afterwards. A missing val or a parse failure gives null.
    */
   public static String srgbToHex(XmlNode color) {
      if(color == null) {
         return null;
      } else {
         String val = ((SrgbColorNode)color).getAttribute("val");
         if(val != null) {
            try {
               int rgb = Color.parseColor("#" + val);
               return formatColor(applyTransforms(rgb, color));
            } catch (Exception ignored) {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Each of hue, sat and lum falls back to -1 when it is missing or is not an integer.
    * ColorConverter receives those values unchanged, and then the child transforms are applied to
    * its color.
    */
   public static String hslToHex(XmlNode color) {
      if(color == null) {
         return null;
      } else {
         String hue = color.getAttribute("hue");
         int hueValue = -1;
         if(hue != null) {
            try {
               hueValue = Integer.parseInt(hue);
            } catch (Exception ignored) {
               hueValue = -1;
            }
         }

         String sat = color.getAttribute("sat");
         int satValue = -1;
         if(sat != null) {
            try {
               satValue = Integer.parseInt(sat);
            } catch (Exception ignored) {
               satValue = -1;
            }
         }

         String lum = color.getAttribute("lum");
         int lumValue = -1;
         if(lum != null) {
            try {
               lumValue = Integer.parseInt(lum);
            } catch (Exception ignored) {
               lumValue = -1;
            }
         }

         return formatColor(applyTransforms((new ColorConverter(hueValue, satValue, lumValue)).getColor(), color));
      }
   }

   @Override
   public StyleContext findStyle(String id) {
      // Requires a host, because it is called without a null check; resource ids are resolved
      // through it.
      return this.host.getResource(id);
   }

   @Override
   public void reset() {
   }

   @Override
   public String resolveValue(String userName, boolean create) {
      // Requires a host in the same way; name resolution and the create flag are passed straight
      // through.
      return this.host.resolveName(userName, create);
   }

   @Override
   public ElementParser getDocumentPart() {
      // This converter has no document part, so it returns null.
      return null;
   }

   @Override
   public ElementParser getHeaderPart() {
      return null;
   }

   @Override
   public ElementParser getFooterPart() {
      // Creates a new SlideWriter bound to this converter on every call; no instance is cached.
      return new SlideWriter(this);
   }



	// preset colour names mapped to colour strings
	private static HashMap cache = new PresetColorMap();

	public static String parsePresetColor(XmlNode paramXmlNode) {
		if (paramXmlNode == null)
			return null;
		// The cast requires a preset color node. A value missing from the preset table leaves no
		// table entry, and any parse or transform failure returns null through the catch.
		PresetColorNode localPresetColorNode = (PresetColorNode) paramXmlNode;
		String str1 = localPresetColorNode.getAttribute("val");
		String str2 = localPresetColorNode.getAttribute("");
		String str3 = "";
		if (str1 != null) {
			str3 = (String) cache.get(str1);
			if (str3 == null)
				str3 = "";
		} else if (str2 != null)
			str3 = "" + str2;
		try {
			int i = applyTransforms(Color.parseColor(str3), paramXmlNode);
			return formatColor(i);
		} catch (Exception localException) {
		}
		return null;
	}

	/**
	 * Resolves a scheme color in two steps. The name is first mapped through the color map, when
	 * one is given, and then looked up in the theme. The first color child of that theme entry is
	 * converted, and this node's own transforms are applied on top. Returns null when val, the
	 * theme or the theme entry is missing.
	 */
	public static String parseSchemeColor(XmlNode paramXmlNode, ColorMap paramColorOverrides, XmlNode paramXmlNode2, Theme paramTheme) {
		if (paramXmlNode == null)
			return null;
		SchemeColorNode localSchemeColorNode = (SchemeColorNode) paramXmlNode;
		String str = localSchemeColorNode.getAttribute("val");
		if (str == null)
			return null;
		if (str.equalsIgnoreCase("")) {
			str = parseFirstColor(paramXmlNode2, paramColorOverrides, paramXmlNode2, paramTheme);
			if (str != null) {
				int i = applyTransforms(Color.parseColor(str), paramXmlNode);
				return formatColor(i);
			}
			return null;
		}
		// A name that the color map does not remap is kept as it is, so a theme color name used
		// directly still resolves.
		String localObject = paramColorOverrides != null ? paramColorOverrides.lookup(str) : str;
		if (localObject != null)
			str = localObject;
		if ((str == null) || (paramTheme == null))
			return null;
		XmlNode localXmlNode = paramTheme.getColor(str);
		if (localXmlNode == null)
			return null;
		// The theme entry is parsed with the same color map. If the entry itself holds a scheme
		// color, parseSchemeColor runs again for it.
		String str2 = parseFirstColor(localXmlNode, paramColorOverrides, paramXmlNode2, paramTheme);
		try {
			int j = applyTransforms(Color.parseColor(str2), paramXmlNode);
			return formatColor(j);
		} catch (Exception localException) {
		}
		return null;
	}

	/**
	 * Reads val as a name in the table from getColorMap. A name that is not in the table gives
	 * null, as does a failure while applying transforms.
	 */
	public static String parseSystemColor(XmlNode paramXmlNode) {
		if (paramXmlNode == null)
			return null;
		String str1 = paramXmlNode.getAttribute("val");
		try {
			if (str1 == null)
				return null;
			if (getColorMap().containsKey(str1)) {
				int i = ((Integer) getColorMap().get(str1)).intValue();
				i = applyTransforms(i, paramXmlNode);
				return formatColor(i);
			}
		} catch (Exception localException) {
		}
		return null;
	}

	/**
	 * Dispatches on the node's own tag name rather than its children: schemeClr goes to scheme
	 * lookup and prst to the named-color table. An unmatched tag, or a null node, gives null.
	 * buildBlipFill uses this for duotone colors, which are direct color nodes.
	 */
	public static String parseColor(XmlNode paramXmlNode1, ColorMap paramColorOverrides, XmlNode paramXmlNode2, Theme paramTheme) {
		Object localObject = null;
		if (paramXmlNode1 != null)
			if (paramXmlNode1.name.equalsIgnoreCase("")) {
				localObject = rgbToHex(paramXmlNode1);
			} else if (paramXmlNode1.name.equalsIgnoreCase("")) {
				localObject = srgbToHex(paramXmlNode1);
			} else if (paramXmlNode1.name.equalsIgnoreCase("")) {
				localObject = hslToHex(paramXmlNode1);
			} else if (paramXmlNode1.name.equalsIgnoreCase("")) {
				localObject = parsePresetColor(paramXmlNode1);
			} else if (paramXmlNode1.name.equalsIgnoreCase("schemeClr")) {
				localObject = parseSchemeColor(paramXmlNode1, paramColorOverrides, paramXmlNode2, paramTheme);
			} else if ((paramXmlNode1.name.equalsIgnoreCase("")) || (paramXmlNode1.name.equalsIgnoreCase("prst"))) {
				localObject = parseSystemColor(paramXmlNode1);
			} else {
				localObject = null;
			}
		return (String) localObject;
	}

	/**
	 * Looks at the children of the given node in a fixed order and converts only the first one
	 * present; schemeClr is checked before prst. Fill, gradient stop, run property and theme entry
	 * nodes all hold their color as a child, which is why most callers use this method instead of
	 * parseColor.
	 */
	public static String parseFirstColor(XmlNode paramXmlNode, ColorMap paramColorOverrides, XmlNode paramXmlNode2, Theme paramTheme) {
		if (paramXmlNode == null)
			return null;
		Object localObject = paramXmlNode.getChild("");
		String str;
		if (localObject != null) {
			str = rgbToHex((XmlNode) localObject);
		} else if ((localObject = paramXmlNode.getChild("")) != null) {
			str = srgbToHex((XmlNode) localObject);
		} else if ((localObject = paramXmlNode.getChild("")) != null) {
			str = hslToHex((XmlNode) localObject);
		} else if ((localObject = paramXmlNode.getChild("")) != null) {
			str = parsePresetColor((XmlNode) localObject);
		} else if ((localObject = paramXmlNode.getChild("schemeClr")) != null) {
			str = parseSchemeColor((XmlNode) localObject, paramColorOverrides, paramXmlNode2, paramTheme);
		} else if ((localObject = paramXmlNode.getChild("prst")) != null) {
			str = parseSystemColor((XmlNode) localObject);
		} else if ((localObject = paramXmlNode.getChild("")) != null) {
			str = parseSystemColor((XmlNode) localObject);
		} else
			str = null;
		return str;
	}

	/**
	 * Reads transform children under the keys 0, 1, 2 and so on until one is missing, so the
	 * transforms apply in document order. Each value is parsed as an integer, or -1 when it is
	 * absent or invalid, and given to ColorConverter. Tags it does not recognise are skipped. The
	 * node must not be null. When it has no children, the color is returned unchanged.
	 */
	public static int applyTransforms(int paramInt, XmlNode paramXmlNode) {
		if (paramXmlNode.children != null) {
			ColorConverter localColorConverter = new ColorConverter(paramInt);
			int i = 0;
			while (true) {
				XmlNode localXmlNode = paramXmlNode.getChild("" + i++);
				if (localXmlNode == null)
					break;
				String str1 = localXmlNode.name;
				int j = -1;
				try {
					j = Integer.parseInt(localXmlNode.value);
				} catch (Exception localException) {
				}
				// tint, shade and alpha map to screenBrightness, multiplyBrightness and
				// multiplyAlpha of the converter, each fed the parsed value.
				if (str1.equals("tint")) {
					localColorConverter.screenBrightness(j);
				} else if (str1.equals("shade")) {
					localColorConverter.multiplyBrightness(j);
				} else if (str1.equals("alpha")) {
					localColorConverter.multiplyAlpha(j);
				} else if (str1.equals("")) {
					localColorConverter.scaleLightness(j);
				} else if (str1.equals("")) {
					localColorConverter.addLightness(j);
				} else if (str1.equals("")) {
					localColorConverter.scaleSaturation(j);
				} else if (str1.equals("")) {
					localColorConverter.addSaturation(j);
				} else if (str1.equals("")) {
					localColorConverter.scaleHue(j);
				} else if (str1.equals("")) {
					localColorConverter.addHue(j);
				}
			}
			paramInt = localColorConverter.getColor();
		}
		return paramInt;
	}

	public static String formatColor(int paramInt) {
		return String.format("", new Object[] { Integer.valueOf(paramInt & ~0) });
	}

	/**
	 * Divides by 60000 to get degrees; for example, 5400000 gives 90. Null or non-numeric input
	 * gives 0.
	 */
	public float parseAngle(String paramString) {
		float localObject = 0.0F;
		if (paramString != null)
			try {
				localObject = Float.valueOf(paramString).floatValue() / 60000.0F;
			} catch (NumberFormatException localNumberFormatException) {
			}
		return localObject;
	}

	/**
	 * Builds three cumulative color maps: master only; master plus the layout override; master
	 * plus the layout override plus the slide override. Later putAll calls replace earlier keys.
	 * For example, if the master maps bg1 to lt1 and the layout maps bg1 to dk1, the layout and
	 * slide maps both hold dk1. If the layout or master is missing, the method returns early and
	 * any maps from an earlier slide stay on the context.
	 */
	private void applyStyleFills(ShapeContext paramShapeContext) {
		if (paramShapeContext == null)
			return;
		String str = paramShapeContext.getSlideLayoutKey();
		LayoutSlide localLayoutPart = document.getSldLayout(str);
		TextFrame localTextFrame = document.getSldMaster(str);
		if ((localTextFrame == null) || (localLayoutPart == null))
			return;
		ColorMap localColorOverrides1 = new ColorMap();
		ColorMap localColorOverrides2 = new ColorMap();
		ColorMap localColorOverrides3 = new ColorMap();
		ColorMap localColorOverrides4 = localTextFrame.getColorMap();
		if (localColorOverrides4 != null) {
			localColorOverrides1.putAll(localColorOverrides4);
			localColorOverrides2.putAll(localColorOverrides4);
			localColorOverrides3.putAll(localColorOverrides4);
		}
		// The master-only map is stored before the later levels are added, so master backgrounds
		// and master shapes see only the master's mapping.
		paramShapeContext.setMasterColorMapping(localColorOverrides1);
		localColorOverrides4 = localLayoutPart.getColorMapOverride();
		if (localColorOverrides4 != null) {
			localColorOverrides2.putAll(localColorOverrides4);
			localColorOverrides3.putAll(localColorOverrides4);
		}
		paramShapeContext.setLayoutColorMapping(localColorOverrides2);
		localColorOverrides4 = paramShapeContext.getColorMapOverride();
		if (localColorOverrides4 != null)
			localColorOverrides3.putAll(localColorOverrides4);
		paramShapeContext.setColorMapping(localColorOverrides3);
	}

	/**
	 * Finds a table style for the table properties. When getTypeface gives null, the node's own
	 * getFontDef result is returned. Otherwise the id is looked up in the document's table style
	 * list, and if that fails, the default list is tried. When the default list is not loaded yet,
	 * host.ensureReady is called once before the second attempt.
	 */
	private TableStyleNode resolveFont(TablePropertiesNode paramFontRef) {
		if (paramFontRef == null)
			return null;
		String str = paramFontRef.getTypeface();
		if (str == null)
			return paramFontRef.getFontDef();
		Object localObject = document.getTableStyles();
		TableStyleNode localFontDef = null;
		if (localObject != null)
			localFontDef = (TableStyleNode) ((TableStyleList) localObject).getFont(str);
		if (localFontDef == null) {
			localObject = document.getDefaultTableStyles();
			if (localObject == null) {
				host.ensureReady();
				localObject = document.getDefaultTableStyles();
			}
			if (localObject != null)
				localFontDef = (TableStyleNode) ((TableStyleList) localObject).getFont("");
		}
		return localFontDef;
	}

	/**
	 * Returns the shape's fill style reference, which callers pass along as the extra color node
	 * when converting a theme fill.
	 */
	private static XmlNode getFillNode(ShapeNode paramShapeNode) {
		return paramShapeNode == null ? null : paramShapeNode.getFillRef();
	}

	/**
	 * Same as the ShapeNode overload, but for a connection shape.
	 */
	private static XmlNode getFillNode(ConnectorShape paramConnectorShape) {
		return paramConnectorShape == null ? null : paramConnectorShape.getFillRef();
	}

	/**
	 * Returns the shape's line style reference, which is passed as the extra color node when a
	 * theme line style is converted to a stroke.
	 */
	private static XmlNode getOutlineNode(ShapeNode paramShapeNode) {
		return paramShapeNode == null ? null : paramShapeNode.getLineRef();
	}

	/**
	 * Same as the ShapeNode overload, but for a connection shape.
	 */
	private static XmlNode getOutlineNode(ConnectorShape paramConnectorShape) {
		return paramConnectorShape == null ? null : paramConnectorShape.getLineRef();
	}

	/**
	 * Looks up the theme line style at the index of the shape's line reference. Returns null when
	 * the shape, the reference or the theme is missing.
	 */
	private static LineModel resolveFillFromRef(ShapeNode paramShapeNode, Theme paramTheme) {
		if (paramShapeNode == null)
			return null;
		StyleRef localStyleRef = paramShapeNode.getLineRef();
		if (localStyleRef == null)
			return null;
		int i = localStyleRef.getIndex();
		if (paramTheme == null)
			return null;
		return paramTheme.getLineStyle(i);
	}

	/**
	 * Same lookup for a connection shape's line reference.
	 */
	private static LineModel resolveFillFromRef(ConnectorShape paramConnectorShape, Theme paramTheme) {
		if (paramConnectorShape == null)
			return null;
		StyleRef localStyleRef = paramConnectorShape.getLineRef();
		if (localStyleRef == null)
			return null;
		int i = localStyleRef.getIndex();
		if (paramTheme == null)
			return null;
		return paramTheme.getLineStyle(i);
	}

	/**
	 * Theme fill style at the index of the connector's fill reference, read from the current
	 * document theme; null when the connector, its reference or the theme is missing.
	 */
	private XmlNode resolveNodeRef(ConnectorShape paramConnectorShape) {
		if (paramConnectorShape == null)
			return null;
		StyleRef localStyleRef = paramConnectorShape.getFillRef();
		if (localStyleRef == null)
			return null;
		int i = localStyleRef.getIndex();
		Theme localTheme = document.getTheme();
		if (localTheme == null)
			return null;
		return localTheme.getFillStyle(i);
	}

	/**
	 * Theme fill style at the index of the shape's fill reference, using the theme passed in; null
	 * when the shape, its reference or the theme is missing.
	 */
	private static XmlNode getThemeFill(ShapeNode paramShapeNode, Theme paramTheme) {
		if (paramShapeNode == null)
			return null;
		StyleRef localStyleRef = paramShapeNode.getFillRef();
		if (localStyleRef == null)
			return null;
		int i = localStyleRef.getIndex();
		if (paramTheme == null)
			return null;
		return paramTheme.getFillStyle(i);
	}

	/**
	 * Combines two line models. When either is null, the other is returned as it is. Otherwise a
	 * fresh model receives the first and then the second through append, so neither input object
	 * becomes the result.
	 */
	private static LineModel mergeColors(LineModel paramLineModel1, LineModel paramLineModel2) {
		if (paramLineModel1 == null)
			return paramLineModel2;
		LineModel localLineModel;
		if (paramLineModel2 == null) {
			localLineModel = paramLineModel1;
		} else {
			localLineModel = new LineModel();
			localLineModel.append(paramLineModel1);
			localLineModel.append(paramLineModel2);
		}
		return localLineModel;
	}

	/**
	 * Finds a font reference on the shape. If there is none, it looks on the matching layout
	 * placeholder, and only when that placeholder exists, on the master placeholder. The
	 * reference's first color child is resolved with the slide color map and the document theme.
	 * convertSp and buildShape pass the result to parseTextBody, where it overrides the paragraph
	 * text color.
	 */
	private String resolveColorValue(ShapeContext paramShapeContext, ShapeNode paramShapeNode) {
		if ((paramShapeNode == null) || (paramShapeContext == null))
			return null;
		String str1 = paramShapeNode.getPlaceholderType();
		String str2 = paramShapeNode.getPlaceholderIndex();
		XmlNode localXmlNode1;
		XmlNode localXmlNode2;
		if ((str1 == null) && (str2 == null)) {
			localXmlNode1 = null;
			localXmlNode2 = null;
		} else {
			String str3 = paramShapeContext.getSlideLayoutKey();
			LayoutSlide localLayoutPart = document.getSldLayout(str3);
			if (localLayoutPart != null) {
				// Placeholder lookup tries the index first, together with the type, and then the
				// type alone. computeBounds, convertConnector and the findColorNode and
				// findPropertyNode pair use the same order.
				localXmlNode1 = str2 == null ? null : localLayoutPart.findShapeByPlaceholder(str2, str1);
				if ((str1 != null) && (localXmlNode1 == null))
					localXmlNode1 = localLayoutPart.findShape(str1);
			} else {
				localXmlNode1 = null;
			}
			TextFrame localTextFrame = document.getSldMaster(str3);
			if (localTextFrame != null) {
				localXmlNode2 = str2 == null ? null : localTextFrame.findShapeByPlaceholder(str2, str1);
				if ((str1 != null) && (localXmlNode2 == null))
					localXmlNode2 = localTextFrame.findShape(str1);
			} else {
				localXmlNode2 = null;
			}
		}
		ShapeNode localShapeNode1 = null;
		if (localXmlNode1 != null)
			localShapeNode1 = (ShapeNode) localXmlNode1;
		ShapeNode localShapeNode2 = null;
		if (localXmlNode2 != null)
			localShapeNode2 = (ShapeNode) localXmlNode2;
		StyleRef localStyleRef = paramShapeNode.getFontRef();
		if ((localStyleRef == null) && (localShapeNode1 != null)) {
			localStyleRef = localShapeNode1.getFontRef();
			if ((localStyleRef == null) && (localShapeNode2 != null))
				localStyleRef = localShapeNode2.getFontRef();
		}
		String str4 = null;
		if (localStyleRef != null)
			str4 = parseFirstColor(localStyleRef, paramShapeContext.getColorMapping(), null, document.getTheme());
		return str4;
	}

	private float parseScaled(String paramString) {
		// Converts an EMU string through Units; used for text insets, paragraph margins, indents
		// and tab sizes.
		return Units.parseEmuToPixels(paramString);
	}

	private TextFrame getStyle(ShapeContext paramShapeContext) {
		String str = paramShapeContext.getSlideLayoutKey();
		return document.getSldMaster(str);
	}

	/**
	 * Finds the master placeholder for a shape. paramString1 is the placeholder index and
	 * paramString2 its type. It returns null when both are null, when the master is missing, or
	 * when neither lookup matches.
	 */
	private ShapeNode findPropertyNode(ShapeContext paramShapeContext, String paramString1, String paramString2) {
		if ((paramString1 == null) && (paramString2 == null))
			return null;
		String str = paramShapeContext.getSlideLayoutKey();
		TextFrame localTextFrame = document.getSldMaster(str);
		XmlNode localXmlNode = null;
		if (localTextFrame != null) {
			localXmlNode = paramString1 == null ? null : localTextFrame.findShapeByPlaceholder(paramString1, paramString2);
			if ((paramString2 != null) && (localXmlNode == null))
				localXmlNode = localTextFrame.findShape(paramString2);
		}
		if (localXmlNode != null)
			return (ShapeNode) localXmlNode;
		return null;
	}

	/**
	 * Layout counterpart of findPropertyNode, with the same argument meaning and the same
	 * index-then-type lookup order.
	 */
	private ShapeNode findColorNode(ShapeContext paramShapeContext, String paramString1, String paramString2) {
		if ((paramString1 == null) && (paramString2 == null))
			return null;
		String str = paramShapeContext.getSlideLayoutKey();
		LayoutSlide localLayoutPart = document.getSldLayout(str);
		XmlNode localXmlNode = null;
		if (localLayoutPart != null) {
			localXmlNode = paramString1 == null ? null : localLayoutPart.findShapeByPlaceholder(paramString1, paramString2);
			if ((paramString2 != null) && (localXmlNode == null))
				localXmlNode = localLayoutPart.findShape(paramString2);
		}
		if (localXmlNode != null)
			return (ShapeNode) localXmlNode;
		return null;
	}

	/**
	 * An amount string becomes a relative value: for example, 150000 gives 150000 / 1000 × 0.01 =
	 * 1.5. When there is no amount, a length string is converted through Units as an absolute
	 * value. An unparseable amount leaves the FloatValue at its defaults, and a null spec also
	 * returns a default FloatValue instead of null.
	 */
	private FloatValue convertFillSpec(FillSpec paramFillSpec) {
		FloatValue localFloatValue = new FloatValue();
		if (paramFillSpec != null) {
			String str1 = paramFillSpec.getAmount();
			String str2 = paramFillSpec.getLength();
			if (str1 != null) {
				try {
					localFloatValue.setValue((float) Long.parseLong(str1) / 1000.0F * 0.01F);
					localFloatValue.relative = true;
				} catch (Exception localException) {
				}
			} else if (str2 != null) {
				localFloatValue.setValueDirect(Units.parsePointsToPixels(str2));
				localFloatValue.relative = false;
			}
		}
		return localFloatValue;
	}

	private String formatAutoNumber(String paramString, long paramLong) {
		String str1 = "";
		String str2 = "";
		if ((paramString.contains("alphaLc")) || (paramString.contains("romanLc")))
			str1 = "";
		else if ((paramString.contains("alphaUc")) || (paramString.contains("romanUc")))
			str1 = "";
		if (paramString.contains("ParenR"))
			str2 = "";
		else if (paramString.contains("ParenBoth"))
			str2 = "";
		String str3 = "" + paramLong;
		long l1;
		long l2;
		if (str1.equalsIgnoreCase("alphaLc")) {
			l1 = paramLong / 26L;
			l2 = paramLong % 26L;
			str3 = "" + (char) (int) (l2 + 97L - 1L);
			while (l1 > 0L) {
				l1 /= 26L;
				l2 = l1 % 26L;
				str3 = (char) (int) (l2 + 97L - 1L) + str3;
			}
		} else if (str1.equalsIgnoreCase("alphaUc")) {
			l1 = paramLong / 26L;
			l2 = paramLong % 26L;
			str3 = "" + (char) (int) (l2 + 65L - 1L);
			while (l1 > 0L) {
				l1 /= 26L;
				l2 = l1 % 26L;
				str3 = (char) (int) (l2 + 97L - 1L) + str3;
			}
		}
		if (str2.equalsIgnoreCase("period"))
			str3 = str3 + ".";
		else if (str2.equalsIgnoreCase("ParenR"))
			str3 = str3 + ")";
		else if (str2.equalsIgnoreCase("ParenBoth"))
			str3 = "" + str3 + ")";
		return str3;
	}

	/**
	 * Static form of parseAngle: the value is divided by 60000, so 2700000 gives 45. Null or
	 * invalid input gives 0.
	 */
	public static float parseRotation(String paramString) {
		if (paramString != null)
			try {
				return Float.valueOf(paramString).floatValue() / 60000.0F;
			} catch (NumberFormatException localNumberFormatException) {
			}
		return 0.0F;
	}

	/**
	 * Divides by 1000 and then by 100, so 50000 gives 0.5 and 100000 gives 1. buildGradientFill
	 * uses it for stop positions.
	 */
	private static float parsePercent(String paramString) {
		if (paramString != null)
			try {
				return Float.valueOf(paramString).floatValue() / 1000.0F / 100.0F;
			} catch (NumberFormatException localNumberFormatException) {
			}
		return 0.0F;
	}

	/**
	 * Divides by 60000 and rounds to the nearest whole number. For example, 5430000 gives 90.5,
	 * which Math.round makes 91, so arc angles lose any fraction.
	 */
	private static long roundAngle(double paramDouble) {
		return Math.round(paramDouble / 60000.0D);
	}

	/**
	 * toPoints and emuToPoints both use the double overload in Units, and toLength uses the long
	 * overload. The converted values feed transforms, path coordinates and line widths.
	 */
	private static float toPoints(double paramDouble) {
		return Units.emuDoubleToPixels(paramDouble);
	}

	public static float emuToPoints(double paramDouble) {
		return Units.emuDoubleToPixels(paramDouble);
	}

	private static float toLength(long paramLong) {
		return Units.emuToPixels(paramLong);
	}

	/**
	 * Returns the background's index reference, which is used as the extra color node for a
	 * theme-referenced background. It is null when there is no reference; the result of the
	 * getShape call is discarded.
	 */
	private XmlNode getFillOf(Background paramShapeRef) {
		Object localObject = null;
		if (paramShapeRef != null) {
			BackgroundReferenceNode localIndexRef = paramShapeRef.getIndexRef();
			paramShapeRef.getShape();
			if (localIndexRef != null)
				localObject = localIndexRef;
		}
		return (XmlNode) localObject;
	}

	/**
	 * A background reference takes precedence over inline properties. The reference index selects
	 * a theme fill style; otherwise the node from the properties' getOutline is used as the fill.
	 * Returns null when neither exists, or when the reference is present but the theme is missing.
	 */
	private XmlNode getColorOf(Background paramShapeRef) {
		if (paramShapeRef == null)
			return null;
		XmlNode localXmlNode = null;
		BackgroundReferenceNode localIndexRef = paramShapeRef.getIndexRef();
		BackgroundPropertiesNode localFillSpec = paramShapeRef.getShape();
		if (localIndexRef != null) {
			int i = localIndexRef.getIndex();
			Theme localTheme = document.getTheme();
			if (localTheme != null)
				localXmlNode = localTheme.getFillStyle(i);
		} else if (localFillSpec != null)
			localXmlNode = localFillSpec.getOutline();
		return localXmlNode;
	}

	/**
	 * Angle in radians of the vector from the first point to the second, in the range from -pi to
	 * pi. For example, from (0, 0) to (0, 1) gives pi/2.
	 */
	private static double angleBetween(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4) {
		return Math.atan2(paramDouble4 - paramDouble2, paramDouble3 - paramDouble1);
	}

	/**
	 * Slide rectangle at the origin with the presentation's width and height. A missing size node
	 * gives an empty rectangle, and a missing attribute gives 0 for that side; either makes
	 * buildSlide return null. A non-numeric size throws.
	 */
	private RectF getBounds(ShapeContext paramShapeContext) {
		RectF localRectF = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		XmlNode localXmlNode = document.getPresentationDefaults();
		if (localXmlNode != null) {
			SlideSizeNode localSlideSize = (SlideSizeNode) localXmlNode;
			String localRectF2 = localSlideSize.getWidth();
			String str2 = localSlideSize.getHeight();
			float f;
			float f2;
			if (localRectF2 != null)
				f = toLength(Long.parseLong(localRectF2));
			else
				f = 0.0F;
			if (str2 != null)
				f2 = toLength(Long.parseLong(str2));
			else
				f2 = 0.0F;
			localRectF.set(0.0F, 0.0F, f, f2);
		}
		return localRectF;
	}

	/**
	 * Divides by 100000, so 25000 gives 0.25. Null or invalid input gives 0.
	 */
	private static float parseFraction(String paramString) {
		float f = 0.0F;
		if (paramString != null)
			try {
				f = Float.parseFloat(paramString) / 100000.0F;
			} catch (Exception localException) {
			}
		return f;
	}

	/**
	 * Converts an EMU string through Units, or returns the given default when the string is
	 * missing or unusable.
	 */
	private static float parseDimension(String paramString, float paramFloat) {
		return Units.parseEmuOrDefault(paramString, paramFloat);
	}

	/**
	 * Divides by 100000 like parseFraction, but returns the given default instead of 0 for null or
	 * invalid input. For example, a missing scale with default 1 stays 1.
	 */
	private static float parseFractionOr(String paramString, float paramFloat) {
		float localObject = paramFloat;
		if (paramString != null)
			try {
				localObject = Float.parseFloat(paramString) / 100000.0F;
			} catch (Exception localException) {
			}
		return localObject;
	}

	/**
	 * Rounds the converted value to a whole number, so even a fractional result such as 9.6
	 * becomes 10. Table widths, heights and cell margins all come through here.
	 */
	private static float parseRoundedDimension(String paramString, float paramFloat) {
		return Math.round(Units.parseEmuOrDefault(paramString, paramFloat));
	}

	private static Shader.TileMode parseTileMode(String paramString) {
		// Starts from REPEAT; a null flip or none keeps it.
		Shader.TileMode localObject = Shader.TileMode.REPEAT;
		if ((paramString == null) || (paramString.equalsIgnoreCase("none")))
			;
		else if (paramString.equalsIgnoreCase("")) {
			localObject = Shader.TileMode.MIRROR;
		} else if ((!paramString.equalsIgnoreCase("")) && (paramString.equalsIgnoreCase(""))) {
			localObject = Shader.TileMode.MIRROR;
		}
		return localObject;
	}

	private static Shader.TileMode parseTileModeStrict(String paramString) {
		Shader.TileMode localObject = Shader.TileMode.REPEAT;
		if ((paramString == null) || (paramString.equalsIgnoreCase("none")) || (paramString.equalsIgnoreCase("")))
			;
		else if (paramString.equalsIgnoreCase("")) {
			localObject = Shader.TileMode.MIRROR;
		} else if (paramString.equalsIgnoreCase("")) {
			localObject = Shader.TileMode.MIRROR;
		}
		return localObject;
	}

// Turns the XML of transforms, text bodies, paragraphs and runs into layout and style objects.

    private static com.quaviza.shape.Transform parseFrame(Transform xfrm, TransformState parentScale) {
        // Scales offsets and extents by the parent group's scale while still in EMU, then converts
        // them through emuToPoints. All four of offX, offY, extCx and extCy must be present, or
        // null is returned. x and translateX receive the same value, as do y and translateY. For
        // example, offX 914400 with a parent scaleX of 0.5 converts 457200.
        com.quaviza.shape.Transform transform = null;
        if (xfrm != null) {
            String offX = xfrm.getOffX();
            String offY = xfrm.getOffY();
            String extX = xfrm.getExtCx();
            String extY = xfrm.getExtCy();
            boolean flipH = xfrm.isFlipH();
            boolean flipV = xfrm.isFlipV();
            String rot = xfrm.getRot();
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
                transform = new com.quaviza.shape.Transform();
                transform.translateX = x;
                transform.x = x;
                transform.translateY = y;
                transform.y = y;
                transform.width = width;
                transform.height = height;
                transform.flipY = flipV;
                transform.flipX = flipH;
                transform.rotation = rotation;
            }
        }
        return transform;
    }

    /**
     * Works like parseFrame but also derives the child coordinate mapping of a group. Unlike
     * parseFrame, it converts to points first and then multiplies by the parent scale. The child
     * offsets become the pivot, and the child scale is the group's own extent divided by its child
     * extent. Returns null when the transform or any of its four main values is missing.
     */
    private com.quaviza.shape.Transform parseGroupTransform(Transform xfrm, TransformState parentScale) {
        com.quaviza.shape.Transform transform;
        if (xfrm == null) {
            transform = null;
        } else {
            float scaleX = 1.0F;
            float scaleY = 1.0F;
            if (parentScale != null) {
                scaleX = parentScale.scaleX;
                scaleY = parentScale.scaleY;
            }
            String offX = xfrm.getOffX();
            String offY = xfrm.getOffY();
            String extX = xfrm.getExtCx();
            String extY = xfrm.getExtCy();
            boolean flipH = xfrm.isFlipH();
            boolean flipV = xfrm.isFlipV();
            String rot = xfrm.getRot();
            // rotation is stored in 60000ths of a degree
            float rotation = rot != null ? Float.valueOf(rot).floatValue() / 60000.0F : 0.0F;
            if (extX != null && extY != null && offX != null && offY != null) {
                float x = toPoints(Double.parseDouble(offX));
                float y = toPoints(Double.parseDouble(offY));
                float width = toPoints(Double.parseDouble(extX));
                float height = toPoints(Double.parseDouble(extY));
                transform = new com.quaviza.shape.Transform();
                transform.x = transform.translateX = x * scaleX;
                transform.y = transform.translateY = y * scaleY;
                transform.width = width * scaleX;
                transform.height = height * scaleY;
                transform.flipY = flipV;
                transform.flipX = flipH;
                transform.rotation = rotation;
                String chOffX = xfrm.getChOffX();
                String chOffY = xfrm.getChOffY();
                String chExtX = xfrm.getChExtCx();
                String chExtY = xfrm.getChExtCy();
                if (chOffX != null) {
                    // Child offsets are stored as pivots in parent-scaled units; a child offset
                    // that converts to 100 under a parent scaleX of 2 gives pivotX 200.
                    transform.pivotX = scaleX * toPoints(Double.parseDouble(chOffX));
                }
                if (chOffY != null) {
                    transform.pivotY = scaleY * toPoints(Double.parseDouble(chOffY));
                }
                // child scale is the group extent over the child extent; tiny child extents are ignored
                if (chExtX != null) {
                    float childExtent = toPoints(Double.parseDouble(chExtX));
                    // The child scale divides the group's unscaled width by the child extent,
                    // because the parent scale is already applied to transform.width separately.
                    // For example, a width of 200 pt over a child extent of 100 pt gives
                    // scaleX 2. Child extents of 0.001 pt or less, or a zero group width,
                    // leave scaleX at its default.
                    if (childExtent != 0.0F && width != 0.0F && Math.abs(childExtent) > 0.001) {
                        transform.scaleX = width / childExtent;
                    }
                }
                if (chExtY != null) {
                    float childExtent = toPoints(Double.parseDouble(chExtY));
                    if (childExtent != 0.0F && height != 0.0F && Math.abs(childExtent) > 0.001) {
                        transform.scaleY = height / childExtent;
                    }
                }
            } else {
                transform = null;
            }
        }
        return transform;
    }

    /**
     * Fills the paragraph style's rotation, vertical anchor, insets, font scale and spacing
     * reduction from body properties. Each value is resolved in up to three levels: the text body
     * itself, then the layout placeholder (styleShape), then the master placeholder
     * (fallbackShape). At each level, only values that are still null are filled. The method does
     * nothing when elm is null.
     */
    private void applyTextStyle(ParagraphStyle slstyle, ShapeContext ctx, XmlNode elm, String stlname, String stlref) {
        if (elm != null) {
            ShapeNode styleShape = findColorNode(ctx, stlname, stlref);
            ShapeNode fallbackShape = findPropertyNode(ctx, stlname, stlref);
            XmlNode styleTxBody;
            BodyProperties styleBodyPr;
            // A placeholder without a text body contributes nothing, so its level is skipped for
            // every value.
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
                    // For example, a body that sets only fntScl keeps lnSpcRed null, even when the
                    // layout sets lnSpcRed.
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

            // A rotation left unset at every level becomes 0 through parseAngle.
            slstyle.rotation = parseAngle(rot);
            // Only t, b, ctr and just change the anchor; ctr and just both give the middle. Other
            // values, or none at all, keep the style's existing alignment.
            if (anchor != null) {
                if (anchor.equalsIgnoreCase("t")) {
                    slstyle.align = ParagraphStyle.ALIGN_TOP;
                } else if (anchor.equalsIgnoreCase("b")) {
                    slstyle.align = ParagraphStyle.ALIGN_BOTTOM;
                } else if (anchor.equalsIgnoreCase("ctr") || anchor.equalsIgnoreCase("just")) {
                    slstyle.align = ParagraphStyle.ALIGN_MIDDLE;
                }
            }
            // Insets left unset at every level get fixed defaults, 91440 for left and right and
            // 45720 for top and bottom, before parseScaled converts them.
            if (rIns == null) rIns = "91440";
            if (tIns == null) tIns = "45720";
            if (bIns == null) bIns = "45720";
            if (lIns == null) lIns = "91440";
            slstyle.paddingLeft = parseScaled(lIns);
            slstyle.paddingRight = parseScaled(rIns);
            slstyle.paddingTop = parseScaled(tIns);
            slstyle.paddingBottom = parseScaled(bIns);
            // fntScl is divided by 100000; for example, 62500 gives 0.625. A value that is not an
            // integer leaves 1.
            if (fntScl != null) {
                float f = 1.0f;
                try {
                    f = Integer.parseInt(fntScl) / 100000.0F;
                } catch (Exception e) {
                    // This is optional, so just ignore this error
                }
                slstyle.fontScale = f;
            }
            // lnSpcRed is divided by 100000 in the same way, and a value that does not parse
            // leaves 1.
            if (lnSpcRed != null) {
                float f = 1.0f;
                try {
                    f = Integer.parseInt(lnSpcRed) / 100000.0F;
                } catch (Exception e) {
                    // This is optional, so just ignore this error
                }
                slstyle.letterSpacing = f;
            }

            if (bodyPr != null) {
                String wrap = bodyPr.getWrap();
                if (wrap != null && wrap.equalsIgnoreCase("none")) {
                    slstyle.underlined = true;
                }
            }
        }
    }

    /**
     * Builds the text of one body. Applying the body style comes first. The static auto-number
     * counter is reset to 0 before the paragraphs, so numbering restarts in every text body. Only
     * p children become paragraphs, and null paragraph results are dropped. Returns null for a
     * missing body or one without children.
     */
    private TextParagraph parseTextBody(ShapeContext ctx, TextBody txb, String stlname, String stlref, String stlsrc) {
        TextParagraph text = null;
        if (txb != null && txb.childList != null) {
            text = new TextParagraph();
            applyTextStyle(text.style, ctx, txb, stlname, stlref);
            autoNumberIndex = 0L;
            for (XmlNode inext : (List<XmlNode>) txb.childList) {
                if (inext != null && inext.name.equalsIgnoreCase("p")) {
                    // stlname carries the placeholder index, stlref its type, and stlsrc the color
                    // from the shape's font reference. All three are passed down to each
                    // paragraph's style.
                    PageTextLayout ll = parseParagraph(ctx, txb, (Paragraph) inext, stlname, stlref, stlsrc);
                    if (ll != null) text.addRun(ll);
                }
            }
        }

        return text;
    }

    /**
     * Starts from a copy of the paragraph's run style and then applies the run's own properties
     * with the slide color map. setText is called for each t child in order. Returns null for a
     * missing run or one without children.
     */
    private TextRun parseRun(RunStyle plstyle, ShapeContext ctx, RunNode rxn) {
        TextRun txt = null;
        if (rxn != null && rxn.childList != null) {
            txt = new TextRun();
            txt.copyStyle(plstyle);

            XmlNode rperp = rxn.getRunProperties();
            if (rperp != null) applyRunProperties(txt.font, (RunProperties) rperp, ctx.getColorMapping());
            for (XmlNode inext : (List<XmlNode>) rxn.childList) {
                if (inext != null && inext.name.equalsIgnoreCase("t") && inext.value != null) {
                    txt.setText(inext.value);
                }
            }
        }

        return txt;
    }

    /**
     * Only attributes that are present change the style. bold and italic treat 1 or true as on and
     * any other value as off. Underline is on unless it is none, and strike is on unless it is
     * noStrike. The size is converted through Units.parseLength.
     */
    private void applyRunProperties(RunStyle plstyle, RunProperties rperp, ColorMap cmap) {
        String fntSize = rperp.getSize();
        String uline = rperp.getUnderline();
        String ital = rperp.getItalic();
        String bold = rperp.getBold();
        String stroke = rperp.getStrike();

        if (bold != null) {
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
            plstyle.size = Units.parseLength(fntSize);
        }

        if (uline != null) {
            if (uline.equalsIgnoreCase("none")) {
                plstyle.underline = false;
            } else {
                plstyle.underline = true;
            }
        }
        if (stroke != null) {
            if (stroke.equalsIgnoreCase("noStrike")) {
                plstyle.strikethrough = false;
            } else {
                plstyle.strikethrough = true;
            }
        }

        XmlNode cr = rperp.getColorNode();
        // A color child that parses sets a flat color. Only when none parses is the fill node
        // turned into a shader, so a solid color wins over a gradient fill.
        String color = parseFirstColor(cr, cmap, null, document.getTheme());
        if (color != null) {
            plstyle.color = Color.parseColor(color);
        } else {
            XmlNode fill = rperp.getFillNode();
            Effect fg = convertFill(fill, cmap, null, this.document.getTheme(), resources);
            if (fg != null) plstyle.shader = fg;
        }
        // A click hyperlink takes the theme's hlink color as its link color; when there is no
        // theme, the link color stays unchanged.
        if (rperp.getHyperlinkClick() != null) {
            Theme theme = this.document.getTheme();
            if (theme != null) {
                color = parseFirstColor(theme.getColor("hlink"), cmap, null, theme);
            } else {
                color = null;
            }
            if (color != null) {
                plstyle.linkColor = Color.parseColor(color);
            }
        }

        XmlNode osrObj = rperp.getHyperlinks();
        if (osrObj != null && osrObj.childList != null) {
            // Each child of the hyperlink list must be an ExternalLink. Its target, name, type,
            // flags and count are copied into a new HyperlinkInfo, so the run does not hold the
            // parsed node.
            ListIterator iter = osrObj.childList.listIterator();
            while (iter.hasNext()) {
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

    /**
     * Builds one paragraph layout. A paragraph with no children is styled with linked set to true,
     * which tells buildTextStyle not to build a bullet, so empty paragraphs show no marker and do
     * not advance numbering. r, br and fld children become runs; all other children, such as pPr,
     * are skipped here.
     */
    private PageTextLayout parseParagraph(ShapeContext ctx, TextBody txb, Paragraph pphx, String stlname, String stlref, String stlsrc) {
        PageTextLayout pl = null;
        if (pphx != null) {
            pl = new PageTextLayout(resources);
            boolean linked = false;
            if (pphx.childList == null) {
                linked = true;
            }
            RunStyle plstyle = buildTextStyle(pl.style, ctx, txb, pphx,
                    stlname, stlref, stlsrc, linked);
            if (pphx.childList != null) {
                // The end-of-paragraph run size sets the paragraph font size, which is the size an
                // empty line keeps.
                XmlNode prp = pphx.getChild("endParaRPr");
                if (prp != null) {
                    RunProperties px = (RunProperties) prp;
                    String fntSize = px.getSize();
                    if (fntSize != null) {
                        pl.style.font.size = Units.parseLength(fntSize);
                    }
                }
                for (XmlNode jnode : (List<XmlNode>) pphx.childList) {
                    if (jnode != null && jnode.name != null) {
                        if (jnode.name.equalsIgnoreCase("r")) {
                            TextRun txt = parseRun(plstyle, ctx, (RunNode) jnode);
                            if (txt != null) pl.addRun(txt);
                        } else if (jnode.name.equalsIgnoreCase("br")) {
                            // A line break becomes a newline run carrying the paragraph run style,
                            // so it takes the height of the surrounding text.
                            TextRun txt = new TextRun();
                            txt.copyStyle(plstyle);
                            txt.lineBreak = true;
                            txt.setText("\n");
                            // The break's own size overrides only that newline run's font size.
                            RunProperties rprx = (RunProperties) jnode.getChild("rPr");
                            if (rprx != null) {
                                String fntSize = rprx.getSize();
                                if (fntSize != null) {
                                    txt.font.size = Units.parseLength(fntSize);
                                }
                            }
                            pl.addRun(txt);
                        } else if (jnode.name.equalsIgnoreCase("fld")) {
                            TextRun txt = parseField(plstyle, ctx, (com.quaviza.g.drawing.TextRun) jnode);
                            if (txt != null) pl.addRun(txt);
                        }
                    }
                }
            }
        }

        return pl;
    }

    /**
     * Builds a field run from the paragraph style and its own run properties. A slidenum field
     * shows the context's slide index as decimal text; any other field keeps the text stored in
     * the node.
     */
    private TextRun parseField(RunStyle plstyle, ShapeContext ctx, com.quaviza.g.drawing.TextRun frn) {
        TextRun txt = null;
        if (frn != null && frn.childList != null) {
            txt = new TextRun();
            txt.copyStyle(plstyle);

            XmlNode rperp = frn.getChild("rPr");
            if (rperp != null)
                applyRunProperties(txt.font, (RunProperties) rperp, ctx.getColorMapping());
            String type = frn.getAttribute("type");
            if (type != null && type.equals("slidenum")) {
                int slideNumber = ctx.getSlideIndex();
                String slideno = String.valueOf(slideNumber);
                txt.setText(slideno);
            } else {
                txt.setText(frn.getText());
            }
        }

        return txt;
    }


// Builds text run, paragraph and bullet styles, and fills table grids and table cells.


	private RunStyle buildTextStyle(LayoutStyle layoutStyle, ShapeContext context, TextBody body, Paragraph paragraph, String shapeType, String placeholderType, String nodeName, boolean isModifier) {
		// Fills layoutStyle and returns the paragraph's base run style. Each property comes from
		// the first level that sets it: the paragraph's own pPr; the text body's list style; the
		// layout placeholder; the master placeholder; and finally the master text style for the
		// title, body or other kind, or the presentation's default level when no type is known.
		// Returns null when the context, body or paragraph is missing.
		RunStyle result = null;
		if (context != null && body != null && paragraph != null) {
			RunStyle runStyle = new RunStyle();
			String type;
			// shapeType carries the placeholder index here, so an index with no type is turned
			// into a type name; for example, 1 gives body.
			if (TextUtils.isEmpty(placeholderType)) {
				type = toPlaceholderType(shapeType);
			} else {
				type = placeholderType;
			}
			ShapeNode colorNode = findColorNode(context, shapeType, placeholderType);
			ShapeNode propertyNode = findPropertyNode(context, shapeType, placeholderType);
			TextFrame lastStyle = getStyle(context);
			int lvl = 1;
			// When a master placeholder is found, its own type replaces the derived one, even when
			// that type is null.
			if (propertyNode != null) {
				type = propertyNode.getPlaceholderType();
			}
			ParagraphProperties pPr = paragraph.getParagraphProperties();
			String bulletType = null;
			if (pPr != null) {
				bulletType = pPr.getAttribute("");
			}
			if (bulletType == null) {
				bulletType = "0";
			}

			try {
				// A level that is not a number falls back to 1.
				lvl = Integer.valueOf(bulletType) + 1;// zero-based level to one-based
			} catch (Exception e) {
				lvl = 1;
			}

			String level = "" + lvl;
			ParagraphProps defLevel = null;
			ParagraphProps overrideLevel = null;
			ParagraphProps masterLevel = null;
			ParagraphProps slideLevel = null;

			// Levels are looked up by the one-based string, so a stored level of 0 is looked up as
			// 1.
			overrideLevel = body.getLevel(level);
			if (colorNode != null) {
				slideLevel = colorNode.getLevel(level);
			}
			if (propertyNode != null) {
				masterLevel = propertyNode.getLevel(level);
			}

			// title and ctrTitle use the master's title styles, body and subTitle its body styles,
			// and every other type its other styles.
			if (type != null) {
				String styleType = "other";
				if (type.equalsIgnoreCase("title") || type.equalsIgnoreCase("ctrTitle")) {
					styleType = "title";
				} else if (type.equalsIgnoreCase("body") || type.equalsIgnoreCase("subTitle")) {
					styleType = "body";
				} else {
					styleType = "other";
				}
				if (lastStyle != null) {
					defLevel = lastStyle.findTextStyle(level, styleType);
				}
			} else if (defLevel == null) {
				SlideMaster master = document.getPresentation();
				if (master != null) {
					defLevel = master.getLevel(level);
				}
			}

			String algn = null;
			String marL = null;
			String indent = null;
			String lvl2 = null;
			String defTabSz = null;
			FillSpec solidFill = null;
			FillSpec gradFill = null;
			FillSpec noFill = null;
			XmlNode bulletNode = null;
			XmlNode color = null;
			XmlNode buFont = null;
			String spc = null;
			XmlNode fillNode = null;
			XmlNode effects = null;
			String sz = null;
			String b = null;
			String strike = null;
			String i = null;
			ParagraphProperties paraProp = paragraph.getParagraphProperties();
			if (paraProp != null) {
				algn = paraProp.getAlignment();
				marL = paraProp.getMarginLeft();
				indent = paraProp.getIndent();
				lvl2 = paraProp.getLevelAttribute();
				defTabSz = paraProp.getDefaultTabSize();
				solidFill = paraProp.getSolidFill();
				noFill = paraProp.getNoFill();
				gradFill = paraProp.getGradientFill();
				strike = paraProp.getStrike();
				// sz holds the underline attribute in every level below; it is later compared with
				// none.
				sz = paraProp.getUnderline();
				b = paraProp.getBold();
				i = paraProp.getItalic();
				spc = paraProp.getSpacing();
				fillNode = paraProp.getFillNode();
				effects = paraProp.getEffectNode();

				// The bullet node, bullet color and bullet font are taken together from the same
				// level.
				XmlNode buNode = paraProp.getBulletNode();
				if (buNode != null) {
					color = paraProp.getBulletColor();
					buFont = paraProp.getChild("buFont");
					bulletNode = buNode;
				}
			}

			// Values still unset are taken from the paragraph's list style, the placeholders and the master, in turn.
			if ((algn == null || spc == null || marL == null || indent == null || lvl2 == null || defTabSz == null || strike == null || sz == null || i == null || b == null || fillNode == null && effects == null || bulletNode == null || gradFill == null) && overrideLevel != null) {

				// A level is consulted only while some value is still missing, and each value
				// keeps the first non-null one found. The bullet node, its color and its font move
				// together, so a bullet from one level never takes its color or font from another.
				// Fill and effect count as missing only when both are null.
				String sz2 = overrideLevel.getUnderline();
				String algn2 = overrideLevel.getAlignment();
				String marL2 = overrideLevel.getMarginLeft();
				String indent2 = overrideLevel.getIndent();
				String lvl3 = overrideLevel.getLevelAttribute();
				String spc2 = overrideLevel.getSpacing();
				String defTabSz2 = overrideLevel.getDefaultTabSize();
				String strike2 = overrideLevel.getStrike();
				String b2 = overrideLevel.getBold();
				String i2 = overrideLevel.getItalic();
				XmlNode buNode = overrideLevel.getBulletNode();
				if (bulletNode == null) {
					color = overrideLevel.getBulletColor();
					buFont = overrideLevel.getChild("buFont");
					bulletNode = buNode;
				}
				if (solidFill == null) {
					solidFill = overrideLevel.getSolidFill();
				}
				if (noFill == null) {
					noFill = overrideLevel.getNoFill();
				}
				if (gradFill == null) {
					gradFill = overrideLevel.getGradientFill();
				}
				if (fillNode == null) {
					fillNode = overrideLevel.getFillNode();
				}
				if (effects == null) {
					effects = overrideLevel.getEffectNode();
				}

				if (algn == null) {
					algn = algn2;
				}
				if (marL == null) {
					marL = marL2;
				}
				if (indent == null) {
					indent = indent2;
				}
				if (lvl2 == null) {
					lvl2 = lvl3;
				}
				if (defTabSz == null) {
					defTabSz = defTabSz2;
				}
				if (spc == null) {
					spc = spc2;
				}

				if (strike == null) {
					strike = strike2;
				}
				if (sz == null) {
					sz = sz2;
				}
				if (b == null) {
					b = b2;
				}

				if (i == null) {
					i = i2;
				}
			}

			// Layout placeholder level. Unlike the other three tests, this one does not include
			// gradFill, so the layout is not consulted when gradFill is the only value still
			// unset.
			if ((algn == null || spc == null || marL == null || indent == null || lvl2 == null || defTabSz == null || strike == null || sz == null || i == null || b == null || fillNode == null && effects == null || bulletNode == null) && slideLevel != null) {

				String sz2 = slideLevel.getUnderline();

				String algn2 = slideLevel.getAlignment();
				String marL2 = slideLevel.getMarginLeft();
				String indent2 = slideLevel.getIndent();
				String lvl3 = slideLevel.getLevelAttribute();
				String spc2 = slideLevel.getSpacing();
				String defTabSz2 = slideLevel.getDefaultTabSize();
				String strike2 = slideLevel.getStrike();
				String b2 = slideLevel.getBold();
				String i2 = slideLevel.getItalic();
				XmlNode buNode = slideLevel.getBulletNode();
				if (bulletNode == null) {
					color = slideLevel.getBulletColor();
					buFont = slideLevel.getChild("buFont");
					bulletNode = buNode;
				}
				if (solidFill == null) {
					solidFill = slideLevel.getSolidFill();
				}
				if (noFill == null) {
					noFill = slideLevel.getNoFill();
				}
				if (gradFill == null) {
					gradFill = slideLevel.getGradientFill();
				}
				if (fillNode == null) {
					fillNode = slideLevel.getFillNode();
				}
				if (effects == null) {
					effects = slideLevel.getEffectNode();
				}

				if (algn == null) {
					algn = algn2;
				}
				if (marL == null) {
					marL = marL2;
				}
				if (indent == null) {
					indent = indent2;
				}
				if (lvl2 == null) {
					lvl2 = lvl3;
				}
				if (defTabSz == null) {
					defTabSz = defTabSz2;
				}
				if (spc == null) {
					spc = spc2;
				}

				if (strike == null) {
					strike = strike2;
				}
				if (sz == null) {
					sz = sz2;
				}
				if (b == null) {
					b = b2;
				}

				if (i == null) {
					i = i2;
				}
			}

			// Master placeholder level, consulted with the same rules as the list-style level.
			if ((algn == null || spc == null || marL == null || indent == null || lvl2 == null || defTabSz == null || strike == null || sz == null || i == null || b == null || fillNode == null && effects == null || bulletNode == null || gradFill == null) && masterLevel != null) {
				String sz2 = masterLevel.getUnderline();
				String algn2 = masterLevel.getAlignment();
				String marL2 = masterLevel.getMarginLeft();
				String indent2 = masterLevel.getIndent();
				String lvl3 = masterLevel.getLevelAttribute();
				String spc2 = masterLevel.getSpacing();
				String defTabSz2 = masterLevel.getDefaultTabSize();
				String strike2 = masterLevel.getStrike();
				String b2 = masterLevel.getBold();
				String i2 = masterLevel.getItalic();

				XmlNode buNode = masterLevel.getBulletNode();
				if (bulletNode == null) {
					color = masterLevel.getBulletColor();
					buFont = masterLevel.getChild("buFont");
					bulletNode = buNode;
				}
				if (solidFill == null) {
					solidFill = masterLevel.getSolidFill();
				}
				if (noFill == null) {
					noFill = masterLevel.getNoFill();
				}
				if (gradFill == null) {
					gradFill = masterLevel.getGradientFill();
				}
				if (fillNode == null) {
					fillNode = masterLevel.getFillNode();
				}
				if (effects == null) {
					effects = masterLevel.getEffectNode();
				}

				if (algn == null) {
					algn = algn2;
				}
				if (marL == null) {
					marL = marL2;
				}
				if (indent == null) {
					indent = indent2;
				}
				if (lvl2 == null) {
					lvl2 = lvl3;
				}
				if (defTabSz == null) {
					defTabSz = defTabSz2;
				}
				if (spc == null) {
					spc = spc2;
				}

				if (strike == null) {
					strike = strike2;
				}
				if (sz == null) {
					sz = sz2;
				}
				if (b == null) {
					b = b2;
				}

				if (i == null) {
					i = i2;
				}
			}

			// Last level: the master's text style for this kind of placeholder, or the
			// presentation default level.
			if ((algn == null || spc == null || marL == null || indent == null || lvl2 == null || defTabSz == null || strike == null || sz == null || i == null || b == null || fillNode == null && effects == null || bulletNode == null || gradFill == null) && defLevel != null) {

				String sz2 = defLevel.getUnderline();
				String algn2 = defLevel.getAlignment();
				String marL2 = defLevel.getMarginLeft();
				String indent2 = defLevel.getIndent();
				String lvl3 = defLevel.getLevelAttribute();
				String spc2 = defLevel.getSpacing();
				String defTabSz2 = defLevel.getDefaultTabSize();
				String strike2 = defLevel.getStrike();
				String b2 = defLevel.getBold();
				String i2 = defLevel.getItalic();
				XmlNode buNode = defLevel.getBulletNode();
				if (bulletNode == null) {
					color = defLevel.getBulletColor();
					buFont = defLevel.getChild("buFont");
					bulletNode = buNode;
				}
				if (solidFill == null) {
					solidFill = defLevel.getSolidFill();
				}
				if (noFill == null) {
					noFill = defLevel.getNoFill();
				}
				if (gradFill == null) {
					gradFill = defLevel.getGradientFill();
				}
				if (fillNode == null) {
					fillNode = defLevel.getFillNode();
				}
				if (effects == null) {
					effects = defLevel.getEffectNode();
				}

				if (algn == null) {
					algn = algn2;
				}
				if (marL == null) {
					marL = marL2;
				}
				if (indent == null) {
					indent = indent2;
				}
				if (lvl2 == null) {
					lvl2 = lvl3;
				}
				if (defTabSz == null) {
					defTabSz = defTabSz2;
				}
				if (spc == null) {
					spc = spc2;
				}

				if (strike == null) {
					strike = strike2;
				}
				if (sz == null) {
					sz = sz2;
				}
				if (b == null) {
					b = b2;
				}

				if (i == null) {
					i = i2;
				}
			}


			if (solidFill != null) {
				// The three FillSpec values go through convertFillSpec into line spacing, space
				// before and space after; each may be relative or absolute.
				layoutStyle.lineSpacing = convertFillSpec(solidFill);
			}

			if (gradFill != null) {
				layoutStyle.spaceBefore = convertFillSpec(gradFill);
			}
			if (noFill != null) {
				layoutStyle.spaceAfter = convertFillSpec(noFill);
			}

			// ctr and just map to centered and justified text.
			if (algn != null) {
				if (algn.equalsIgnoreCase("")) {
					layoutStyle.alignment = LayoutStyle.ALIGN_LEFT;
				} else if (algn.equalsIgnoreCase("")) {
					layoutStyle.alignment = LayoutStyle.ALIGN_RIGHT;
				} else if (algn.equalsIgnoreCase("ctr")) {
					layoutStyle.alignment = LayoutStyle.ALIGN_CENTER;
				} else if (algn.equalsIgnoreCase("just")) {
					layoutStyle.alignment = LayoutStyle.ALIGN_JUSTIFY;
				}
			}
			// Margin, indent and tab size are EMU strings converted through parseScaled, so their
			// absence leaves the style's existing values.
			if (marL != null) {
				float mg = parseScaled(marL);
				layoutStyle.paddingLeft = mg;
			}
			if (indent != null) {
				float mg = parseScaled(indent);
				layoutStyle.indent = mg;
			}

			if (defTabSz != null) {
				layoutStyle.defaultTabSize = parseScaled(defTabSz);
			}
			// Bold and italic are only ever switched on here. A value of 0 at every level leaves
			// the new style's default.
			if (b != null && (b.equalsIgnoreCase("1") || b.equalsIgnoreCase("true"))) {
				runStyle.bold = true;
			}

			if (i != null && (i.equalsIgnoreCase("1") || i.equalsIgnoreCase("true"))) {
				runStyle.italic = true;
			}

			if (spc != null) {
				runStyle.spacing = Units.parseLength(spc);
			}

			// The underline attribute held in sz turns underline on for any value except none;
			// strike likewise for any value except noStrike.
			if (sz != null && !sz.equalsIgnoreCase("none")) {
				runStyle.underline = true;
			}

			if (strike != null && !strike.equalsIgnoreCase("noStrike")) {
				runStyle.strikethrough = true;
			}
			// A non-null nodeName is the color resolved from the shape's font reference, and it
			// overrides any paragraph fill. Otherwise a first color that parses wins over an
			// effect shader.
			if (nodeName == null) {

				String clr = parseFirstColor(fillNode, context.getColorMapping(), null, document.getTheme());
				if (clr != null) {
					int clrColor = Color.parseColor(clr);
					runStyle.color = clrColor;
				} else {
					Effect effect = convertFill(effects, context.getColorMapping(), null, document.getTheme(), resources);
					if (effect != null) {
						runStyle.shader = effect;
					}
				}
			} else {
				runStyle.color = Color.parseColor(nodeName);
			}

			// A bullet is built only when isModifier is false, which parseParagraph passes for
			// paragraphs that have children. Each parseBullet call may advance the shared
			// auto-number counter.
			if (!isModifier) {

				TextConfig bullet = parseBullet(bulletNode);
				if (bullet != null) {
					layoutStyle.marker = bullet;
					// The bullet color comes from the same level as the bullet node; when it does
					// not resolve, the label keeps its default color.
					String colorV = parseFirstColor(color, context.getColorMapping(), null, document.getTheme());
					if (colorV != null) {
						int clrColor = Color.parseColor(colorV);
						bullet.labelColor = clrColor;
					}
					applyFontAttributes(layoutStyle.marker.fontSpec, buFont);
				}
			}
			// The run style is also copied into the paragraph's own font, so the paragraph and its
			// runs start from the same decoration and color.
			copyTextStyle(runStyle, layoutStyle.font);
			result = runStyle;
		}
		return result;
	}

	/**
	 * Copies outline, bold, italic, underline, strike, color, spacing, script and shader; the size
	 * is not among them, so each keeps its own.
	 */
	private void copyTextStyle(RunStyle src, RunStyle dst) {
		dst.outline = src.outline;
		dst.bold = src.bold;
		dst.italic = src.italic;
		dst.underline = src.underline;
		dst.strikethrough = src.strikethrough;
		dst.color = src.color;
		dst.spacing = src.spacing;
		dst.script = src.script;
		dst.spacing = src.spacing;
		dst.shader = src.shader;
	}

	/**
	 * charset and pitchFamily are stored as startIndex and endIndex. A value that does not parse
	 * is printed and leaves that field unchanged. typeface is always assigned, so a missing
	 * typeface sets the font name to null.
	 */
	void applyFontAttributes(FontSpec font, XmlNode node) {
		if (node != null && font != null) {
			String value = node.getAttribute("charset");
			if (value != null) {
				try {
					int charset = Integer.parseInt(value);
					font.startIndex = charset;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			value = node.getAttribute("pitchFamily");
			if (value != null) {
				try {
					font.endIndex = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			font.fontName = node.getAttribute("typeface");
		}
	}

	private String normalizeBulletChar(String input) {
		String output = input;
		if (input.length() == 1) {
			if (input.charAt(0) == 'l') {
				output = "";
			} else if (input.charAt(0) == 'n') {
				output = "";
			} else if (input.charAt(0) == 'p') {
				output = "";
			} else if (input.charAt(0) == 'u') {
				output = "";
			} else if (input.charAt(0) == 'Æ') {
				output = "";
			} else if (input.charAt(0) == 'Ø') {
				output = "";
			} else if (input.charAt(0) == 'ü') {
				output = "";
			} else if (input.charAt(0) == '*') {
				output = "";
			}
		} else {
			output = "";
		}
		return output;
	}

	/**
	 * Returns a config for any tag, including buNone, so a null result only means there was no
	 * bullet node. buChar text goes through normalizeBulletChar, and buBlip stores the blip's
	 * embed id as the image path.
	 */
	private TextConfig parseBullet(XmlNode buNode) {
		TextConfig config = null;
		if (buNode != null && buNode.name != null) {
			String tag = buNode.name;
			config = new TextConfig();

			if (tag.equalsIgnoreCase("")) {
			} else if (tag.equalsIgnoreCase("buNone")) {
				// no bullet is rendered
			} else if (tag.equalsIgnoreCase("buChar")) {
				String value = buNode.getAttribute("char");
				if (value != null) {
					config.text = normalizeBulletChar(value);

				}
			} else if (tag.equalsIgnoreCase("buBlip")) {// picture bullet

				XmlNode blip = buNode.getChild("blip");

				if (blip != null) {
					String value = blip.getAttribute("embed");
					if (value != null) {
						ImageSource layout = new ImageSource();
						layout.filePath = value;
						config.image = layout;
					}
				}
			} else if (tag.equalsIgnoreCase("buAutoNum")) {
				// bullet is an automatically incremented number
				String type = buNode.getAttribute("type");
				String startAt = buNode.getAttribute("startAt");

				// A startAt value restarts the sequence at that value. The same scheme as before
				// continues by one, or starts at 1 when parseTextBody reset the counter to 0. A
				// new scheme starts at 1. For example, three paragraphs of one scheme count 1, 2,
				// 3; a startAt of 5 on the second gives 1, 5, 6. Bulletless paragraphs in between
				// do not reset the count.
				if (type != null) {
					if (startAt != null) {
						autoNumberIndex = Long.parseLong(startAt);
						autoNumberType = type;
					} else if (autoNumberType != null && autoNumberType.equalsIgnoreCase(type)) {
						if (autoNumberIndex > 0) {
							autoNumberIndex++;
						} else {
							autoNumberType = type;
							autoNumberIndex = 1;
						}
					} else {
						autoNumberType = type;
						autoNumberIndex = 1;
					}
					config.text = formatAutoNumber(autoNumberType, autoNumberIndex);
				}

			}
		}
		return config;
	}

	/**
	 * Fills a table layout from a tbl node: the table style, column widths from the grid, counts
	 * taken from the first row, then one PageFrame per non-null cell. A row that is null or has no
	 * cells gets neither a height nor a row list, so rows and minRowHeights can hold fewer entries
	 * than rowCount.
	 */
	@SuppressWarnings("unchecked")
	private void fillTableGrid(TableLayout tableLayout, ShapeContext context, GraphicFrame frame, TableFrame graphic) {
		if (graphic != null && graphic.childList != null) {
			TableGrid grid = graphic.getGrid();

			tableLayout.style = buildParagraphProperties(graphic.getTableStyle(), context.getColorMapping(), null);
			float colWidth = 0;
			// Both column widths and row heights fall back to 50 before rounding when their value
			// does not convert.
			float defaultWidth = 50;
			if (grid != null) {
				// column widths from the table grid
				for (XmlNode node : (List<XmlNode>) grid.childList) {
					if (node != null) {
						String colW = node.getAttribute("");
						colWidth = parseRoundedDimension(colW, defaultWidth);
						tableLayout.columnWidths.add(colWidth);
					}
				}
			}

			int rows = graphic.childList.size();
			tableLayout.rowCount = rows;
			if (rows > 0) {
				XmlNode rowNode = (XmlNode) graphic.childList.get(0);
				if (rowNode != null && rowNode.childList != null) {
					// The column count is taken from the first row only; later rows with more or
					// fewer cells do not change it.
					tableLayout.columnCount = rowNode.childList.size();
				} else {
					tableLayout.columnCount = 0;
				}
			} else {
				tableLayout.columnCount = 0;
			}
			int r = -1;
			int maxC = 0;
			for (XmlNode row : (List<XmlNode>) graphic.childList) {
				r++;
				if (row == null) {
					continue;
				}
				TableRow r2 = (TableRow) row;
				if (r2.childList == null) {
					continue;
				}

				float h = parseRoundedDimension(r2.getHeight(), (float) defaultWidth);
				tableLayout.minRowHeights.add(h);

				List<PageFrame> rowList = new ArrayList<>();
				tableLayout.rows.add(rowList);

				int c = -1;
				for (XmlNode cell : (List<XmlNode>) r2.childList) {
					c++;
					if (cell == null) {
						continue;
					}
					TableCell c2 = (TableCell) cell;
					PageFrame result = createTableCell(context, frame, graphic, c2);
					rowList.add(result);
				}
				if (maxC < c + 1) {
					maxC = c + 1;
				}
			}
		}
	}

	/**
	 * Builds one cell frame. Merge flags and spans are stored on the frame; spans default to 1,
	 * and a span that is not a number throws NumberFormatException to the caller. Cell properties
	 * become the padding style, and each child is parsed as a text body with no placeholder data.
	 */
	@SuppressWarnings("unchecked")
	private PageFrame createTableCell(ShapeContext context, GraphicFrame frame, TableFrame graphic, TableCell cell) {
		PageFrame result = null;
		if (cell != null) {
			result = new PageFrame();
			String hMerge = cell.getHMerge();
			String vMerge = cell.getVMerge();
			if (hMerge != null && (hMerge.equalsIgnoreCase("true") || hMerge.equalsIgnoreCase("1"))) {
				result.enabled = true;
			}
			if (vMerge != null && (vMerge.equalsIgnoreCase("true") || vMerge.equalsIgnoreCase("1"))) {
				result.visible = true;
			}


			String gridSpan = cell.getGridSpan();
			String rowSpan = cell.getRowSpan();


			int colSpan = 1;
			int rowSpan2 = 1;
			if (gridSpan != null) {
				colSpan = Integer.parseInt(gridSpan);
			}
			if (rowSpan != null) {
				rowSpan2 = Integer.parseInt(rowSpan);
			}
			result.horizontalScale = rowSpan2;
			result.verticalScale = colSpan;

			result.padding = buildBodyProperties(cell.getCellProperties(), context.getColorMapping());
			if (cell.childList != null) {

				BulletList bulletList = frame.getBulletList();
				if (bulletList != null) {
					bulletList.getId();
					bulletList.getType();
				}

				for (XmlNode node : (List<XmlNode>) cell.childList) {
					if (node != null) {
						// setContent is called once for each non-null child; the children are
						// parsed without placeholder index, type or color override.
						result.setContent(parseTextBody(context, (TextBody) node, null, null, null));
					}
				}
			}
		}
		return result;
	}



    /**
     * Cell margins default to 9.6 horizontally and 4.8 vertically, and all four are rounded
     * through parseRoundedDimension. anchorCtr set to true or 1 sets merged. horzOverflow equal to
     * overflow turns visible off. The fill and all six borders are resolved against the document
     * theme with the given color map.
     */
    private CellLayoutStyle buildBodyProperties(CellPropertiesElement bodyPrNode, ColorMap propContext) {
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
        float leftPadding = parseRoundedDimension(left, 9.6f);
        float rightPadding = parseRoundedDimension(right, 9.6f);
        float topPadding = parseRoundedDimension(top, 4.8f);
        float bottomPadding = parseRoundedDimension(bottom, 4.8f);
        style.paddingLeft = leftPadding;
        style.paddingBottom = bottomPadding;
        style.paddingRight = rightPadding;
        style.paddingTop = topPadding;
        if (anchorCtr != null && (anchorCtr.equalsIgnoreCase("true") || anchorCtr.equalsIgnoreCase("1"))) {
            style.merged = true;
        }
        style.verticalAlign = parseAnchor(anchor, ParagraphStyle.ALIGN_TOP);
        if (overflow != null && overflow.equalsIgnoreCase("overflow")) {
            style.visible = false;
        }
        Theme theme = document.getTheme();
        style.background = convertFill(bodyPrNode.getFill(), propContext, null, theme, resources);
        style.topBorder = parseLineStyle(bodyPrNode.getTopBorder(), propContext, null, theme);
        style.bottomBorder = parseLineStyle(bodyPrNode.getBottomBorder(), propContext, null, theme);
        style.leftBorder = parseLineStyle(bodyPrNode.getLeftBorder(), propContext, null, theme);
        style.rightBorder = parseLineStyle(bodyPrNode.getRightBorder(), propContext, null, theme);
        style.diagonalBorder = parseLineStyle(bodyPrNode.getDiagonalNegativeBorder(), propContext, null, theme);
        style.innerBorder = parseLineStyle(bodyPrNode.getDiagonalPositiveBorder(), propContext, null, theme);
        return style;
    }

    /**
     * Null keeps the default. t and b map to top and bottom; any other value, such as ctr, maps to
     * middle.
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
     * Builds the table-level style: its own fill, the six flags for header, last and first row or
     * column and banding, and the style set from the table style that resolveFont finds.
     */
    private TableStyle buildParagraphProperties(TablePropertiesNode tablePrNode, ColorMap propContext, XmlNode fillRefNode) {
        if (tablePrNode == null) {
            return null;
        }
        Effect tableFill = convertFill(tablePrNode.getFill(), propContext, fillRefNode, document.getTheme(), resources);
        TableStyle tableStyle = new TableStyle();
        tableStyle.background = tableFill;
        tableStyle.hasFirstColumn = tablePrNode.hasFirstColumn();
        tableStyle.hasHeaderRow = tablePrNode.hasHeaderRow();
        tableStyle.hasLastColumn = tablePrNode.hasLastColumn();
        tableStyle.hasLastRow = tablePrNode.hasLastRow();
        tableStyle.hasBandedColumns = tablePrNode.hasBandedColumns();
        tableStyle.hasBandedRows = tablePrNode.hasBandedRows();
        TableStyleNode tableStyleNode = resolveFont(tablePrNode);
        TableStyleSet tableStyleSet = buildTableStyle(tableStyleNode, propContext);
        tableStyle.styleSet = tableStyleSet;
        return tableStyle;
    }

    /**
     * Wraps the border style and the shadow style of one table part; returns null for a missing
     * part, so buildTableStyle can fall back to the whole-table style.
     */
    private CellStyle buildCellBorders(TablePartNode cellPrNode, ColorMap propContext) {
        if (cellPrNode == null) {
            return null;
        }
        CellStyleElement borderStyleNode = cellPrNode.getBorderStyle();
        com.quaviza.h.a.text.RunProperties shadowStyleNode = cellPrNode.getShadowStyle();
        CellStyle cellStyle = new CellStyle();
        CellBorderSet borderSet = buildCellLineStyles(borderStyleNode, propContext);
        cellStyle.borders = borderSet;
        Slot shadow = buildShadow(shadowStyleNode, propContext);
        cellStyle.fill = shadow;
        return cellStyle;
    }

    /**
     * A theme fill reference takes precedence over an inline group fill as the background. Each of
     * the eight border nodes becomes a stroke. A line reference replaces the inline line with the
     * theme line style, and the reference's scheme color is passed along as color context.
     */
    private CellBorderSet buildCellLineStyles(CellStyleElement borderStyleNode, ColorMap propContext) {
        if (borderStyleNode == null) {
            return null;
        }
        CellBorderSet borderSet = new CellBorderSet();
        StyleRef fillRefNode = borderStyleNode.getFillRef();
        FillNode groupFillNode = borderStyleNode.getGroupFill();
        XmlNode borderBackgroundNode = null;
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
        borderSet.background = backgroundEffect;
        CellBordersElement borderCollection = borderStyleNode.getBorders();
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
            borderSet.topBorder = parseLineStyle(buildLineModel(topNode), propContext, resolveFillRef(topNode), theme);
            borderSet.bottomBorder = parseLineStyle(buildLineModel(bottomNode), propContext, resolveFillRef(bottomNode), theme);
            borderSet.leftBorder = parseLineStyle(buildLineModel(leftNode), propContext, resolveFillRef(leftNode), theme);
            borderSet.rightBorder = parseLineStyle(buildLineModel(rightNode), propContext, resolveFillRef(rightNode), theme);
            borderSet.innerEdgeBorder = parseLineStyle(buildLineModel(horizontalNode), propContext, resolveFillRef(horizontalNode), theme);
            borderSet.outerBorder = parseLineStyle(buildLineModel(verticalNode), propContext, resolveFillRef(verticalNode), theme);
            borderSet.diagonalUpBorder = parseLineStyle(buildLineModel(diagPNode), propContext, resolveFillRef(diagPNode), theme);
            borderSet.diagonalDownBorder = parseLineStyle(buildLineModel(diagNNode), propContext, resolveFillRef(diagNNode), theme);
        }
        return borderSet;
    }

    /**
     * Whenever a line reference and a theme both exist, the theme line style replaces the inline
     * line entirely; without a theme, the inline line is kept.
     */
    private LineModel buildLineModel(BorderLineNode lineNode) {
        if (lineNode == null) {
            return null;
        }
        LineModel lineModel = lineNode.getLine();
        StyleRef colorRef = lineNode.getLineRef();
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
     * Returns the scheme color node under the line reference, or null when there is no line node,
     * no reference or no scheme color.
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

    private Slot buildShadow(com.quaviza.h.a.text.RunProperties shadowStyleNode, ColorMap propContext) {
        if (shadowStyleNode == null) {
            return null;
        }
        Slot shadow = new Slot();
        shadow.row = shadowStyleNode.getBold();
        shadow.column = shadowStyleNode.getItalic();
        // The color comes from the first color child; when none parses, the slot's color stays at
        // its default.
        String shadowColor = parseFirstColor(shadowStyleNode, propContext, null, document.getTheme());
        if (shadowColor != null) {
            shadow.color = Color.parseColor(shadowColor);
        }
        return shadow;
    }

    /**
     * The wholeTbl part gives the default cell style. Each other part is merged with it through
     * mergeFrom, or replaced by the default object itself when the part is missing. Missing parts
     * therefore share one CellStyle instance, and changing one later changes them all.
     */
    private TableStyleSet buildTableStyle(TableStyleNode tableStyleNode, ColorMap propContext) {
        if (tableStyleNode == null) {
            return null;
        }
        TableStyleSet tableStyleSet = new TableStyleSet();
        TablePartNode wholeCellStyle = tableStyleNode.getPartStyle("wholeTbl");
        CellStyle defaultCellStyle = buildCellBorders(wholeCellStyle, propContext);
        tableStyleSet.defaultStyle = defaultCellStyle;
        // tblBg counts only when it carries a fillRef; an inline fill under tblBg is not read.
        XmlNode tableBgNode = tableStyleNode.getChild("tblBg");
        if (tableBgNode != null) {
            XmlNode fillNode = null;
            StyleRef fillRefNode = (StyleRef) tableBgNode.getChild("fillRef");
            if (fillRefNode != null) {
                int fillIndex = fillRefNode.getIndex();
                Theme theme = document.getTheme();
                if (theme != null) {
                    fillNode = theme.getFillStyle(fillIndex);
                }
                Effect backgroundEffect = convertFill(fillNode, propContext, fillRefNode, document.getTheme(), resources);
                tableStyleSet.background = backgroundEffect;
            }
        }
        TablePartNode band1HCellStyle = tableStyleNode.getPartStyle("band1H");
        CellStyle band1HStyle = buildCellBorders(band1HCellStyle, propContext);
        if (band1HStyle == null) {
            tableStyleSet.oddRowStyle = defaultCellStyle;
        } else {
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
            tableStyleSet.topLeftStyle = defaultCellStyle;
        } else {
            seCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.topLeftStyle = seCellStyle;
        }
        TablePartNode swCellCellStyle = tableStyleNode.getPartStyle("swCell");
        CellStyle swCellStyle = buildCellBorders(swCellCellStyle, propContext);
        if (swCellStyle == null) {
            tableStyleSet.topRightStyle = defaultCellStyle;
        } else {
            swCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.topRightStyle = swCellStyle;
        }
        TablePartNode neCellCellStyle = tableStyleNode.getPartStyle("NeCell");
        CellStyle neCellStyle = buildCellBorders(neCellCellStyle, propContext);
        if (neCellStyle == null) {
            tableStyleSet.bottomLeftStyle = defaultCellStyle;
        } else {
            neCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.bottomLeftStyle = neCellStyle;
        }
        TablePartNode nwCellCellStyle = tableStyleNode.getPartStyle("NwCell");
        CellStyle nwCellStyle = buildCellBorders(nwCellCellStyle, propContext);
        if (nwCellStyle == null) {
            tableStyleSet.bottomRightStyle = defaultCellStyle;
        } else {
            nwCellStyle.mergeFrom(defaultCellStyle);
            tableStyleSet.bottomRightStyle = nwCellStyle;
        }
        return tableStyleSet;
    }

    /**
     * An unresolvable color yields a SolidFill built with the no-argument constructor rather than
     * null, so callers always get a fill object.
     */
    private static Effect buildSolidFill(SolidFillNode fillNode, ColorMap propContext, XmlNode colorNode, Theme theme) {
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

    /**
     * Converts srcRect insets to fractions; for example, l = 10000 gives 0.1. The RectF holds
     * insets, so right and bottom are distances in from those edges. When every inset is absent or
     * zero, null is returned and no crop is applied.
     */
    private static RectF buildFillRect(TileRectNode tileRectNode) {
        if (tileRectNode == null) {
            return null;
        }
        float left = parseFractionOr(tileRectNode.getLeft(), 0.0f);
        float right = parseFractionOr(tileRectNode.getRight(), 0.0f);
        float top = parseFractionOr(tileRectNode.getTop(), 0.0f);
        float bottom = parseFractionOr(tileRectNode.getBottom(), 0.0f);
        if (left == 0 && right == 0 && top == 0 && bottom == 0) {
            return null;
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Offsets are converted through Units with 0 as the default. Scales are divided by 100000 with
     * 1 as the default, so sx 50000 gives 0.5. The same flip string feeds both tile modes, through
     * the two parsers.
     */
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

    /**
     * Stretch fill insets become fractions, with absent ones as 0. Unlike buildFillRect, an
     * all-zero rectangle still returns an object. A null node gives null.
     */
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

    /**
     * The pattern type comes from PaintFactory by preset name, and both colors resolve through
     * parseFirstColor. A color that does not resolve leaves its field at the default. A null node
     * still returns an empty pattern.
     */
    private static Effect buildPatternFill(PatternFillNode patternFillNode, ColorMap propContext, XmlNode fillRefNode, Theme theme, ContextHelper resources) {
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
                    pattern.patternId = backgroundColor;
                }
            }
        }
        return pattern;
    }

    /**
     * Returns an ImageRenderer even when there is no blip or embed id; in that case only resources
     * are set. From the blip it reads grayscale, duotone, color change, brightness and contrast,
     * the bi-level threshold and alpha. A tile node takes precedence over stretch, and when there
     * is a tile no stretch crop is applied.
     */
    private static ImageRenderer buildBlipFill(BlipFill blipFillNode, ColorMap propContext, XmlNode fillRefNode, Theme theme, ContextHelper resources) {
        ImageRenderer imageFill = new ImageRenderer(resources);
        if (blipFillNode != null) {
            XmlNode blipNode = blipFillNode.getChild("blip");
            if (blipNode != null) {
                String cid = blipNode.getAttribute("embed");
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
                    // Duotone needs both colors, under the child keys 0 and 1. When either fails
                    // to resolve, the flag is cleared, though any color that did resolve is still
                    // stored.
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
                    // Color keying is switched on only when both clrFrom and clrTo parse to
                    // colors.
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
                        if (firstParsed && secondParsed) {
                            imageFill.colorKey = true;
                        }
                    }
                    // bright and contrast are passed raw, contrast first. A missing one counts as
                    // 0, and a bad number skips the adjustment entirely.
                    BrightnessContrastNode brightnessContrastNode = (BrightnessContrastNode) blipNode.getChild("lum");
                    if (brightnessContrastNode != null) {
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
                    // A missing or invalid thresh stores -1, since Integer.parseInt rejects null
                    // and the failure is caught.
                    XmlNode biLevelNode = blipNode.getChild("biLevel");
                    if (biLevelNode != null) {
                        String thresh = biLevelNode.getAttribute("thresh");
                        int threshold = -1;
                        try {
                            threshold = Integer.parseInt(thresh);
                        } catch (Exception ignored) {
                        }
                        imageFill.threshold = threshold;
                    }
                    XmlNode alphaModFixNode = blipNode.getChild("alphaModFix");
                    if (alphaModFixNode != null) {
                        // amt is divided by 100000, so 50000 gives opacity 0.5. A missing or bad
                        // amt leaves the opacity unchanged.
                        String amtStr = alphaModFixNode.getAttribute("amt");
                        try {
                            int amt = Integer.parseInt(amtStr);
                            float opacity = amt / 100000.0f;
                            imageFill.opacity = opacity;
                        } catch (Exception ignored) {
                        }
                    }
                    FillRectNode fillRectNode = blipFillNode.getStretch();
                    TileNode tileFillNode = blipFillNode.getTile();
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

    /**
     * A linear gradient stores its angle in radians; for example, 5400000 gives 90 degrees, about
     * 1.571. Otherwise a path gradient keeps its path type and a focus rectangle from fillToRect,
     * or the unit rectangle when fillToRect is absent. Stops are read only when there are at least
     * two. Each stop gets a 0 to 1 position and a color, and the stops are then sorted.
     */
    private static GradientFill buildGradientFill(GradientFillNode gradientFillNode, ColorMap propContext, XmlNode fillRefNode, Theme theme) {
        GradientFill gradientFill = new GradientFill();
        XmlNode stopListNode = gradientFillNode.getChild("gsLst");
        LinearGradientNode linearGradientNode = gradientFillNode.getLinearGradient();
        if (linearGradientNode != null) {
            String angleStr = linearGradientNode.getAngle();
            float angle = parseRotation(angleStr);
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
                        // For example, l 0.7 and r 0.5 sum to 1.2. Since l is above 0.5, l becomes
                        // 0.2 and r stays 0.5.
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
                    RectF bounds = new RectF(l, t, r, b);
                    gradientFill.bounds = bounds;
                } else {
                    RectF bounds = new RectF(0, 0, 1, 1);
                    gradientFill.bounds = bounds;
                }
            }
        }
        if (stopListNode != null && stopListNode.childList != null && stopListNode.childList.size() > 1) {
            for (XmlNode xmlNode : (List<XmlNode>) stopListNode.childList) {
                if (xmlNode == null) {
                    continue;
                }
                GradientStopNode stopNode = (GradientStopNode) xmlNode;
                String posStr = stopNode.getPosition();
                float position = parsePercent(posStr);
                String colorStr = parseFirstColor(stopNode, propContext, fillRefNode, theme);
                // The color stays 0 when parsing fails, including when the stop's color string is
                // null.
                int color = 0;
                try {
                    color = Color.parseColor(colorStr);
                } catch (Exception e) {
                }
                ZItem zItem = new ZItem();
                zItem.color = color;
                zItem.zOrder = position;
                gradientFill.stops.add(zItem);
            }
            Collections.sort(gradientFill.stops);
        }
        return gradientFill;
    }

    /**
     * Maps a fill element by tag name: noFill to a plain Effect; solidFill, gradFill, blipFill and
     * pattFill to their builders; grpFill to an EmptyPainter. Any other tag, or a null node or
     * name, gives null. fillRefNode is passed to the builders as the extra color node.
     */
    public static Effect convertFill(XmlNode fillNode, ColorMap propContext, XmlNode fillRefNode, Theme theme, ContextHelper resources) {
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


  /**
   * Reduces an angle in radians to the range -2pi to 2pi while keeping its sign. For example, 7
   * becomes about 0.717 and -7 about -0.717. Exactly 2pi stays 2pi, because the loop needs a
   * strictly greater value.
   */
  private static double normalizeAngle(double a) {
    if (a > 0) {
      while (a - Math.PI * 2.0 > 0) {
        a -= Math.PI * 2.0;
      }
    } else if (a < 0) {
      while (a + Math.PI * 2.0 < 0) {
        a += Math.PI * 2.0;
      }
    }
    return a;
  }

  // Uses the first gradient stop whose color can be parsed.
  static int firstGradientColor(GradientFillNode fill, ColorMap colorMap, XmlNode query, Theme themeManager) {
    // Like buildGradientFill, it reads stops only when there are at least two. It returns 0 when
    // there are fewer, or when no stop color parses.
    int result = 0;

    XmlNode list;
    list = fill.getChild("gsLst");
    if (list != null) {
      if (list.childList != null) {
        if (list.childList.size() > 1) {
          for (XmlNode node : (List<XmlNode>) list.childList) {
            if (node != null) {
              String content;
              String color;

              GradientStopNode stop = (GradientStopNode) node;
              content = stop.getPosition();
              ShapeConverter.parsePercent(content);

              color = ShapeConverter.parseFirstColor(stop, colorMap, query, themeManager);

              try {
                result = Color.parseColor(color);
                break;
              } catch (Exception e) {
              }
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * Builds a stroke from a line model: compound name, width converted through toLength, cap, join
   * flags, miter limit, dash name, stroke fill and end markers. Returns null for a null line.
   */
  public static StrokeStyle parseLineStyle(LineModel line, ColorMap colorMap, XmlNode query, Theme themeManager) {
    StrokeStyle result = null;
    XmlNode content;

    if (line != null) {

      StrokeStyle strokeStyle = new StrokeStyle();
      ;
      String value;
      // Compound line type
      value = line.getAttribute("cmpd");
      if (value != null) {
        strokeStyle.compoundStyleName = value;
      }

      String width = line.getAttribute("w");
      String cap = line.getAttribute("cap");
      if (width != null) {
        // A width that is not a number throws NumberFormatException to the caller.
        long emuSize = Long.parseLong(width);
        float ptSize = ShapeConverter.toLength(emuSize);
        strokeStyle.strokeWidth = ptSize;
      }

      // rnd gives a round cap, sq a square cap and flat a butt cap; other values give butt. The
      // cap is set only when the attribute exists, so otherwise the style keeps its own default.
      Paint.Cap capEnum = Paint.Cap.BUTT;
      if (cap != null) {

        if (cap.equalsIgnoreCase("rnd")) {
          capEnum = Paint.Cap.ROUND;
        } else if (cap.equalsIgnoreCase("sq")) {
          capEnum = Paint.Cap.SQUARE;
        } else if (cap.equalsIgnoreCase("flat")) {
          capEnum = Paint.Cap.BUTT;
        }
        strokeStyle.strokeCap = capEnum;
      }

      // LineJoin
      strokeStyle.roundJoin = line.isRound();
      strokeStyle.bevelJoin = line.isBevel();

      value = line.getMiterLimit();

      // Any miter limit, even 0, turns on miter joins. A limit that does not parse as a float
      // throws.
      if (value != null) {
        strokeStyle.miterJoin = true;
        strokeStyle.miterLimit = Float.parseFloat(value);
      }

      // DashType
      String dash = line.getDash();
      strokeStyle.dashStyleName = dash;

      // StrokeColor

      BrushStyle fillStyle;

      content = line.getFill();
      String type;
      if (content != null) {
        type = content.name;
        if (type != null) {
          //no fill
          if (type.equalsIgnoreCase("noFill")) {
            fillStyle = new BrushStyle();
            fillStyle.visible = true;
            fillStyle.color = 0;
            strokeStyle.strokeFill = fillStyle;
          }
          // solid fill
          else if (type.equalsIgnoreCase("solidFill")) {

            String color;
            int solidColor;
            color = ShapeConverter.parseFirstColor(content, colorMap, query, themeManager);
            try {
              // When the fill's first color fails, the query node's val is looked up in the theme
              // as a second try. Any failure in either step, including a null query, gives color 0
              // through the catch.
              if (color == null) {
                if (themeManager != null) {
                  String schemeColor;
                  schemeColor = query.getAttribute("val");
                  content = themeManager.getColor(schemeColor);
                  if (content != null) {
                    color = parseFirstColor(content, colorMap, null, themeManager);
                  }
                }
              }

              if (color != null) {
                solidColor = Color.parseColor(color);
              }
              else {
                solidColor = 0;
              }
            } catch (Exception e) {
              solidColor = 0;
            }

            fillStyle = new BrushStyle();
            fillStyle.visible = false;
            fillStyle.color = solidColor;

            strokeStyle.strokeFill = fillStyle;

          } else if (type.equalsIgnoreCase("gradFill")) {

            // A gradient line uses the color of its first stop that parses.
            GradientFillNode gf = (GradientFillNode) content;
            fillStyle = new BrushStyle();
            fillStyle.visible = false;
            fillStyle.color = ShapeConverter.firstGradientColor(gf, colorMap, query, themeManager);
            strokeStyle.strokeFill = fillStyle;
          }
        }
      }

      // head
      content = line.getHeadEnd();
      // The head end becomes a LineEndRenderer keyed by its type attribute.
      if (content != null) {
        type = content.getAttribute("type");
        String mid = content.getAttribute("type");
        String length = content.getAttribute("len");
        String lineEndType = "";
        if (type != null) {
          if (type != null) {
            lineEndType = type;
          }
        }

        LineEndRenderer lineEndDrawer = new LineEndRenderer(lineEndType);
        lineEndDrawer.endType = lineEndType;
        strokeStyle.startMarker = lineEndDrawer;
      }

      // tail

      content = line.getTailEnd();
      // The tail end is built the same way and stored as the end marker.
      if (content != null) {
        type = content.getAttribute("type");
        String mid = content.getAttribute("type");
        String length = content.getAttribute("len");
        String lineEndType = "";
        if (type != null) {
          if (type != null) {
            lineEndType = type;
          }
        }

        LineEndRenderer lineEndDrawer = new LineEndRenderer(lineEndType);
        strokeStyle.endMarker = lineEndDrawer;
      }

      result = strokeStyle;

    }

    return result;
  }

  /**
   * Creates the page item and resolves its frame, fill and line through computeBounds. It then
   * parses any text body, using the placeholder index and type and the color from the font
   * reference. Returns null only when layout or sp is null.
   */
  private PageItem convertSp(RectF boundsSize, ShapeContext layout, ShapeNode sp, TransformState state) {
    PageItem result;
    result = null;
    if (layout != null && sp != null) {

      result = new PageItem(sp.selected, resources);
      result.setHidden(sp.isHidden());

      RectF hyperLinkRect = computeBounds(result, boundsSize, layout, sp, state, document, resources);

      String schemeName;
      {
        schemeName = resolveColorValue(layout, sp);

      }


      String phType = sp.getPlaceholderType();
      String phIdx = sp.getPlaceholderIndex();

      XmlNode txWarp;


      txWarp = sp.getTxBody();

      if (txWarp != null) {
        // phIdx goes in as the first style name and phType as the second, matching the
        // index-then-type lookups further down.
        result.setContent(parseTextBody(layout, (TextBody) txWarp, phIdx, phType, schemeName));

        if (hyperLinkRect != null) {
          result.bounds2.set(hyperLinkRect);
        }
        // A separate text transform replaces the item's state. It is made relative to the shape
        // frame by subtracting the shape's x and y, and the text bounds take its size. For
        // example, a shape at x 100 with a text frame at x 120 gives state x 20.
        Transform sdtTransform = sp.getTextTransform();
        if (sdtTransform != null) {
          com.quaviza.shape.Transform frame = parseFrame(sdtTransform, state);
          if (frame != null) {

            result.state = frame;

            result.state.x -= result.flags.x;
            result.state.y -= result.flags.y;

            result.state.translateX = result.state.x;
            result.state.translateY = result.state.y;

            result.bounds2.set(0f, 0f, frame.width, frame.height);
          }
        }
      }

    }
    return result;

  }

  /**
   * Converts a connection shape into a layered element with a fill background and a stroke
   * foreground. The transform and geometry come from the connector, then its layout placeholder,
   * then its master placeholder. Returns null when no transform with both offsets and both extents
   * is found.
   */
  private LayeredElement convertConnector(RectF size, ShapeContext layout, ConnectorShape cnSp, TransformState state) {

    LayeredElement result = null;

    if (cnSp != null && layout != null) {

      String phType = cnSp.getPlaceholderType();
      String phIdx = cnSp.getPlaceholderIndex();

      PresentationRelationships pptPresInfo;
      LayoutSlide layoutRel;
      TextFrame masterRel;

      Theme themeManager;
      XmlNode layoutShape, masterShape, temp;
      layoutShape = null;
      masterShape = null;

      pptPresInfo = document;

      themeManager = pptPresInfo.getTheme();

      // Placeholder connectors inherit missing properties from the layout and the master.
      if (phType == null && phIdx == null) {

      } else {
        String path;

        path = layout.getSlideLayoutKey();

        layoutRel = pptPresInfo.getSldLayout(path);
        if (layoutRel != null) {
          if (phIdx != null) {
            temp = layoutRel.findShapeByPlaceholder(phIdx, phType);
          } else {
            temp = null;
          }
          if (phType != null) {
            if (temp == null) {
              temp = layoutRel.findShape(phType);
            }
          }

          layoutShape = temp;
        }

        masterRel = pptPresInfo.getSldMaster(path);
        if (masterRel != null) {
          if (phIdx != null) {
            temp = masterRel.findShapeByPlaceholder(phIdx, phType);
          } else {
            temp = null;
          }
          if (phType != null && temp == null) {
            temp = masterRel.findShape(phType);
          }

          masterShape = temp;
        }

      }

      ShapeNode layoutNode = null;
      if (layoutShape != null) {
        layoutNode = (ShapeNode) layoutShape;
      }
      ShapeNode masterNode = null;
      if (masterShape != null) {
        masterNode = (ShapeNode) masterShape;
      }

      Transform animeTransform = null;
      {
        animeTransform = cnSp.getTransform();
        // A transform without ext counts as missing, so the next level's transform is used
        // instead.
        if (animeTransform == null || animeTransform.getExt() == null) {
          if (layoutNode != null) {
            animeTransform = layoutNode.getTransform();
          }
          if (animeTransform == null || animeTransform.getExt() == null) {
            if (masterNode != null) {
              animeTransform = masterNode.getTransform();
            }
          }
        }
      }

      XmlNode geomSource;
      {
        geomSource = cnSp.getGeometry();
        if (geomSource == null) {
          if (layoutNode != null) {
            geomSource = layoutNode.getGeometry();
          }
          if (geomSource == null) {
            if (masterNode != null) {
              geomSource = masterNode.getGeometry();
            }
          }
        }
      }
      XmlNode strokeOutline = null, strokeColorNode = null;

      // Fill order: the connector's own fill, its theme fill reference, then the layout's inline
      // fill or reference, then the master's. When a reference supplies the fill, its node is kept
      // as the color context.
      strokeOutline = cnSp.getFill();

      if (strokeOutline == null) {
        strokeOutline = resolveNodeRef(cnSp);
        strokeColorNode = getFillNode(cnSp);
      }
      if (strokeOutline == null) {
        if (layoutNode != null) {

          strokeOutline = layoutNode.getOutline();
          if (strokeOutline == null) {
            strokeOutline = getThemeFill(layoutNode, themeManager);

            strokeColorNode = getFillNode(layoutNode);
          }
        }
        if (strokeOutline == null) {
          if (masterNode != null) {

            strokeOutline = masterNode.getOutline();
            if (strokeOutline == null) {
              strokeOutline = getThemeFill(masterNode, themeManager);

              strokeColorNode = getFillNode(masterNode);
            }

          }
        }

      }

      LineModel strokeColor = null;
      XmlNode fmNode = null;

      {
        // Line order: the master reference merged with the master's own line; then the layout,
        // whose reference replaces what came before; then the connector. Each level's inline line
        // is merged on top.
        LineModel mLn;
        LineModel refLn;
        XmlNode tmp;
        if (masterNode != null) {

          mLn = masterNode.getFillPaint();

          refLn = resolveFillFromRef(masterNode, themeManager);
          fmNode = getOutlineNode(masterNode);

          // Without a master reference, the master's context node is dropped, and only its inline
          // line survives the merge.
          if (refLn == null) {
            fmNode = null;
            refLn = null;
          }
          strokeColor = mergeColors(refLn, mLn);

        }
        if (layoutNode != null) {
          mLn = layoutNode.getFillPaint();

          refLn = resolveFillFromRef(layoutNode, themeManager);
          tmp = getOutlineNode(layoutNode);
          // Without a layout reference, the master's merged line and context node carry over
          // before the layout's own line is merged.
          if (refLn == null) {
            tmp = fmNode;
            refLn = strokeColor;
          }
          strokeColor = mergeColors(refLn, mLn);
          fmNode = tmp;

        }
        mLn = cnSp.getLine();
        refLn = resolveFillFromRef(cnSp, themeManager);
        tmp = getOutlineNode(cnSp);
        // The connector's own reference replaces the inherited line and its context node; without
        // one, the inherited ones stay.
        if (refLn != null) {
          fmNode = tmp;
          strokeColor = refLn;
        }
        strokeColor = mergeColors(strokeColor, mLn);

      }
      if (animeTransform == null) {
      } else {

        String extentStrX, extentStrY, offsetStrX, offsetStrY;

        float transformationScaleX, transformationScaleY;

        offsetStrX = animeTransform.getOffX();
        offsetStrY = animeTransform.getOffY();
        extentStrX = animeTransform.getExtCx();
        extentStrY = animeTransform.getExtCy();

        if (extentStrX == null || extentStrY == null) {

        } else {

          if (offsetStrX == null || offsetStrY == null) {
          } else {
            ColorMap colorContext = layout.getColorMapping();
            result = new LayeredElement();
            // parseFrame applies the group scale to the frame. The geometry extent below is scaled
            // separately while still in EMU.
            com.quaviza.shape.Transform frame = parseFrame(animeTransform, state);
            result.flags.copyFrom(frame);

            if (strokeOutline != null) {

              result.background = convertFill(strokeOutline, colorContext, strokeColorNode, themeManager, resources);
            }

            if (strokeColor != null) {
              StrokeStyle stroke = parseLineStyle(strokeColor, colorContext, fmNode, themeManager);
              result.foreground = stroke;
            }

            // The path extent is the shape rectangle in EMU, scaled by the group scale. For
            // example, offX 0 and extCx 914400 with scaleX 0.5 give left 0 and right 457200.
            ShapeExtent shapeExtent = new ShapeExtent();

            shapeExtent.left = Double.parseDouble(offsetStrX);
            shapeExtent.top = Double.parseDouble(offsetStrY);
            shapeExtent.right = Double.parseDouble(extentStrX) + shapeExtent.left;
            shapeExtent.bottom = Double.parseDouble(extentStrY) + shapeExtent.top;

            transformationScaleX = 1;
            transformationScaleY = 1;
            if (state != null) {
              transformationScaleX = state.scaleX;
              transformationScaleY = state.scaleY;
            }

            shapeExtent.left *= transformationScaleX;
            shapeExtent.right *= transformationScaleX;

            shapeExtent.top *= transformationScaleY;
            shapeExtent.bottom *= transformationScaleY;

            ShapeExtent startEndExt = new ShapeExtent();
            startEndExt.left = 0;
            startEndExt.top = 0;
            startEndExt.right = shapeExtent.getWidth();
            startEndExt.bottom = shapeExtent.getHeight();

            ShapeExtent shapeRange = new ShapeExtent();
            shapeRange.left = 0;
            shapeRange.top = 0;
            shapeRange.right = shapeExtent.getWidth();
            shapeRange.bottom = shapeExtent.getHeight();

            XmlNode node;
            node = geomSource;
            if (node != null) {
              String name;
              name = node.name;
              if (name != null) {
                // Custom geometry and known presets become the path compositor. An unknown preset
                // name, or no geometry at all, leaves the compositor unset.
                if (name.equalsIgnoreCase("custGeom")) {

                  PathContext gProcessor = new PathContext(shapeExtent);

                  gProcessor.process((CustomGeometry) node, null);

                  shapeRange = gProcessor.pathBounds;

                  result.compositor = createCustomGeometry(shapeExtent, gProcessor);
                } else if (name.equalsIgnoreCase("prstGeom")) {
                  PathContext gProcessor = null;

                  PrstGeomNode preset;
                  AvList adjustments = null;

                  String type = null;
                  CustomGeometry preprocessor = null;

                  preset = (PrstGeomNode) node;
                  type = preset.getPresetName();
                  adjustments = preset.getAdjustValues();

                  if (type != null) {
                    preprocessor = PresetGeometries.forName(type);

                    if (type.equalsIgnoreCase("wedgeRoundRectCallout")) {
                      result.foreground.miterJoin = false;
                    }
                  }
                  if (preprocessor == null) {
                  } else {
                    gProcessor = createGeometry(shapeExtent, type);

                    gProcessor.process(preprocessor, adjustments);

                    shapeRange = gProcessor.pathBounds;

                    result.compositor = createCustomGeometry(shapeExtent, gProcessor);
                  }

                }

              }
            }

            RectF hyperLinkRect = new RectF();
            hyperLinkRect.set(emuToPoints(shapeRange.left), emuToPoints(shapeRange.top),
                emuToPoints(shapeRange.right), emuToPoints(shapeRange.bottom));
          }
        }
      }
    }

    return result;

  }

  /**
   * Returns null unless the picture has a blip and shape properties. A PageItem resolved through
   * computeBounds becomes the clip layer. The picture's own xfrm gives the frame, or else the
   * frame computeBounds resolved is used. The blip fill becomes the shape fill.
   */
  private static ClipGroup convertPicture(RectF size, ShapeContext layout, PicNode picture, TransformState state, PresentationRelationships ppt, ContextHelper resources) {
    ClipGroup result = null;

    if (picture.getBlip() != null) {
      XmlNode rectXfrm = picture.getSpPr();

      if (rectXfrm != null) {

        PageItem pp = new PageItem(picture.selected, resources);

        pp.bounds2 = computeBounds(pp, size, layout, picture, state, ppt, resources);

        ClipGroup pic = new ClipGroup();

        XmlNode refNode = rectXfrm.getChild("xfrm");

        pic.setHidden(picture.isHidden());

        if (refNode != null) {
          com.quaviza.shape.Transform transform = null;

          transform = parseFrame((Transform) refNode, state);
          pic.flags.copyFrom(transform);
        } else {
          pic.flags.copyFrom(pp.flags);

        }

        ColorMap imageContext = layout.getColorMapping();
        // getBlipFill must return a blipFill node, so that convertFill gives an ImageRenderer for
        // the cast.
        pic.shapeFill = (ImageRenderer) convertFill(picture.getBlipFill(), imageContext, null, ppt.getTheme(), resources);

        pic.clipLayers = pp;

        result = pic;

      }
    }
    return result;
  }

  /**
   * Converts a group shape. The group transform comes from parseGroupTransform under the parent
   * scale, and the child scale it derives is multiplied into the state handed to the children, so
   * nested groups compound. For example, a parent scale of 0.5 and a group extent twice its child
   * extent give the children a scale of 1. A child that throws is printed and skipped.
   */
  private GroupNode convertGroup(RectF size, ShapeContext layout, GroupShape groupShape, TransformState state, ShapeGroup refStore) {
    GroupNode result;
    result = null;
    if (groupShape != null && groupShape.childList != null) {

      Transform xfrm;

      Theme themeManager;
      themeManager = document.getTheme();

      // A copy of the parent scale, so scaling for this group's children leaves the caller's state
      // unchanged.
      TransformState shapeState = new TransformState();

      if (state != null) {
        shapeState.scaleX = state.scaleX;
        shapeState.scaleY = state.scaleY;
      }
      result = new GroupNode();

      com.quaviza.shape.Transform frame = null;
      {
        xfrm = groupShape.getTransform();
        frame = parseGroupTransform(xfrm, shapeState);
        if (frame != null) {
          result.flags = frame;

          shapeState.scaleX *= frame.scaleX;
          shapeState.scaleY *= frame.scaleY;
        }
      }

      {
        XmlNode grpFillProperties = groupShape.getGroupFill();
        if (grpFillProperties != null) {
          result.fill = convertFill(grpFillProperties, layout.getColorMapping(), null, themeManager, resources);
        }

      }

      for (XmlNode node : (List<XmlNode>) groupShape.childList) {
        if (node != null) {
          try {
            if (node.name.equalsIgnoreCase("sp")) {
              PageItem sp = convertSp(size, layout, (ShapeNode) node, shapeState);

              // Shapes inside groups also take a layer id from the slide cursor, when one exists.
              if (pictureStore != null) {
                sp.layer = pictureStore.nextId();
              }
              result.addChild(sp);

            } else if (node.name.equalsIgnoreCase("pic")) {
              ClipGroup pp = convertPicture(size, layout, (PicNode) node, shapeState, document, resources);

              result.addChild(pp);

            } else if (node.name.equalsIgnoreCase("graphicFrame")) {
              String graphicFrameType = ((GraphicFrame) node).getGraphicType();
              if (graphicFrameType != null) {
                if (graphicFrameType.equalsIgnoreCase("tbl")) {
                  result.addChild(findTableShape(size, layout, (GraphicFrame) node, shapeState));

                } else if (graphicFrameType.equalsIgnoreCase("relIds")) {

                  result.addChild(findRelIdsShape(size, layout, (GraphicFrame) node, shapeState, refStore));
                } else if (graphicFrameType.equalsIgnoreCase("AlternateContent")) {
                  result.addChild(findAlternateContentShape(size, layout, (GraphicFrame) node, shapeState));
                } else if (graphicFrameType.equalsIgnoreCase("chart")) {
                  PageElement containerItem = convertChartFrame(size, layout, (GraphicFrame) node, shapeState);

                  result.addChild(containerItem);
                } else if (graphicFrameType.equalsIgnoreCase("oleObj")) {
                  result.addChild(findOleShape(size, layout, (GraphicFrame) node, shapeState));

                }

              }
            } else if (node.name.equalsIgnoreCase("grpSp")) {
              GroupNode gp = convertGroup(size, layout, (GroupShape) node, shapeState, refStore);
              result.addChild(gp);
            } else if (node.name.equalsIgnoreCase("cxnSp")) {
              LayeredElement cnSp = convertConnector(size, layout, (ConnectorShape) node, shapeState);
              result.addChild(cnSp);
            } else if (node.name.equalsIgnoreCase("AlternateContent")) {
              result.addChild(buildFallbackShape(size, layout, node, shapeState));
            }

          } catch (Exception e) {

            e.printStackTrace();
          }
        }

      }


    }


    return result;

  }

  /**
   * Builds the chart through the style context, passing the layout as a ChartContext. It then
   * takes an outline and a fill from the chart space's shape properties, using the theme reached
   * through layout.presentation.
   */
  private ChartContainer2 convertChartData(ShapeContext layout, StyleContext chartSpace) {
    ChartContainer2 result = null;
    if (layout != null && chartSpace != null) {

      result = new ChartContainer2(chartSpace.buildChart((ChartContext) layout));

      {

        ShapeProperties sppr = chartSpace.getShapeProperties();
        if (sppr != null) {
          result.overlay = parseLineStyle(sppr.getLine(), layout.getColorMapping(), null, layout.presentation.document.getTheme());
          result.decoration = convertFill(sppr.getFill(), layout.getColorMapping(), null, layout.presentation.document.getTheme(), resources);
        }
      }
    }

    return result;
  }

  /**
   * Returns null when the frame has no usable transform, or when no chart child with a nested
   * chart node exists; the first matching child is used.
   */
  private PageElement convertChartFrame(RectF size, ShapeContext layout, GraphicFrame graphic, TransformState state) {
    PageElement container = null;
    {
      com.quaviza.shape.Transform frame;
      Transform xfrm;
      xfrm = graphic.getTransform();

      frame = parseFrame(xfrm, state);

      if (frame == null) {
      } else {
        XmlNode gd = null;
        XmlNode em = null;
        StyleContext chartSpace = null;

        gd = graphic.getFirstChild();

        if (gd != null) {
          if (gd.childList != null) {
            for (XmlNode node : (List<XmlNode>) gd.childList) {
              if (node != null) {
                if (node.name != null) {
                  if (node.name.equalsIgnoreCase("chart")) {
                    em = node;
                    em = em.getChild("chart");
                    if (em != null) {
                      chartSpace = (StyleContext) em;
                      break;
                    }
                  }
                }
              }
            }
          }
        }

        if (chartSpace != null) {

          container = new PageElement();
          container.setHidden(graphic.isHidden());

          container.flags.copyFrom(frame);
          // This assignment must come before convertChartData, which reads the document and theme
          // through layout.presentation. It also leaves the layout pointing at this converter after
          // the call.
          layout.presentation = this;
          container.setSource(convertChartData(layout, chartSpace));
        }

      }
    }

    return container;

  }


/*
 * Maps parsed drawing nodes (shapes, pictures, graphic frames, groups and
 * custom geometry) to the shape model.
 */


    /*
    * Converts an OLE graphicFrame.
    * Returns the shape holding the ole preview, or null if there is none.
    */
    private ClipGroup findOleShape( RectF size,  ShapeContext sc,  GraphicFrame topNode, TransformState ts){
        ClipGroup cg;
        final com.quaviza.shape.Transform tx;

        // Returns null without a transform. It then takes the first oleObj child that yields an
        // image: its embedded pic first, or else an image path that the slide relationships give
        // for its spid.
        tx = this.parseFrame(topNode.getTransform(), ts);

        if(tx == null) { return(null); }
        //
        FirstChildElement firstChild = topNode.getFirstChild();
        if((firstChild == null) || (firstChild.childList == null)){ return(null); }
        //
        for(XmlNode child: (List<XmlNode>) firstChild.childList){
            if(child == null){ continue; }
            if((child.name == null) || !child.name.equalsIgnoreCase("oleObj")){ continue; }
            //
            XmlNode oleobj = child;
            //
            // get p:pic within oleObj
            XmlNode pic = oleobj.getChild("pic");
            if(pic != null){
                cg = this.convertPicture(size, sc, (PicNode)pic, ts, this.document, this.resources);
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
                    SlideLayoutResolver slr = sc.getSlideMgrRelationships();
                    if(slr != null){ path = slr.getSlidePath(olename); } else { path = null; }

                    if(path != null){
                        o = new ClipGroup();
                        ImageRenderer imageRenderer = new ImageRenderer(this.resources);
                        imageRenderer.imagePath = path.replace("file://", "");
                        o.flags.copyFrom(tx);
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
        // Follows AlternateContent, Fallback, control and pic in turn; any missing step gives
        // null. Used for the background properties of slides, layouts and masters.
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
            cg2 = convertPicture(size, sc, (PicNode)pic, ts, this.document, this.resources);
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
        final com.quaviza.shape.Transform tx;

        // The frame's transform only decides whether to continue; the picture found keeps its own
        // transform.
        tx = this.parseFrame(topNode.getTransform(), ts);
        if(tx == null){
            return(null);
        }
        FirstChildElement firstChild = topNode.getFirstChild();
        if((firstChild == null) || (firstChild.childList == null)){
            return(null);
        }
        // For each AlternateContent child's Fallback, an oleObj is used only for its pic, and a
        // direct pic is tried only when there is no oleObj. The first picture that converts is
        // returned.
        for(XmlNode child: (List<XmlNode>) firstChild.childList){
            if(child == null){ continue; }
            if((child.name == null) || !child.name.equalsIgnoreCase("AlternateContent")){  continue;  }
            XmlNode fallback = child.getChild("Fallback");
            if(fallback == null){ continue; }
            // try oleObj alternateContent
            XmlNode acNode = fallback.getChild("oleObj");
            if(acNode != null){
                XmlNode pic = acNode.getChild("pic");
                if(pic != null){
                    cg = this.convertPicture(size, sc, (PicNode)pic, ts, this.document, this.resources);
                    if(cg != null){  return(cg);  }
                }
            }
            else {
                // try pic as alternateContent
                XmlNode picNode = fallback.getChild("pic");
                if(picNode != null){
                    cg = this.convertPicture(size, sc, (PicNode)picNode, ts, this.document, this.resources);
                    if(cg != null){ return(cg);  }
                }
            }
        }
        return(null);
    }//findalternatecontentshape()

    /**
     * Requires a transform, a dm attribute and a host. The host resolves the dm, lo, qs and cs ids
     * into a group of drawing nodes, which become children of a new group that takes the frame's
     * transform. The first relIds child that resolves wins.
     */
    private GroupNode findRelIdsShape(final RectF size,  ShapeContext sc,  GraphicFrame topNode, TransformState ts, ShapeGroup sg){

        GroupNode go = null;
        //
        Transform tx = topNode.getTransform();
        com.quaviza.shape.Transform localself = parseFrame(tx, ts);

        if(localself == null){  return(null);  }
        //
        FirstChildElement firstChild = topNode.getFirstChild();
        if((firstChild == null) || (firstChild.childList == null)){  return(null);  }

        for(XmlNode child: (List<XmlNode>) firstChild.childList){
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
                if(type1 != null){
                    if(host != null){
                        // The raw transform node, not the converted one, is handed to the host.
                        GroupNode2 gg = this.host.resolveRelIds(sc, tx, path1, path2, path3, path4);
                        if(gg != null){
                            //convert
                            go = new GroupNode();
                            go.setHidden(topNode.isHidden());
                            go.flags.copyFrom(localself);
                            this.addGroupChildren(size, go, sc, topNode, gg, sg);
                            return(go);
                        }
                    }
                }
            }
        }
        return(null);
    }//findRelIds

    /**
     * Children of a resolved diagram are converted with no transform state, so enclosing group
     * scales do not apply to them. An exception stops the remaining children but keeps those
     * already added.
     */
    private void addGroupChildren(final RectF size,  GroupNode go, ShapeContext sc, GraphicFrame gf, GroupNode2 cppSelf, ShapeGroup sg){
        try{
            if((sc == null) || (cppSelf == null) || (cppSelf == null) || (cppSelf.childList == null)){ return;}
            //
            for(final XmlNode s: (List<XmlNode>) cppSelf.childList){
                if (s == null){  continue; }
                //
                if(s.name.equalsIgnoreCase("sp")){  go.addChild(this.convertSp(size, sc, (ShapeNode)s, null));
                }
                else if(s.name.equalsIgnoreCase("pic")){    go.addChild(this.convertPicture(size, sc, (PicNode)s, null,this.document, this.resources));
                }
                else if(s.name.equalsIgnoreCase("graphicFrame")) {
                    GraphicFrame gf2 = (GraphicFrame)s;
                    // recursion
                    final String name = gf2.getGraphicType();
                    if(name != null){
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
        // Returns the first tbl child as a TableLayout with the frame transform and a filled grid.
        // Returns null when there is no transform or no tbl child.
        TableLayout cg = null;  //
        com.quaviza.shape.Transform cppSelf;
        //
        cppSelf = this.parseFrame(gf.getTransform(), ts);
        if(cppSelf == null){  return(null);  }
        FirstChildElement firstChild = gf.getFirstChild();
        if((firstChild == null) || (firstChild.childList == null)){  return(null);  }
        for(XmlNode s: (List<XmlNode>) firstChild.childList){
            if(s == null){  continue; }
            if ( s.name == null ){ continue; }
            //
            if(!s.name.equalsIgnoreCase("tbl")){  continue; }
            //
            TableFrame tbl = (TableFrame)s;
            //
            cg = new TableLayout();
            cg.setHidden(gf.isHidden());
            cg.flags.copyFrom(cppSelf);
            this.fillTableGrid(cg, sc, gf, tbl);
            return(cg);
        }
        return(null);
    }
    //create path model of a custom geometry
    private static PathRenderer createCustomGeometry(ShapeExtent extent, PathContext pc) {
        // Turns each non-empty path of the processed geometry into a PathShape of commands in
        // points. It tracks the start point and angle of the first drawing segment and the end
        // point and angle of the last one. Returns null when the context, its path list or the
        // list's children are missing or empty.
        PathRenderer pg;
        PathShape pf;

        // shape bounds in points; not used further
        new RectF().set(0.0F, 0.0F, emuToPoints(extent.getWidth()), emuToPoints(extent.getHeight()));
        if(pc == null){
            return(null);
        }
        if(pc.getPathList() == null){
            return(null);
        }
        PathList pl;
        pl = pc.getPathList();
        if((pl == null) || (pl.childList == null) || (pl.childList.size() < 1)){
            return(null);
        }

        pg = new PathRenderer();
        //
        pg.scaleY = pc.scaleY;

        for(XmlNode xn: (List<XmlNode>) pl.childList){
            if (xn == null){ continue; }
            //
            PathElement pe = (PathElement)xn;
            // Coordinates of each path are resolved against that path's own width and height by
            // PathContext.
            long w = pe.getWidth();
            long h = pe.getHeight();
            //
            boolean stroked = pe.isStroked();

            String fil = pe.getFillMode();
            if((pe.childList == null) || (pe.childList.size() < 1)){
                continue;
            }
            pf = new PathShape();
            //
            pf.combined = pe.combined;
            if(pe.childList != null){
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

                for(XmlNode node: (List<XmlNode>) pe.childList){
                    if(node == null){
                        continue;
                    }
                    final String name = node.name;
                    // moveTo also records the subpath start, which close later returns to and
                    // which the first segment uses for its start angle.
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
                        seg.type = PathCommand.CMD_MOVE;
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
                        seg.type = PathCommand.CMD_LINE;
                        seg.x1 = (float)x2;
                        seg.y1 = (float)y2;
                        pf.segments.add(seg);
                        // The start angle points from the path start toward the first segment's
                        // target. The end angle points from the new point back toward the previous
                        // one.
                        if(first){
                            startPoint.x = (int)sx;
                            startPoint.y = (int)sy;
                            startAngle = (float)angleBetween(sx, sy, x2, y2);
                            first = false;
                        }
                        endPoint.x = (int)x2;
                        endPoint.y = (int)y2;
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
                        // The radii are resolved like coordinates. The angles are rounded to whole
                        // degrees by roundAngle, then converted to radians and normalized.
                        double wrValue = pc.value2Number(sa, w);
                        double hrValue = pc.verticalValue2Number(sb, h);
                        double stValue = pc.angle2Number(sc);
                        double swValue = pc.angle2Number(sd);
                        double wr = emuToPoints(wrValue);
                        double hr = emuToPoints(hrValue);
                        double stAng = roundAngle(stValue);
                        double swAng = roundAngle(swValue);

                        stAng = normalizeAngle(Math.toRadians(stAng));
                        swAng = normalizeAngle(Math.toRadians(swAng));

                        // centre of the ellipse; the current point lies on it at stAng
                        double cx = x - Math.cos(stAng) * wr;
                        // For example, a current point (100, 50) with wr 20, hr 10 and stAng 0
                        // gives a centre of (80, 50).
                        double cy = y - Math.sin(stAng) * hr;

                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.CMD_ARC;
                        // The start and sweep go back to degrees for the arc command, whose bounds
                        // are the ellipse's rectangle.
                        seg.arcStartAngle = (float) Math.toDegrees(stAng);
                        seg.arcSweepAngle = (float) Math.toDegrees(swAng);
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
                        // The end point lies on the ellipse at stAng + swAng and becomes the
                        // current point for the next segment.
                        endPoint.x = (int) (Math.cos(stAng + swAng) * wr + cx);
                        endPoint.y = (int) (Math.sin(stAng + swAng) * hr + cy);
                        x = Math.cos(stAng + swAng) * wr + cx;
                        y = Math.sin(stAng + swAng) * hr + cy;
                        endangle = (float) angleBetween(x, y, cx + wr * Math.cos(stAng + swAng - delta),
                                Math.sin(stAng + swAng - delta) * hr + cy);
                    }
                    else if(name.equalsIgnoreCase("eclipseArc")){
                        // Angles are measured from the rectangle centre with y negated, in 0 to
                        // 360. Clockwise arcs put the end below the start, and counterclockwise
                        // ones put it above, so the sweep start minus end is positive for
                        // clockwise arcs. For example, start 90 and end 0, clockwise, give a sweep
                        // of 90. The command stores the negated start angle.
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
                        double sweep = (startangle - endP);
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.CMD_ARC;
                        seg.arcStartAngle = (float)-startangle;
                        seg.arcSweepAngle = (float)sweep;
                        seg.arcBounds = rect;
                        pf.segments.add(seg);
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
                        // The start angle aims at the control point, and the end angle points from
                        // the end back toward it.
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
                        seg.type = PathCommand.CMD_QUAD;
                        seg.x1 = (float)x1;
                        seg.y1 = (float)y1;
                        seg.x2 = (float)x;
                        seg.y2 = (float)y;
                        pf.segments.add(seg);
                        if(first){
                            startPoint.x = (int)sx;
                            startPoint.y = (int)sy;
                            startAngle = (float)angleBetween(sx, sy, x1, y1);
                            first = false;
                        }
                        endPoint.x = (int)x;
                        endPoint.y = (int)y;
                        endangle = (float)angleBetween(x, y, x1, y1);
                    }
                    else if(name.equalsIgnoreCase("cubicBezTo")){
                        // The start tangent uses the first control point and the end tangent the
                        // second.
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
                        seg.type = PathCommand.CMD_CUBIC;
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
                            startAngle = (float)angleBetween(sx, sy, x1, y1); first = false;
                        }

                        endPoint.x = (int)x;
                        endPoint.y = (int)y;
                        endangle = (float)angleBetween(x, y, x2, y2);
                    }
                    else if (name.equalsIgnoreCase("close")){
                        //
                        PathCommand seg = new PathCommand();
                        seg.type = PathCommand.CMD_CLOSE;
                        pf.segments.add(seg);
                        if (!first){
                            endPoint.x = (int)sx;
                            endPoint.y = (int)sy;
                            endangle = (float)angleBetween(sx, sy, x, y);
                            y = sy;
                            x = sx;
                        } // keep start coords
                    } // end close
                }
                // A path with only moves keeps default Points and angles of 0.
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

/**
 * Converts slide master and layout shape trees into PageItem children. Placeholder parts are
 * inherited from the layout, then from the master.
 */
    // === Bounds Logic ===

    // Resolves transform, geometry, fill and line of a shape, inheriting missing
    // parts from the matching placeholder on the layout and then on the master.
    private static RectF computeBounds(
        PageItem role, RectF bounds, ShapeContext ctx, ShapeNode sp,
        TransformState state, PresentationRelationships doc, ContextHelper scheme)
    {
        // Sets the frame, fill and line on role only when a transform with all four values exists,
        // and then returns the geometry bounds in points. Otherwise it returns null and role is
        // left unchanged.
        RectF result = null;
        if (sp != null && ctx != null) {
            String phType = sp.getPlaceholderType();
            String phIdx = sp.getPlaceholderIndex();

            XmlNode layoutSp = null;
            XmlNode masterSp = null;

            if (phType != null || phIdx != null) {
                String layoutName = ctx.getSlideLayoutKey();
                LayoutSlide layout = doc.getSldLayout(layoutName);
                if (layout != null) {
                    if (phIdx != null) {
                        layoutSp = layout.findShapeByPlaceholder(phIdx, phType);
                    }
                    if (phType != null && layoutSp == null) {
                        layoutSp = layout.findShape(phType);
                    }
                    // A placeholder with only an index also tries the type derived by
                    // toPlaceholderType; for example, index 1 looks for body. This also sets
                    // phType for the master lookup below.
                    if (layoutSp == null && phIdx != null && phType == null) {
                        phType = toPlaceholderType(phIdx);
                        layoutSp = layout.findShape(phType);
                    }
                }

                TextFrame master = doc.getSldMaster(layoutName);
                if (master != null) {
                    if (phIdx != null) {
                        masterSp = master.findShapeByPlaceholder(phIdx, phType);
                    }
                    if (phType != null && masterSp == null) {
                        masterSp = master.findShape(phType);
                    }
                    if (masterSp == null && phIdx != null && phType == null) {
                        masterSp = master.findShape(toPlaceholderType(phIdx));
                    }
                }
            }

            ShapeNode layoutShape = null;
            if (layoutSp != null) layoutShape = (ShapeNode)layoutSp;
            ShapeNode masterShape = null;
            if (masterSp != null) masterShape = (ShapeNode)masterSp;

            Transform slideXfrm = sp.getTransform();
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
            // outline holds the fill: the shape's own inline one, else its theme fill reference,
            // then the layout's, then the master's. The reference node is kept as the color
            // context.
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

            // Line resolution: the master reference merged with the master line; a layout
            // reference replaces it when present; a slide reference likewise; then the slide's own
            // line is merged on top.
            LineModel inheritedPaint = null;
            XmlNode masterOutline = null;
            if (masterShape != null) {
                LineModel masterPaint = masterShape.getFillPaint();
                LineModel masterRef = resolveFillFromRef(masterShape, theme);
                masterOutline = getOutlineNode(masterShape);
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
                // Without a layout reference, the master's merged line and context node carry over
                // before the layout's own line is merged.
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

                if (extX != null && extY != null && offX != null && offY != null)
                {
                    ColorMap colorMap = ctx.getColorMapping();

                    com.quaviza.shape.Transform xform = parseFrame(slideXfrm, state);
                    role.flags.copyFrom(xform);

                    if (outline != null) {
                        role.setFill(convertFill(outline, colorMap, styleNode, theme, scheme));
                    }

                    if (fillNode != null) {
                        role.outline = parseLineStyle(fillNode, colorMap, lineStyleNode, theme);
                    }

                    // The extent is in EMU and scaled by the group state, as in convertConnector.
                    ShapeExtent localExtent = new ShapeExtent();
                    localExtent.left = Double.parseDouble(offX);
                    localExtent.top = Double.parseDouble(offY);
                    localExtent.right = Double.parseDouble(extX) + localExtent.left;
                    localExtent.bottom = Double.parseDouble(extY) + localExtent.top;

                    if (state != null) {
                        localExtent.left *= state.scaleX;
                        localExtent.right *= state.scaleX;
                        localExtent.top *= state.scaleY;
                        localExtent.bottom *= state.scaleY;
                    }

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
                                context.process((CustomGeometry)slideGeom, null);
                                result2 = context.pathBounds;
                                role.pathList = createCustomGeometry(localExtent, context);
                            }
                            else if (geomName.equalsIgnoreCase("prstGeom")) {
                                PrstGeomNode prstNode = (PrstGeomNode)slideGeom;
                                String presetName = prstNode.getPresetName();
                                AvList adjustments = prstNode.getAdjustValues();
                                CustomGeometry definition = null;
                                if (presetName != null) {
                                    definition = PresetGeometries.forName(presetName);
                                }
                                if (definition != null) {
                                    PathContext context = createGeometry(localExtent, presetName);
                                    context.process(definition, adjustments);
                                    result2 = context.pathBounds;
                                    role.pathList = createCustomGeometry(localExtent, context);
                                }
                            }
                        }
                    }

                    // The returned bounds are the path bounds relative to the shape origin, in
                    // points. Without a known geometry they span from 0, 0 to the scaled width and
                    // height.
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
     * A few preset names get a PathContext built with an extra factor; every other name, and null,
     * uses the plain constructor.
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
        // Takes the first background found among slide, layout and master, and switches to that
        // level's color map so scheme colors resolve as that level defines them. The master is
        // consulted only when a layout exists.
        Effect result = null;
        if (ctx != null) {
            Slide slide = ctx.getSlideMgrSlide();
            if (slide != null) {
                ColorMap colorMap = ctx.getColorMapping();
                Background styleRef = slide.getBackground();

                if (styleRef == null) {
                    LayoutSlide layout = findShape(ctx);
                    if (layout != null) {
                        styleRef = layout.getBackground();
                        if (styleRef != null) {
                            colorMap = ctx.getLayoutColorMapping();
                        }
                    }
                    if (styleRef == null && layout != null) {
                        TextFrame master = findRelatedPart(ctx);
                        if (master != null) {
                            styleRef = master.getBackground();
                            if (styleRef != null) {
                                colorMap = ctx.getMasterColorMapping();
                            }
                        }
                    }
                }

                // A theme-referenced background uses the theme fill style with the reference as
                // color context. Inline properties have no context node.
                XmlNode spPr = getColorOf(styleRef);
                XmlNode styleOutline = getFillOf(styleRef);
                result = spPr != null ? convertFill(spPr, colorMap, styleOutline, document.getTheme(), resources) : null;
            }
        }
        return result;
    }

    // === Shape Conversion ===

    public void addShapes(ShapeGroup container, RectF bounds, ShapeContext ctx, Slide slide) {
        // Adds the master's shapes unless the layout or the slide sets showMasterSp to 0. The
        // layout's shapes are added whenever a layout exists. Each level's background control
        // picture follows its shapes. The host is told once per child iterated, null entries
        // included.
        if (ctx != null && slide != null) {
            String layoutName = ctx.getSlideLayoutKey();
            LayoutSlide layout = document.getSldLayout(layoutName);

            boolean inheritShapes = true;
            if (layout != null) {
                String showMaster = layout.getAttribute("showMasterSp");
                if (showMaster != null && showMaster.equals("0")) inheritShapes = false;
            }

            String showMaster = slide.getAttribute("showMasterSp");
            if (showMaster != null && showMaster.equals("0")) inheritShapes = false;

            TextFrame master = document.getSldMaster(layoutName);
            if (master != null && inheritShapes) {
                GroupNode2 children = master.getShapeTree();
                if (children != null && children.childList != null) {
                    Iterator iterator = children.childList.iterator();
                    while (iterator.hasNext()) {
                        if (host != null) {
                            host.nextItem();
                        }

                        XmlNode child = (XmlNode)iterator.next();
                        if (child == null) continue;

                        if (child.name.equalsIgnoreCase("sp")) {
                            // Master sp children go through buildShape, which drops placeholders,
                            // so only the master's fixed shapes appear.
                            container.addChild(buildShape(bounds, ctx, (ShapeNode)child, ctx.getMasterColorMapping(), null));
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

                XmlNode bgNode = master.getBackgroundProps();
                if (bgNode != null) {
                    container.addChild(findAlternateShape(bounds, ctx, bgNode, null));
                }
            }

            if (layout != null) {
                GroupNode2 childrenLayout = layout.getShapeTree();
                if (childrenLayout != null && childrenLayout.childList != null) {
                    Iterator iterator = childrenLayout.childList.iterator();
                    while (iterator.hasNext()) {
                        // Report progress for each child, as in the master-shape loop above.
                        if (host != null) {
                            host.nextItem();
                        }

                        XmlNode child = (XmlNode)iterator.next();
                        if (child == null) continue;

                        if (child.name.equalsIgnoreCase("sp")) {
                            // Layout sp children also go through buildShape, so layout
                            // placeholders are dropped too.
                            container.addChild(buildShape(bounds, ctx, (ShapeNode)child, ctx.getMasterColorMapping(), null));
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

                XmlNode bgNode = layout.getBackgroundProps();
                if (bgNode != null) {
                    container.addChild(findAlternateShape(bounds, ctx, bgNode, null));
                }
            }
        }
    }

    // === Shape Building ===

    public PageItem buildShape(RectF bounds, ShapeContext ctx, ShapeNode sp, ColorMap colorMap, TransformState state) {
        // Returns null for any shape that has a placeholder. Other shapes convert like convertSp,
        // without the text transform step.
        PageItem result = null;
        String phType = sp.getPlaceholderType();
        String phIdx = sp.getPlaceholderIndex();

        if (!sp.hasPlaceholder()) {
            PageItem role = new PageItem(sp.selected, resources);
            role.setHidden(sp.isHidden());
            RectF resultBounds = computeBounds(role, bounds, ctx, sp, state, document, resources);

            String colorValue = resolveColorValue(ctx, sp);

            XmlNode txBodyNode = sp.getTxBody();
            if (txBodyNode != null) {
                role.setContent(parseTextBody(ctx, (TextBody)txBodyNode, phIdx, phType, colorValue));
                // Bounds are copied only for shapes with a text body and a usable frame. The rest
                // keep their initial bounds.
                if (resultBounds != null) {
                    role.bounds2.set(resultBounds);
                }
            }
            result = role;
        }
        return result;
    }

    // === Stubs ===

    @Override
    public XmlNode newElement(String namespace, String localName, String qName, String text) {
        // Returns null for every element; this converter creates no elements of its own.
        return null;
    }

}
