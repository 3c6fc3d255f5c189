package com.quaviza.convert.style;

import android.graphics.Color;
import android.text.TextUtils;

import com.quaviza.layout.FontSpec;
import com.quaviza.layout.ImageSource;
import com.quaviza.layout.LayoutStyle;
import com.quaviza.layout.RunStyle;
import com.quaviza.layout.TextConfig;
import com.quaviza.model.PageFrame;
import com.quaviza.model.TableLayout;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.presentation.SlideMaster;
import com.quaviza.convert.presentation.context.ShapeContext;
import com.quaviza.convert.presentation.table.TableCell;
import com.quaviza.convert.presentation.table.TableFrame;
import com.quaviza.convert.presentation.table.TableGrid;
import com.quaviza.convert.presentation.table.TableRow;
import com.quaviza.convert.presentation.text.TextFrame;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.BulletList;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.g.drawing.ParagraphProperties;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.link.FillSpec;
import com.quaviza.link.ParagraphProps;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.Effect;
import com.quaviza.util.Units;
import java.util.ArrayList;
import java.util.List;

// Builds text run, paragraph and bullet styles, and fills table grids and table cells.
public class ShapeConverter extends ParseContext {

	private static long autoNumberIndex = 0;
	private static String autoNumberType = "";
	public PresentationRelationships document = null;
	private ContextHelper resources;

	private RunStyle buildTextStyle(LayoutStyle layoutStyle, ShapeContext context, TextBody body, Paragraph paragraph, String shapeType, String placeholderType, String nodeName, boolean isModifier) {
		RunStyle result = null;
		if (context != null && body != null && paragraph != null) {
			RunStyle runStyle = new RunStyle();
			String type;
			if (TextUtils.isEmpty(placeholderType)) {
				type = toPlaceholderType(shapeType);
			} else {
				type = placeholderType;
			}
			ShapeNode colorNode = findColorNode(context, shapeType, placeholderType);
			ShapeNode propertyNode = findPropertyNode(context, shapeType, placeholderType);
			TextFrame lastStyle = findTextFrame(context);
			int lvl = 1;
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
				lvl = Integer.valueOf(bulletType) + 1;// zero-based level to one-based
			} catch (Exception e) {
				lvl = 1;
			}

			String level = "" + lvl;
			ParagraphProps defLevel = null;
			ParagraphProps overrideLevel = null;
			ParagraphProps masterLevel = null;
			ParagraphProps slideLevel = null;

			overrideLevel = body.getLevel(level);
			if (colorNode != null) {
				slideLevel = colorNode.getLevel(level);
			}
			if (propertyNode != null) {
				masterLevel = propertyNode.getLevel(level);
			}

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
					defLevel = lastStyle.getLevelStyle(level, styleType);
				}
			} else if (defLevel == null) {
				SlideMaster master = document.getSlideMaster();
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
				sz = paraProp.getUnderline();
				b = paraProp.getBold();
				i = paraProp.getItalic();
				spc = paraProp.getSpacing();
				fillNode = paraProp.getFillNode();
				effects = paraProp.getEffectNode();

				XmlNode buNode = paraProp.getBulletNode();
				if (buNode != null) {
					color = paraProp.getBulletColor();
					buFont = paraProp.getChild("buFont");
					bulletNode = buNode;
				}
			}

			// Values still unset are taken from the paragraph's list style, the placeholders and the master, in turn.
			if ((algn == null || spc == null || marL == null || indent == null || lvl2 == null || defTabSz == null || strike == null || sz == null || i == null || b == null || fillNode == null && effects == null || bulletNode == null || gradFill == null) && overrideLevel != null) {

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
				layoutStyle.solidFillStyle = convertFillSpec(solidFill);
			}

			if (gradFill != null) {
				layoutStyle.gradientFillStyle = convertFillSpec(gradFill);
			}
			if (noFill != null) {
				layoutStyle.noFillStyle = convertFillSpec(noFill);
			}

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
			if (marL != null) {
				float mg = parseScaled(marL);
				layoutStyle.leftIndent = mg;
			}
			if (indent != null) {
				float mg = parseScaled(indent);
				layoutStyle.leftIndent = mg;
			}

			if (defTabSz != null) {
				layoutStyle.defaultTabSize = parseScaled(defTabSz);
			}
			if (b != null && (b.equalsIgnoreCase("1") || b.equalsIgnoreCase("true"))) {
				runStyle.bold = true;
			}

			if (i != null && (i.equalsIgnoreCase("1") || i.equalsIgnoreCase("true"))) {
				runStyle.italic = true;
			}

			if (spc != null) {
				runStyle.charSpacing = Units.parseLength(spc);
			}

			if (sz != null && !sz.equalsIgnoreCase("none")) {
				runStyle.underline = true;
			}

			if (strike != null && !strike.equalsIgnoreCase("noStrike")) {
				runStyle.strike = true;
			}
			if (nodeName == null) {

				String clr = parseFirstColor(fillNode, context.getRelations(), null, document.getTheme());
				if (clr != null) {
					int clrColor = Color.parseColor(clr);
					runStyle.color = clrColor;
				} else {
					Effect effect = convertFill(effects, context.getRelations(), null, document.getTheme(), resources);
					if (effect != null) {
						runStyle.fillEffect = effect;
					}
				}
			} else {
				runStyle.color = Color.parseColor(nodeName);
			}

			if (!isModifier) {

				TextConfig bullet = parseBullet(bulletNode);
				if (bullet != null) {
					layoutStyle.bullet = bullet;
					String colorV = parseFirstColor(color, context.getRelations(), null, document.getTheme());
					if (colorV != null) {
						int clrColor = Color.parseColor(colorV);
						bullet.color = clrColor;
					}
					applyFontAttributes(layoutStyle.bullet.font, buFont);
				}
			}
			copyTextStyle(runStyle, layoutStyle.runStyle);
			result = runStyle;
		}
		return result;
	}

	private void copyTextStyle(RunStyle src, RunStyle dst) {
		dst.baseStyle = src.baseStyle;
		dst.bold = src.bold;
		dst.italic = src.italic;
		dst.underline = src.underline;
		dst.strike = src.strike;
		dst.color = src.color;
		dst.charSpacing = src.charSpacing;
		dst.baseline = src.baseline;
		dst.spacing = src.spacing;
		dst.fillEffect = src.fillEffect;
	}

	void applyFontAttributes(FontSpec font, XmlNode node) {
		if (node != null && font != null) {
			String value = node.getAttribute("charset");
			if (value != null) {
				try {
					int charset = Integer.parseInt(value);
					font.charset = charset;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			value = node.getAttribute("pitchFamily");
			if (value != null) {
				try {
					font.pitchFamily = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			font.typeface = node.getAttribute("typeface");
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
						layout.embedId = value;
						config.image = layout;
					}
				}
			} else if (tag.equalsIgnoreCase("buAutoNum")) {
				// bullet is an automatically incremented number
				String type = buNode.getAttribute("type");
				String startAt = buNode.getAttribute("startAt");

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

	@SuppressWarnings("unchecked")
	private void fillTableGrid(TableLayout tableLayout, ShapeContext context, GraphicFrame frame, TableFrame graphic) {
		if (graphic != null && graphic.children != null) {
			TableGrid grid = graphic.getGrid();

			tableLayout.tableStyle = parseTableStyle(graphic.getTableStyle(), context.getRelations(), null);
			float colWidth = 0;
			float defaultWidth = 50;
			if (grid != null) {
				// column widths from the table grid
				for (XmlNode node : (List<XmlNode>) grid.children) {
					if (node != null) {
						String colW = node.getAttribute("");
						colWidth = parseRoundedDimension(colW, defaultWidth);
						tableLayout.columnWidths.add(colWidth);
					}
				}
			}

			int rows = graphic.children.size();
			tableLayout.rowCount = rows;
			if (rows > 0) {
				XmlNode rowNode = (XmlNode) graphic.children.get(0);
				if (rowNode != null && rowNode.children != null) {
					tableLayout.columnCount = rowNode.children.size();
				} else {
					tableLayout.columnCount = 0;
				}
			} else {
				tableLayout.columnCount = 0;
			}
			int r = -1;
			int maxC = 0;
			for (XmlNode row : (List<XmlNode>) graphic.children) {
				r++;
				if (row == null) {
					continue;
				}
				TableRow r2 = (TableRow) row;
				if (r2.children == null) {
					continue;
				}

				float h = parseRoundedDimension(r2.getHeight(), (float) defaultWidth);
				tableLayout.rowHeights.add(h);

				List<PageFrame> rowList = new ArrayList<>();
				tableLayout.cellRows.add(rowList);

				int c = -1;
				for (XmlNode cell : (List<XmlNode>) r2.children) {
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

	@SuppressWarnings("unchecked")
	private PageFrame createTableCell(ShapeContext context, GraphicFrame frame, TableFrame graphic, TableCell cell) {
		PageFrame result = null;
		if (cell != null) {
			result = new PageFrame();
			String hMerge = cell.getHMerge();
			String vMerge = cell.getVMerge();
			if (hMerge != null && (hMerge.equalsIgnoreCase("true") || hMerge.equalsIgnoreCase("1"))) {
				result.horizontalMerge = true;
			}
			if (vMerge != null && (vMerge.equalsIgnoreCase("true") || vMerge.equalsIgnoreCase("1"))) {
				result.verticalMerge = true;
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
			result.gridSpan = colSpan;
			result.rowSpan = rowSpan2;

			result.margins = parseCellMargin(cell.getCellProperties(), context.getRelations());
			if (cell.children != null) {

				BulletList bulletList = frame.getBulletList();
				if (bulletList != null) {
					bulletList.getId();
					bulletList.getType();
				}

				for (XmlNode node : (List<XmlNode>) cell.children) {
					if (node != null) {
						result.setContent(parseTextBody(context, (TextBody) node, null, null, null));
					}
				}
			}
		}
		return result;
	}

}
