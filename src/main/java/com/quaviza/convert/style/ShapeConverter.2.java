package com.quaviza.convert.style;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quaviza.util.Units;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.ParseContext;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.ooxml.drawing.IndexRef;
import com.quaviza.shape.PathCommand;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.ooxml.drawing.ShapeRef;
import com.quaviza.g.drawing.StyleRef;
import com.quaviza.theme.SchemeColorNode;
import com.quaviza.theme.LineModel;
import com.quaviza.ooxml.theme.PresetColorNode;
import com.quaviza.theme.Theme;
import com.quaviza.link.FillSpec;
import com.quaviza.convert.presentation.PresentationDocument;
import com.quaviza.convert.presentation.props.SlideSize;
import com.quaviza.convert.presentation.master.ColorOverrides;
import com.quaviza.convert.presentation.master.TextFrame;
import com.quaviza.convert.presentation.layout.LayoutPart;
import com.quaviza.convert.presentation.layout.ShapeContext;
import com.quaviza.convert.presentation.font.FontDef;
import com.quaviza.convert.presentation.font.FontRef;
import com.quaviza.convert.presentation.font.FontTable;
import com.quaviza.convert.loader.ShapeRelationResolver;
import com.quaviza.layout.FloatValue;
import com.quaviza.canvas.ColorConverter;
import java.util.HashMap;

public class ShapeConverter extends ParseContext {

	// preset colour names mapped to colour strings
	private static HashMap cache = new PresetColorMap();
	public PresentationDocument document = null;
	private ShapeRelationResolver host = null;

	public static String parsePresetColor(XmlNode paramXmlNode) {
		if (paramXmlNode == null)
			return null;
		PresetColorNode localPresetColorNode = (PresetColorNode) paramXmlNode;
		String str1 = localPresetColorNode.getAttr("val");
		String str2 = localPresetColorNode.getAttr("");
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

	public static String parseSchemeColor(XmlNode paramXmlNode, ColorOverrides paramColorOverrides, XmlNode paramXmlNode2, Theme paramTheme) {
		if (paramXmlNode == null)
			return null;
		SchemeColorNode localSchemeColorNode = (SchemeColorNode) paramXmlNode;
		String str = localSchemeColorNode.getAttr("val");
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
		String localObject = paramColorOverrides != null ? paramColorOverrides.lookup(str) : str;
		if (localObject != null)
			str = localObject;
		if ((str == null) || (paramTheme == null))
			return null;
		XmlNode localXmlNode = paramTheme.getColor(str);
		if (localXmlNode == null)
			return null;
		String str2 = parseFirstColor(localXmlNode, paramColorOverrides, paramXmlNode2, paramTheme);
		try {
			int j = applyTransforms(Color.parseColor(str2), paramXmlNode);
			return formatColor(j);
		} catch (Exception localException) {
		}
		return null;
	}

	public static String parseSystemColor(XmlNode paramXmlNode) {
		if (paramXmlNode == null)
			return null;
		String str1 = paramXmlNode.getAttr("val");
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

	public static String parseColor(XmlNode paramXmlNode1, ColorOverrides paramColorOverrides, XmlNode paramXmlNode2, Theme paramTheme) {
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

	public static String parseFirstColor(XmlNode paramXmlNode, ColorOverrides paramColorOverrides, XmlNode paramXmlNode2, Theme paramTheme) {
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

	public static int applyTransforms(int paramInt, XmlNode paramXmlNode) {
		if (paramXmlNode.transforms != null) {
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
				if (str1.equals("tint")) {
					localColorConverter.applyTint(j);
				} else if (str1.equals("shade")) {
					localColorConverter.applyShade(j);
				} else if (str1.equals("alpha")) {
					localColorConverter.applyAlpha(j);
				} else if (str1.equals("")) {
					localColorConverter.applyColorModifier(j);
				} else if (str1.equals("")) {
					localColorConverter.applyColorOffset(j);
				} else if (str1.equals("")) {
					localColorConverter.applyColorScale(j);
				} else if (str1.equals("")) {
					localColorConverter.applyColorShift(j);
				} else if (str1.equals("")) {
					localColorConverter.applyColorBlend(j);
				} else if (str1.equals("")) {
					localColorConverter.applyColorMix(j);
				}
			}
			paramInt = localColorConverter.getColor();
		}
		return paramInt;
	}

	public static String formatColor(int paramInt) {
		return String.format("", new Object[] { Integer.valueOf(paramInt & ~0) });
	}

	public float parseAngle(String paramString) {
		float localObject = 0.0F;
		if (paramString != null)
			try {
				localObject = Float.valueOf(paramString).floatValue() / 60000.0F;
			} catch (NumberFormatException localNumberFormatException) {
			}
		return localObject;
	}

	private void applyStyleFills(ShapeContext paramShapeContext) {
		if (paramShapeContext == null)
			return;
		String str = paramShapeContext.getRelId();
		LayoutPart localLayoutPart = document.getSldLayout(str);
		TextFrame localTextFrame = document.getSldMaster(str);
		if ((localTextFrame == null) || (localLayoutPart == null))
			return;
		ColorOverrides localColorOverrides1 = new ColorOverrides();
		ColorOverrides localColorOverrides2 = new ColorOverrides();
		ColorOverrides localColorOverrides3 = new ColorOverrides();
		ColorOverrides localColorOverrides4 = localTextFrame.getOverrides();
		if (localColorOverrides4 != null) {
			localColorOverrides1.putAll(localColorOverrides4);
			localColorOverrides2.putAll(localColorOverrides4);
			localColorOverrides3.putAll(localColorOverrides4);
		}
		paramShapeContext.setMasterOverrides(localColorOverrides1);
		localColorOverrides4 = localLayoutPart.getOverrides();
		if (localColorOverrides4 != null) {
			localColorOverrides2.putAll(localColorOverrides4);
			localColorOverrides3.putAll(localColorOverrides4);
		}
		paramShapeContext.setLayoutOverrides(localColorOverrides2);
		localColorOverrides4 = paramShapeContext.getSlideOverrides();
		if (localColorOverrides4 != null)
			localColorOverrides3.putAll(localColorOverrides4);
		paramShapeContext.setSlideOverrides(localColorOverrides3);
	}

	private FontDef resolveFont(FontRef paramFontRef) {
		if (paramFontRef == null)
			return null;
		String str = paramFontRef.getTypeface();
		if (str == null)
			return paramFontRef.getFontDef();
		Object localObject = document.getTableStyles();
		FontDef localFontDef = null;
		if (localObject != null)
			localFontDef = ((FontTable) localObject).getFont(str);
		if (localFontDef == null) {
			localObject = document.getDefaultTableStyles();
			if (localObject == null) {
				host.ensureReady();
				localObject = document.getDefaultTableStyles();
			}
			if (localObject != null)
				localFontDef = ((FontTable) localObject).getFont("");
		}
		return localFontDef;
	}

	private static XmlNode getFillNode(ShapeNode paramShapeNode) {
		return paramShapeNode == null ? null : paramShapeNode.getFillRef();
	}

	private static XmlNode getFillNode(ConnectorShape paramConnectorShape) {
		return paramConnectorShape == null ? null : paramConnectorShape.getFillRef();
	}

	private static XmlNode getOutlineNode(ShapeNode paramShapeNode) {
		return paramShapeNode == null ? null : paramShapeNode.getLineRef();
	}

	private static XmlNode getOutlineNode(ConnectorShape paramConnectorShape) {
		return paramConnectorShape == null ? null : paramConnectorShape.getLineRef();
	}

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

	private static XmlNode resolveNodeRef(ShapeNode paramShapeNode, Theme paramTheme) {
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
			String str3 = paramShapeContext.getRelId();
			LayoutPart localLayoutPart = document.getSldLayout(str3);
			if (localLayoutPart != null) {
				localXmlNode1 = str2 == null ? null : localLayoutPart.findPlaceholder(str2, str1);
				if ((str1 != null) && (localXmlNode1 == null))
					localXmlNode1 = localLayoutPart.findByType(str1);
			} else {
				localXmlNode1 = null;
			}
			TextFrame localTextFrame = document.getSldMaster(str3);
			if (localTextFrame != null) {
				localXmlNode2 = str2 == null ? null : localTextFrame.findPlaceholder(str2, str1);
				if ((str1 != null) && (localXmlNode2 == null))
					localXmlNode2 = localTextFrame.findByType(str1);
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
			str4 = parseFirstColor(localStyleRef, paramShapeContext.getColorOverrides(), null, document.getTheme());
		return str4;
	}

	private float parseScaled(String paramString) {
		return Units.parseEmuToPixels(paramString);
	}

	private TextFrame getStyle(ShapeContext paramShapeContext) {
		String str = paramShapeContext.getRelId();
		return document.getSldMaster(str);
	}

	private ShapeNode findPropertyNode(ShapeContext paramShapeContext, String paramString1, String paramString2) {
		if ((paramString1 == null) && (paramString2 == null))
			return null;
		String str = paramShapeContext.getRelId();
		TextFrame localTextFrame = document.getSldMaster(str);
		XmlNode localXmlNode = null;
		if (localTextFrame != null) {
			localXmlNode = paramString1 == null ? null : localTextFrame.findPlaceholder(paramString1, paramString2);
			if ((paramString2 != null) && (localXmlNode == null))
				localXmlNode = localTextFrame.findByType(paramString2);
		}
		if (localXmlNode != null)
			return (ShapeNode) localXmlNode;
		return null;
	}

	private ShapeNode findColorNode(ShapeContext paramShapeContext, String paramString1, String paramString2) {
		if ((paramString1 == null) && (paramString2 == null))
			return null;
		String str = paramShapeContext.getRelId();
		LayoutPart localLayoutPart = document.getSldLayout(str);
		XmlNode localXmlNode = null;
		if (localLayoutPart != null) {
			localXmlNode = paramString1 == null ? null : localLayoutPart.findPlaceholder(paramString1, paramString2);
			if ((paramString2 != null) && (localXmlNode == null))
				localXmlNode = localLayoutPart.findByType(paramString2);
		}
		if (localXmlNode != null)
			return (ShapeNode) localXmlNode;
		return null;
	}

	private FloatValue parseLineSpacing(FillSpec paramFillSpec) {
		FloatValue localFloatValue = new FloatValue();
		if (paramFillSpec != null) {
			String str1 = paramFillSpec.getAmount();
			String str2 = paramFillSpec.getLength();
			if (str1 != null) {
				try {
					localFloatValue.setValue((float) Long.parseLong(str1) / 1000.0F * 0.01F);
					localFloatValue.changed = true;
				} catch (Exception localException) {
				}
			} else if (str2 != null) {
				localFloatValue.setValueDirect(Units.parsePointsToPixels(str2));
				localFloatValue.changed = false;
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

	public static float parseRotation(String paramString) {
		if (paramString != null)
			try {
				return Float.valueOf(paramString).floatValue() / 60000.0F;
			} catch (NumberFormatException localNumberFormatException) {
			}
		return 0.0F;
	}

	private static float parsePercent(String paramString) {
		if (paramString != null)
			try {
				return Float.valueOf(paramString).floatValue() / 1000.0F / 100.0F;
			} catch (NumberFormatException localNumberFormatException) {
			}
		return 0.0F;
	}

	private static long roundAngle(double paramDouble) {
		return Math.round(paramDouble / 60000.0D);
	}

	private static float toPoints(double paramDouble) {
		return Units.emuDoubleToPixels(paramDouble);
	}

	public static float emuToPoints(double paramDouble) {
		return Units.emuDoubleToPixels(paramDouble);
	}

	private static float toLength(long paramLong) {
		return Units.emuToPixels(paramLong);
	}

	private XmlNode getFillOf(ShapeRef paramShapeRef) {
		Object localObject = null;
		if (paramShapeRef != null) {
			IndexRef localIndexRef = paramShapeRef.getIndexRef();
			paramShapeRef.getShape();
			if (localIndexRef != null)
				localObject = localIndexRef;
		}
		return (XmlNode) localObject;
	}

	private XmlNode getColorOf(ShapeRef paramShapeRef) {
		if (paramShapeRef == null)
			return null;
		XmlNode localXmlNode = null;
		IndexRef localIndexRef = paramShapeRef.getIndexRef();
		PathCommand localFillSpec = paramShapeRef.getShape();
		if (localIndexRef != null) {
			int i = localIndexRef.getIndex();
			Theme localTheme = document.getTheme();
			if (localTheme != null)
				localXmlNode = localTheme.getFillStyle(i);
		} else if (localFillSpec != null)
			localXmlNode = localFillSpec.getOutline();
		return localXmlNode;
	}

	private static double angleBetween(double paramDouble1, double paramDouble2, double paramDouble3, double paramDouble4) {
		return Math.atan2(paramDouble4 - paramDouble2, paramDouble3 - paramDouble1);
	}

	private RectF getBounds(ShapeContext paramShapeContext) {
		RectF localRectF = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		XmlNode localXmlNode = document.getPresentationDefaults();
		if (localXmlNode != null) {
			SlideSize localSlideSize = (SlideSize) localXmlNode;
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

	private static float parseFraction(String paramString) {
		float f = 0.0F;
		if (paramString != null)
			try {
				f = Float.parseFloat(paramString) / 100000.0F;
			} catch (Exception localException) {
			}
		return f;
	}

	private static float parseDimension(String paramString, float paramFloat) {
		return Units.parseEmuOrDefault(paramString, paramFloat);
	}

	private static float parseFractionOr(String paramString, float paramFloat) {
		float localObject = paramFloat;
		if (paramString != null)
			try {
				localObject = Float.parseFloat(paramString) / 100000.0F;
			} catch (Exception localException) {
			}
		return localObject;
	}

	private static float parseRoundedDimension(String paramString, float paramFloat) {
		return Math.round(Units.parseEmuOrDefault(paramString, paramFloat));
	}

	private static Shader.TileMode parseTileMode(String paramString) {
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
}
