package com.quaviza.convert.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quaviza.chart.ChartContainer2;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.convert.doc.master.ColorMap;
import com.quaviza.convert.doc.master.MasterPart;
import com.quaviza.convert.doc.slide.LayoutPart;
import com.quaviza.convert.doc.slide.ShapeContext;
import com.quaviza.model.PageItem;
import com.quaviza.model.ShapeGroup;
import com.quaviza.convert.layer.SelectionCursor;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.ClipGroup;
import com.quaviza.shape.GroupFrame;
import com.quaviza.shape.GroupNode;
import com.quaviza.shape.LayeredElement;
import com.quaviza.shape.PageElement;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.shape.TransformState;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.xml.chart.ChartHost;
import com.quaviza.xml.chart.ChartSpace;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.g.drawing.PrstGeomNode;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.xml.drawing.Transform;
import com.quaviza.xml.fill.GradientFillNode;
import com.quaviza.xml.fill.GradientStopNode;
import com.quaviza.xml.geometry.AdjustValues;
import com.quaviza.xml.geometry.GeometryNode;
import com.quaviza.lineend.LineEndRenderer;
import com.quaviza.lineend.PathContext;
import com.quaviza.xml.geometry.PresetGeometries;
import com.quaviza.lineend.ShapeExtent;
import com.quaviza.theme.LineModel;
import com.quaviza.theme.Theme;
import java.util.List;

public class ShapeConverter extends ParseContext {
  public PresentationRelationships document = null;
  SelectionCursor pictureStore = null;
  private ContextHelper resources;

  /**
   * Removes whole turns while keeping the sign. Positive input ends in (0, 2π] and negative input
   * ends in [-2π, 0). For example, 7.0 becomes about 0.717, exactly 2π stays 2π, and 0 is returned
   * unchanged.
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
    int result = 0;

    XmlNode list;
    list = fill.getChild("gsLst");
    if (list != null) {
      if (list.children != null) {
        if (list.children.size() > 1) {
          for (XmlNode node : (List<XmlNode>) list.children) {
            if (node != null) {
              String content;
              String color;

              GradientStopNode stop = (GradientStopNode) node;
              content = stop.getPosition();
              ShapeConverter.parsePercent(content);

              color = ShapeConverter.parseFirstColor(stop, colorMap, query, themeManager);

              try {
                result = Color.parseColor(color);
                // Stops after the first stop whose color parses, so later stops never override it.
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

  public static StrokeStyle parseLineStyle(LineModel line, ColorMap colorMap, XmlNode query, Theme themeManager) {
    StrokeStyle result = null;
    XmlNode content;

    // Returns null for a null line. Otherwise only the attributes present in the line are set on
    // the style.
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
        // The width is given in EMU and converted to a length. A non-numeric value throws
        // NumberFormatException out of this method.
        long emuSize = Long.parseLong(width);
        float ptSize = ShapeConverter.toLength(emuSize);
        strokeStyle.strokeWidth = ptSize;
      }

      Paint.Cap capEnum = Paint.Cap.BUTT;
      // The cap is set only when the attribute is present. An unrecognised value falls back to
      // BUTT.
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

      // The presence of a miter limit is what turns on a miter join. Its absence leaves only the
      // round or bevel flags.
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
            fillStyle.transparent = true;
            fillStyle.color = 0;
            strokeStyle.strokeFill = fillStyle;
          }
          // solid fill
          else if (type.equalsIgnoreCase("solidFill")) {

            String color;
            int solidColor;
            color = ShapeConverter.parseFirstColor(content, colorMap, query, themeManager);
            // If the first color lookup yields nothing, the scheme name in the query's "val"
            // attribute is resolved through the theme. Any exception along this path, including a
            // color string that cannot be parsed, results in color 0.
            try {
              if (color == null) {
                if (themeManager != null) {
                  String schemeColor;
                  schemeColor = query.getAttribute("val");
                  content = themeManager.getColor(schemeColor);
                  if (content != null) {
                    // A null query is passed here so that the theme color is resolved without
                    // another scheme lookup.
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
            fillStyle.transparent = false;
            fillStyle.color = solidColor;

            strokeStyle.strokeFill = fillStyle;

          } else if (type.equalsIgnoreCase("gradFill")) {

            GradientFillNode gf = (GradientFillNode) content;
            fillStyle = new BrushStyle();
            fillStyle.transparent = false;
            fillStyle.color = ShapeConverter.firstGradientColor(gf, colorMap, query, themeManager);
            strokeStyle.strokeFill = fillStyle;
          }
        }
      }

      // head
      content = line.getHeadEnd();
      if (content != null) {
        type = content.getAttribute("type");
        String mid = content.getAttribute("type");
        String length = content.getAttribute("len");
        // The marker type defaults to an empty string when the attribute is absent.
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

  private PageItem convertSp(RectF boundsSize, ShapeContext layout, ShapeNode sp, TransformState state) {
    PageItem result;
    result = null;
    // Returns null when either the layout or the shape is missing.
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
        result.setTextBody(parseTextBody(layout, (TextBody) txWarp, phIdx, phType, schemeName));

        if (hyperLinkRect != null) {
          result.bounds.set(hyperLinkRect);
        }
        Transform sdtTransform = sp.getTextTransform();
        if (sdtTransform != null) {
          com.quaviza.shape.Transform frame = parseFrame(sdtTransform, state);
          if (frame != null) {

            result.textFrame = frame;

            // The text frame is made relative to the shape. For example, a shape at x 100 with
            // text at x 130 gives a text offset of 30, which is also used as the translation.
            result.textFrame.x -= result.frame.x;
            result.textFrame.y -= result.frame.y;

            result.textFrame.translateX = result.textFrame.x;
            result.textFrame.translateY = result.textFrame.y;

            // When a text transform exists, the bounds become the text frame size. This overrides
            // the bounds taken from computeBounds above.
            result.bounds.set(0f, 0f, frame.width, frame.height);
          }
        }
      }

    }
    return result;

  }

  private LayeredElement convertConnector(RectF size, ShapeContext layout, ConnectorShape cnSp, TransformState state) {

    LayeredElement result = null;

    if (cnSp != null && layout != null) {

      String phType = cnSp.getPlaceholderType();
      String phIdx = cnSp.getPlaceholderIndex();

      PresentationRelationships pptPresInfo;
      LayoutPart layoutRel;
      MasterPart masterRel;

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

        path = layout.getPath();

        layoutRel = pptPresInfo.getSldLayout(path);
        if (layoutRel != null) {
          // The lookup tries index plus type first and falls back to type alone only when that
          // finds nothing. Without an index, only the type is used.
          if (phIdx != null) {
            temp = layoutRel.findPlaceholder(phIdx, phType);
          } else {
            temp = null;
          }
          if (phType != null) {
            if (temp == null) {
              temp = layoutRel.findPlaceholderByType(phType);
            }
          }

          layoutShape = temp;
        }

        masterRel = pptPresInfo.getSldMaster(path);
        if (masterRel != null) {
          if (phIdx != null) {
            temp = masterRel.findPlaceholder(phIdx, phType);
          } else {
            temp = null;
          }
          if (phType != null && temp == null) {
            temp = masterRel.findPlaceholderByType(phType);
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

      strokeOutline = cnSp.getFill();

      // The fill fallback order is the connector's own fill, then its theme fill reference, then
      // the layout's fill or reference, then the master's. The color node is recorded only when a
      // reference is used.
      if (strokeOutline == null) {
        strokeOutline = resolveConnectorFillRef(cnSp);
        strokeColorNode = getFillNode(cnSp);
      }
      if (strokeOutline == null) {
        if (layoutNode != null) {

          strokeOutline = layoutNode.getFill();
          if (strokeOutline == null) {
            strokeOutline = resolveThemeFillRef(layoutNode, themeManager);

            strokeColorNode = getFillNode(layoutNode);
          }
        }
        if (strokeOutline == null) {
          if (masterNode != null) {

            strokeOutline = masterNode.getFill();
            if (strokeOutline == null) {
              strokeOutline = resolveThemeFillRef(masterNode, themeManager);

              strokeColorNode = getFillNode(masterNode);
            }

          }
        }

      }

      LineModel strokeColor = null;
      XmlNode fmNode = null;

      {
        LineModel mLn;
        LineModel refLn;
        XmlNode tmp;
        if (masterNode != null) {

          mLn = masterNode.getLine();

          refLn = resolveLineRef(masterNode, themeManager);
          fmNode = getLineColorNode(masterNode);

          if (refLn == null) {
            fmNode = null;
            refLn = null;
          }
          strokeColor = mergeLines(refLn, mLn);

        }
        if (layoutNode != null) {
          mLn = layoutNode.getLine();

          refLn = resolveLineRef(layoutNode, themeManager);
          tmp = getLineColorNode(layoutNode);
          if (refLn == null) {
            tmp = fmNode;
            refLn = strokeColor;
          }
          strokeColor = mergeLines(refLn, mLn);
          fmNode = tmp;

        }
        mLn = cnSp.getLine();
        refLn = resolveLineRef(cnSp, themeManager);
        tmp = getLineColorNode(cnSp);
        // The connector's own style reference replaces everything inherited from the layout and
        // master, instead of being merged into it. Its explicit line is then merged on top.
        if (refLn != null) {
          fmNode = tmp;
          strokeColor = refLn;
        }
        strokeColor = mergeLines(strokeColor, mLn);

      }
      if (animeTransform == null) {
      } else {

        String extentStrX, extentStrY, offsetStrX, offsetStrY;

        float transformationScaleX, transformationScaleY;

        offsetStrX = animeTransform.getOffX();
        offsetStrY = animeTransform.getOffY();
        extentStrX = animeTransform.getExtCx();
        extentStrY = animeTransform.getExtCy();

        // A connector is built only when both offset and both extent values are present. If any is
        // missing, the method returns null.
        if (extentStrX == null || extentStrY == null) {

        } else {

          if (offsetStrX == null || offsetStrY == null) {
          } else {
            ColorMap colorContext = layout.getColorMap();
            result = new LayeredElement();
            com.quaviza.shape.Transform frame = parseFrame(animeTransform, state);
            result.frame.copyFrom(frame);

            if (strokeOutline != null) {

              result.background = convertFill(strokeOutline, colorContext, strokeColorNode, themeManager, resources);
            }

            if (strokeColor != null) {
              StrokeStyle stroke = parseLineStyle(strokeColor, colorContext, fmNode, themeManager);
              result.foreground = stroke;
            }

            ShapeExtent shapeExtent = new ShapeExtent();

            // Extents are stored as edges in EMU, with right = offX + cx. For example, offX 100
            // and cx 50 give left 100 and right 150, and both are then scaled by the inherited
            // group scale.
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

            // Markers and path bounds work in a local box with the origin at zero, sized to the
            // scaled extent.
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
                if (name.equalsIgnoreCase("custGeom")) {

                  PathContext gProcessor = new PathContext(shapeExtent);

                  gProcessor.process((GeometryNode) node, null);

                  shapeRange = gProcessor.pathBounds;

                  result.compositor = createCustomGeometry(shapeExtent, gProcessor);
                } else if (name.equalsIgnoreCase("prstGeom")) {
                  PathContext gProcessor = null;

                  PrstGeomNode preset;
                  AdjustValues adjustments = null;

                  String type = null;
                  GeometryNode preprocessor = null;

                  preset = (PrstGeomNode) node;
                  type = preset.getPresetName();
                  adjustments = preset.getAdjustValues();

                  if (type != null) {
                    preprocessor = PresetGeometries.forName(type);

                    if (type.equalsIgnoreCase("wedgeRoundRectCallout")) {
                      result.foreground.miterJoin = false;
                    }
                  }
                  // An unknown preset name yields no preprocessor, so no geometry compositor is
                  // attached.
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

  private static ClipGroup convertPicture(RectF size, ShapeContext layout, PicNode picture, TransformState state, PresentationRelationships ppt, ContextHelper resources) {
    ClipGroup result = null;

    // Returns null when the picture has no blip or no shape properties. The picture itself must
    // not be null.
    if (picture.getBlip() != null) {
      XmlNode rectXfrm = picture.getSpPr();

      if (rectXfrm != null) {

        PageItem pp = new PageItem(picture.selected, resources);

        pp.bounds = computeBounds(pp, size, layout, picture, state, ppt, resources);

        ClipGroup pic = new ClipGroup();

        XmlNode refNode = rectXfrm.getChild("xfrm");

        pic.setHidden(picture.isHidden());

        // The picture's own xfrm takes precedence. Without it, the frame computed for the
        // placeholder item is used.
        if (refNode != null) {
          com.quaviza.shape.Transform transform = null;

          transform = parseFrame((Transform) refNode, state);
          pic.frame.copyFrom(transform);
        } else {
          pic.frame.copyFrom(pp.frame);

        }

        ColorMap imageContext = layout.getColorMap();
        pic.shapeFill = convertFill(picture.getBlipFill(), imageContext, null, ppt.getTheme(), resources);

        pic.clipLayers = pp;

        result = pic;

      }
    }
    return result;
  }

  private GroupNode convertGroup(RectF size, ShapeContext layout, GroupShape groupShape, TransformState state, ShapeGroup refStore) {
    GroupNode result;
    result = null;
    // Returns null for a missing group or a group without children. The document must be set,
    // because its theme is read before any children are converted.
    if (groupShape != null && groupShape.children != null) {

      Transform xfrm;

      Theme themeManager;
      themeManager = document.getTheme();

      TransformState shapeState = new TransformState();

      if (state != null) {
        shapeState.scaleX = state.scaleX;
        shapeState.scaleY = state.scaleY;
      }
      result = new GroupNode();

      GroupFrame frame = null;
      {
        xfrm = groupShape.getTransform();
        frame = parseShape(xfrm, shapeState);
        if (frame != null) {
          result.frame = frame;

          // Scales compound down the nesting. The child state starts from the parent's scale and
          // is multiplied by this group's own scale. For example, a parent scale of 0.5 and a
          // group scale of 2 gives children a scale of 1.0.
          shapeState.scaleX *= frame.scaleX;
          shapeState.scaleY *= frame.scaleY;
        }
      }

      {
        XmlNode grpFillProperties = groupShape.getGroupFill();
        if (grpFillProperties != null) {
          result.fill = convertFill(grpFillProperties, layout.getColorMap(), null, themeManager, resources);
        }

      }

      for (XmlNode node : (List<XmlNode>) groupShape.children) {
        if (node != null) {
          // Each child is converted on its own. An exception in one child is printed and that
          // child is skipped, while its siblings are still converted.
          try {
            if (node.name.equalsIgnoreCase("sp")) {
              PageItem sp = convertSp(size, layout, (ShapeNode) node, shapeState);

              // Layer IDs are handed out in document order, and only when a selection cursor is
              // set.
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

  private ChartContainer2 convertChartData(ShapeContext layout, ChartSpace chartSpace) {
    ChartContainer2 result = null;
    if (layout != null && chartSpace != null) {

      // The layout must also be a ChartHost. Chart line and fill are applied only when the chart
      // space has shape properties.
      result = new ChartContainer2(chartSpace.buildChart((ChartHost) layout));

      {

        ShapeProperties sppr = chartSpace.getShapeProperties();
        if (sppr != null) {
          result.overlay = parseLineStyle(sppr.getLine(), layout.getColorMap(), null, layout.converter.document.getTheme());
          result.decoration = convertFill(sppr.getFill(), layout.getColorMap(), null, layout.converter.document.getTheme(), resources);
        }
      }
    }

    return result;
  }

  private PageElement convertChartFrame(RectF size, ShapeContext layout, GraphicFrame graphic, TransformState state) {
    PageElement container = null;
    {
      com.quaviza.shape.Transform frame;
      Transform xfrm;
      xfrm = graphic.getFrameTransform();

      frame = parseFrame(xfrm, state);

      if (frame == null) {
      } else {
        XmlNode gd = null;
        XmlNode em = null;
        ChartSpace chartSpace = null;

        gd = graphic.getGraphicData();

        if (gd != null) {
          if (gd.children != null) {
            // Uses the first "chart" child of graphicData that has a nested chart node. Returns
            // null if there is none or if the frame cannot be parsed.
            for (XmlNode node : (List<XmlNode>) gd.children) {
              if (node != null) {
                if (node.name != null) {
                  if (node.name.equalsIgnoreCase("chart")) {
                    em = node;
                    em = em.getChild("chart");
                    if (em != null) {
                      chartSpace = (ChartSpace) em;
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

          container.frame.copyFrom(frame);
          // This assignment must come before convertChartData, which reads the document and theme
          // through layout.converter. It also leaves the layout pointing at this converter after
          // the call.
          layout.converter = this;
          container.setSource(convertChartData(layout, chartSpace));
        }

      }
    }

    return container;

  }

}
