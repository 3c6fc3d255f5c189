package com.quaviza.convert.style;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import com.quaviza.xml.resource.Resource;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.ParseContext;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.theme.ScRgbColorNode;
import com.quaviza.theme.SrgbColorNode;
import com.quaviza.convert.presentation.props.PresentationProps;
import com.quaviza.convert.presentation.text.TextFrame;
import com.quaviza.convert.presentation.slide.SlideData;
import com.quaviza.convert.presentation.slide.SlideLayout;
import com.quaviza.presentation.SlideMaster;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.convert.presentation.slide.ShapeContext;
import com.quaviza.convert.loader.ShapeRelationResolver;
import com.quaviza.convert.loader.writer.SlideWriter;
import com.quaviza.model.ShapeGroup;
import com.quaviza.model.PageItem;
import com.quaviza.convert.cursor.SelectionCursor;
import com.quaviza.shape.TransformState;
import com.quaviza.shape.Element;
import com.quaviza.platform.ErrorCode;
import com.quaviza.platform.ContextHelper;
import com.quaviza.canvas.ColorConverter;
import com.quaviza.writer.DocumentWriter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Converts presentation slides and their shapes into page items.
public class ShapeConverter extends ParseContext {
   /**
    * This map is static, so every converter instance shares it.
    */
   private static Map colorNameMap = new HashMap();
   private static HashMap presetMap = new PresetMap();
   SelectionCursor pictureStore;
   private ShapeRelationResolver host;
   /**
    * Both auto-number fields are static and shared across all instances.
    */
   private static String autoNumberType = "arabicPlain";
   private static long autoNumberIndex = 0L;
   public PresentationRelationships document;
   public ErrorCode defaultStyle;
   private float width;
   private float height;
   private long childCount;
   private ContextHelper resources;
   /**
    * English symbols keep the decimal separator as '.' whatever the device locale is. The pattern
    * allows at most two fraction digits and drops a trailing point. For example, 3.14159 formats
    * as "3.14" and 3.0 as "3".
    */
   public static final DecimalFormat decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));

   // Lazily fills the table of DrawingML preset color names.
   private static Map getColorMap() {
      // The table is filled on the first call only. Later calls return the same map. Keys are
      // matched case-sensitively, so "DkBlue" does not find "dkBlue".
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
    * getResource and resolveName dereference host, so they need a non-null resolver here. When one
    * is given, the resolver is pointed back at this converter.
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
         resolver.setConverter(this);
      }

   }

   // Maps a numeric placeholder index to its DrawingML placeholder type.
   private static String toPlaceholderType(String type) {
      // Indices "0" to "15" map to fixed type names, and any other non-empty string falls back to
      // "title". Null or empty input returns null, not "title".
      return TextUtils.isEmpty(type)?null:(type.equals("0")?"title":(type.equals("1")?"body":(type.equals("2")?"ctrTitle":(type.equals("3")?"subTitle":(type.equals("4")?"dt":(type.equals("5")?"sldNum":(type.equals("6")?"ftr":(type.equals("7")?"hdr":(type.equals("8")?"obj":(type.equals("9")?"chart":(type.equals("10")?"tbl":(type.equals("11")?"clipArt":(type.equals("12")?"dgm":(type.equals("13")?"media":(type.equals("14")?"sldImg":(type.equals("15")?"pic":"title"))))))))))))))));
   }

   public void setDocument(PresentationRelationships pres) {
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
    * This needs setDocument to have been called first. Widths and heights are parsed as longs, and
    * non-numeric text throws NumberFormatException out of this method. Any value that is absent
    * keeps its previous value, which is 0 after construction.
    */
   public void loadPresentationInfo() {
      XmlNode presentation = this.document.getPresentationDefaults();
      if(presentation != null) {
         String sz = ((PresentationProps)presentation).getDefaultWidth();
         String cx = ((PresentationProps)presentation).getDefaultHeight();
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
         if(rootNode != null && rootNode.children != null) {
            // childCount counts the root node's direct children only.
            this.childCount = (long)rootNode.children.size();
         }
      }

   }

   /**
    * This returns null when param or its slide data is missing, when the bounds are empty, or when
    * any step throws.
    */
   public ShapeGroup buildSlide(int idx, ShapeContext param) {
      ShapeGroup item = null;
      if(param != null && param.getSlideData() != null) {
         this.applyStyleFills(param);
         SlideData slide = param.getSlideData();
         // A fresh cursor is created for every slide, so layers never carry over from the previous
         // slide.
         this.pictureStore = new SelectionCursor(idx);

         try {
            RectF bounds = this.getBounds(param);
            // A slide with zero or negative width or height produces no group at all.
            if(bounds.width() <= 0.0F || bounds.height() <= 0.0F) {
               return null;
            }

            String partName = param.getPartPath();
            XmlNode layout = this.document.findMasterRelationship(partName);
            // The theme is switched before any shape is converted, so the conversions below run
            // against it. If the theme is not loaded yet, only its path goes to host. With no
            // host, the current theme stays in place.
            if(layout != null) {
               XmlNode theme = layout.getChild("TAG_Key_Theme");
               if(theme != null) {
                  String path = theme.getAttribute("path");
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
            item.backdrop = this.resolveBackground(bounds, param);
            item.name = slide.getAttribute("slideName");
            // These shapes are added before the slide's own shape tree, so they come first among
            // the children.
            this.addShapes(item, bounds, param, param.getSlideData());
            XmlNode shapeTree = slide.getShapeTree();
            if(shapeTree != null && shapeTree.children != null) {

               // Only sp, pic, graphicFrame, grpSp, cxnSp and AlternateContent nodes are
               // converted. Any other node name is skipped silently.
               for(XmlNode node : (List<XmlNode>) shapeTree.children) {
                  if(node != null) {
                     if(TextUtils.equals(node.name, "sp")) {
                        PageItem pageItem = this.convertSp(bounds, param, (ShapeNode)node, null);
                        // Only sp items get a layer stamped from the cursor. A null result from
                        // convertSp throws here, and the catch then discards the whole slide.
                        pageItem.layer = this.pictureStore.getLayer();
                        item.addChild(pageItem);
                     } else if(TextUtils.equals(node.name, "pic")) {
                        item.addChild(this.convertPicture(bounds, param, (PicNode)node, null, this.document, this.resources));
                     } else if(TextUtils.equals(node.name, "graphicFrame")) {
                        String uri = ((GraphicFrame)node).getUri();
                        // The frame uri is compared without regard to case. A null or unrecognised
                        // uri adds nothing.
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

            // The background node is added after every shape-tree child, in addition to the
            // backdrop set above.
            XmlNode background = slide.getBackground();
            if(background != null) {
               item.addChild(this.findAlternateShape(bounds, param, background, null));
            }
         } catch (Exception err) {
            // A failure anywhere drops the partly built group, so callers only ever see a complete
            // slide or null.
            err.printStackTrace();
            item = null;
         }
      }

      return item;
   }

   /**
    * Only the Fallback branch is read. Inside it, an sp wins over a pic, and the sp result is
    * returned even when it is null. A pic is used only when its conversion is non-null. With no
    * Fallback node, or neither child present, this returns null.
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

   public SlideLayout findShape(ShapeContext ctx) {
      String pathLayout = ctx.getPartPath();
      if(pathLayout == null) {
         return null;
      } else {
         // A path with no matching layout returns null, the same as a missing path.
         SlideLayout slideLayout = this.document.getSldLayout(pathLayout);
         return slideLayout != null?slideLayout:null;
      }
   }

   public TextFrame findRelatedPart(ShapeContext ctx) {
      // Unlike findShape, a null part path is not checked here and goes straight to getSldMaster.
      String pathLayout = ctx.getPartPath();
      return this.document.getSldMaster(pathLayout);
   }

   public static String rgbToHex(XmlNode color) {
      if(color == null) {
         return null;
      } else {
         String r = ((ScRgbColorNode)color).getAttribute("r");
         String g = ((ScRgbColorNode)color).getAttribute("g");
         String b = ((ScRgbColorNode)color).getAttribute("b");
         if(r != null && g != null && b != null) {
            try {
               // scRgb channels come as integers where 100000 means full intensity, so each is
               // scaled to 0..255 and truncated. For example, r="50000" gives 50000 * 255 / 100000
               // = 127.5, which becomes 127. A non-numeric channel throws and the method returns
               // null.
               int rgb = Color.rgb((int)((float)Float.valueOf(r).floatValue() * 255.0F / 100000.0F), (int)((float)Float.valueOf(g).floatValue() * 255.0F / 100000.0F), (int)((float)Float.valueOf(b).floatValue() * 255.0F / 100000.0F));
               // Transforms held on the same color node are applied to the base color before it is
               // formatted.
               return formatColor(applyTransforms(rgb, color));
            } catch (Exception ignored) {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   public static String srgbToHex(XmlNode color) {
      if(color == null) {
         return null;
      } else {
         String val = ((SrgbColorNode)color).getAttribute("val");
         if(val != null) {
            try {
               // The stored val has no leading '#', so one is prepended before parsing. For
               // example, "FF0000" parses to opaque red. Color.parseColor throws on anything it
               // cannot read, and that case returns null rather than a default color.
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

   public static String hslToHex(XmlNode color) {
      if(color == null) {
         return null;
      } else {
         String hue = color.getAttribute("hue");
         // -1 stands for a missing or non-integer attribute and is passed to ColorConverter
         // unchanged. Each of hue, sat and lum falls back on its own, so one bad attribute does
         // not discard the others.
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

         // Missing channels reach ColorConverter as -1, so the base color depends on how it treats
         // that value.
         return formatColor(applyTransforms((new ColorConverter(hueValue, satValue, lumValue)).getColor(), color));
      }
   }

   @Override
   public Resource getResource(String id) {
      return this.host.getResource(id);
   }

   /**
    * This converter holds nothing to release.
    */
   @Override
   public void release() {
   }

   @Override
   public String resolveName(String userName, boolean create) {
      return this.host.resolveName(userName, create);
   }

   @Override
   public DocumentWriter getTextWriter() {
      // No text or table writer is supplied, so callers get null from both.
      return null;
   }

   @Override
   public DocumentWriter getTableWriter() {
      return null;
   }

   @Override
   public DocumentWriter getSlideWriter() {
      // Each call builds a new SlideWriter bound to this converter, so writers are not shared
      // between calls.
      return new SlideWriter(this);
   }

}
