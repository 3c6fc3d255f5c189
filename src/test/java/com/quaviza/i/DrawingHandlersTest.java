/*
 * Feeds slide XML through XmlParser into an SpTreeHandler wrapped in a NamedElementParser for
 * spTree, and checks the node tree it builds: typed nodes for shapes, pictures, groups,
 * connectors, graphic frames and AlternateContent, with their properties read back through
 * accessors as raw attribute strings. Further tests cover custom geometry paths and scheme colour
 * modifiers parsed the same way, and a preset shape read from PresetGeometries. A stub
 * ParseContext supplies relationship resolution and diagram nodes.
 */
package com.quaviza.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.CustomGeometry;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.g.drawing.GroupNode2;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.g.drawing.Paragraph;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.g.drawing.PrstGeomNode;
import com.quaviza.g.drawing.RunNode;
import com.quaviza.g.drawing.RunProperties;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.g.drawing.TextBody;
import com.quaviza.g.drawing.TextRun;
import com.quaviza.lineend.ArcToCommand;
import com.quaviza.lineend.CubicBezCommand;
import com.quaviza.lineend.MoveToCommand;
import com.quaviza.lineend.PathElement;
import com.quaviza.lineend.QuadBezCommand;
import com.quaviza.model.fill.GradientFillNode;
import com.quaviza.model.fill.GradientStopNode;
import com.quaviza.model.fill.PatternFillNode;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.DocumentParser;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;
import com.quaviza.parse.shape.SpTreeHandler;
import com.quaviza.theme.SchemeColorNode;
import com.quaviza.xml.geometry.PresetGeometries;
import com.quaviza.xml.parser.XmlParser;

import org.junit.Test;
import org.xml.sax.Attributes;

import java.io.StringReader;

/**
 * A slide's shape tree through the DrawingML handlers, read back the way the slide converter reads
 * it.
 */
public class DrawingHandlersTest {
	/**
	 * Declares the a, p and r prefixes on the root element, so the shapes passed in may use them
	 * without declarations of their own.
	 */
	static final String NS = " xmlns:a=\"urn:a\" xmlns:p=\"urn:p\" xmlns:r=\"urn:r\"";

	/** Parses a spTree with the slide's handler; relationship ids resolve to "media/" + id. */
	static GroupNode2 parse(String shapes) throws Exception {
		// An anonymous class cannot assign a local, so the built tree is passed out through this
		// one-slot array.
		final XmlNode[] tree = new XmlNode[1];
		// Only newElement and resolveValue return data: the diagram node records just the dm id,
		// and any relationship id becomes "media/" + id; the part and style lookups return null.
		ParseContext context = new ParseContext() {
			public XmlNode newElement(String dm, String lo, String qs, String cs) {
				XmlNode diagram = new XmlNode();
				diagram.putAttribute("dm", dm);
				return diagram;
			}
			public void reset() {}
			public ElementParser getDocumentPart() { return null; }
			public ElementParser getHeaderPart() { return null; }
			public ElementParser getFooterPart() { return null; }
			public String resolveValue(String id, boolean foreign) { return "media/" + id; }
			public StyleContext findStyle(String id) { return null; }
		};
		DocumentParser slide = new DocumentParser(context) {
			// Each start call replaces child with a new spTree parser on SpTreeHandler and starts
			// it on the element; at the end, tree[0] takes the element of the current child.
			public void onElementStart(String uri, String name, String qName, Attributes attrs) {
				child = new NamedElementParser(context, "spTree", new SpTreeHandler(context));
				child.beginElement(uri, name, qName, attrs);
			}
			public void onElementEnd(String uri, String name, String qName) {
				tree[0] = child.getElement();
			}
		};
		// The snippet is wrapped in sld, cSld and spTree, with the tree's own nvGrpSpPr and
		// grpSpPr ahead of the shapes.
		new XmlParser().addListener(slide).parse(new StringReader(
				"<p:sld" + NS + "><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/>"
				+ "<p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>" + shapes
				+ "</p:spTree></p:cSld></p:sld>"));
		return (GroupNode2) tree[0];
	}

	@Test
	public void parsesEachKindOfShape() throws Exception {
		GroupNode2 tree = parse("<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"T\"/><p:cNvSpPr txBox=\"1\"/>"
				+ "<p:nvPr><p:ph type=\"title\"/></p:nvPr></p:nvSpPr><p:spPr><a:xfrm>"
				+ "<a:off x=\"100\" y=\"200\"/><a:ext cx=\"300\" cy=\"400\"/></a:xfrm>"
				+ "<a:prstGeom prst=\"roundRect\"><a:avLst><a:gd name=\"adj\" fmla=\"val 5000\"/>"
				+ "</a:avLst></a:prstGeom><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill>"
				+ "<a:ln w=\"12700\"><a:noFill/></a:ln></p:spPr><p:style><a:lnRef idx=\"2\"/></p:style>"
				+ "<p:txBody><a:bodyPr anchor=\"ctr\"><a:normAutofit fontScale=\"90000\"/></a:bodyPr>"
				+ "<a:p><a:pPr algn=\"r\"/><a:r><a:rPr sz=\"2400\" u=\"sng\"><a:solidFill>"
				+ "<a:srgbClr val=\"00FF00\"/></a:solidFill></a:rPr><a:t>Hi</a:t></a:r><a:br/>"
				+ "<a:fld id=\"{1}\"><a:rPr b=\"1\"/><a:t>7</a:t></a:fld><a:endParaRPr sz=\"1800\"/>"
				+ "</a:p></p:txBody></p:sp>"
				+ "<p:pic><p:nvPicPr><p:cNvPr id=\"3\" name=\"P\" hidden=\"1\"/><p:cNvPicPr/><p:nvPr/>"
				+ "</p:nvPicPr><p:blipFill><a:blip r:embed=\"rId2\"/><a:srcRect l=\"1000\"/><a:stretch>"
				+ "<a:fillRect r=\"5\"/></a:stretch></p:blipFill><p:spPr/></p:pic>"
				+ "<p:grpSp><p:nvGrpSpPr><p:cNvPr id=\"4\" name=\"G\"/><p:cNvGrpSpPr/><p:nvPr/>"
				+ "</p:nvGrpSpPr><p:grpSpPr><a:xfrm><a:chOff x=\"7\" y=\"8\"/></a:xfrm><a:gradFill>"
				+ "<a:gsLst><a:gs pos=\"0\"><a:srgbClr val=\"000000\"/></a:gs><a:gs pos=\"100000\">"
				+ "<a:srgbClr val=\"FFFFFF\"/></a:gs></a:gsLst><a:lin ang=\"5400000\"/></a:gradFill>"
				+ "</p:grpSpPr><p:sp><p:spPr><a:pattFill prst=\"pct5\"><a:fgClr><a:prstClr val=\"black\"/>"
				+ "</a:fgClr></a:pattFill></p:spPr></p:sp></p:grpSp>"
				+ "<p:cxnSp><p:nvCxnSpPr><p:cNvPr id=\"5\" name=\"C\"/><p:cNvCxnSpPr/><p:nvPr/>"
				+ "</p:nvCxnSpPr><p:spPr><a:xfrm flipH=\"1\"/><a:prstGeom prst=\"line\"/><a:noFill/>"
				+ "</p:spPr></p:cxnSp>"
				+ "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"6\" name=\"F\"/><p:cNvGraphicFramePr/>"
				+ "<p:nvPr><p:ph idx=\"3\"/></p:nvPr></p:nvGraphicFramePr><p:xfrm><a:off x=\"1\" y=\"1\"/>"
				+ "</p:xfrm><a:graphic><a:graphicData><dgm:relIds xmlns:dgm=\"urn:d\" r:dm=\"rId5\"/>"
				+ "</a:graphicData></a:graphic></p:graphicFrame>"
				+ "<mc:AlternateContent xmlns:mc=\"urn:mc\"><mc:Choice><p:sp/></mc:Choice><mc:Fallback>"
				+ "<p:pic><p:blipFill><a:blip r:embed=\"rId9\"/><a:tile sx=\"50000\"/></p:blipFill></p:pic>"
				+ "</mc:Fallback></mc:AlternateContent>");

		// Six shapes: sp, pic, grpSp, cxnSp, graphicFrame and AlternateContent; the tree's
		// nvGrpSpPr and grpSpPr are kept as named children, outside childList.
		assertEquals(6, tree.childList.size());
		assertTrue(tree.getChild("grpSpPr") != null && tree.getChild("nvGrpSpPr") != null);

		ShapeNode sp = (ShapeNode) tree.getChildAt(0);
		assertEquals("title", sp.getPlaceholderType());
		assertEquals("100", sp.getTransform().getOffX());
		// getOutline returns the spPr solidFill and getFillPaint the ln element, whose w is 12700
		// EMU; the noFill inside ln does not change either.
		assertEquals("solidFill", sp.getOutline().name);
		assertEquals("12700", sp.getFillPaint().getAttribute("w"));
		assertEquals(2, sp.getLineRef().getIndex());
		PrstGeomNode geom = (PrstGeomNode) sp.getGeometry();
		assertEquals("roundRect", geom.getPresetName());
		// Guide formulas stay unevaluated strings.
		assertEquals("val 5000", geom.getAdjustValues().getChildAt(0).getAttribute("fmla"));
		TextBody body = (TextBody) sp.getTxBody();
		assertEquals("ctr", body.getBodyProperties().getAnchor());
		assertEquals("90000", body.getBodyProperties().getFontScale());
		// Paragraph children keep document order: the run at 0, br at 1 and the fld at 2, with
		// endParaRPr reachable by name.
		Paragraph p = (Paragraph) body.getChildAt(0);
		assertEquals("r", p.getParagraphProperties().getAttribute("algn"));
		assertEquals("1800", ((RunProperties) p.getChild("endParaRPr")).getSize());
		RunNode r = (RunNode) p.getChildAt(0);
		RunProperties rPr = (RunProperties) r.getRunProperties();
		assertEquals("2400", rPr.getSize());
		assertEquals("sng", rPr.getUnderline());
		// A run's colour lives in its rPr solidFill, whose srgbClr holds the value.
		assertEquals("00FF00", rPr.getColorNode().getChild("srgbClr").getAttribute("val"));
		assertEquals("Hi", r.getChildAt(0).value);
		assertEquals("br", p.getChildAt(1).name);
		// A field is read as a TextRun that keeps its own rPr, here b="1".
		TextRun fld = (TextRun) p.getChildAt(2);
		assertEquals("7", fld.getText());
		assertEquals("1", ((RunProperties) fld.getChild("rPr")).getBold());

		PicNode pic = (PicNode) tree.getChildAt(1);
		// r:embed is passed through resolveValue, so rId2 becomes media/rId2; hidden on cNvPr sets
		// isHidden.
		assertEquals("media/rId2", pic.getBlip().getAttribute("embed"));
		assertEquals("1000", pic.getBlipFill().getSrcRect().getLeft());
		assertEquals("5", pic.getBlipFill().getStretch().getRight());
		assertTrue(pic.isHidden());

		// The group holds one shape, reads chOff through its transform and its gradFill as the
		// group fill; the second stop's pos is 100000.
		GroupShape grp = (GroupShape) tree.getChildAt(2);
		assertEquals(1, grp.childList.size());
		assertEquals("7", grp.getTransform().getChOffX());
		GradientFillNode grad = (GradientFillNode) grp.getGroupFill();
		assertEquals("5400000", grad.getLinearGradient().getAngle());
		assertEquals("100000", ((GradientStopNode) grad.getChild("gsLst").getChildAt(1)).getPosition());
		// getOutline yields a pattFill as well as a solidFill, typed as PatternFillNode with its
		// fgClr colour.
		PatternFillNode patt = (PatternFillNode) ((ShapeNode) grp.getChildAt(0)).getOutline();
		assertEquals("pct5", patt.getPreset());
		assertEquals("black", patt.getForegroundColor().getChild("prstClr").getAttribute("val"));

		// The connector's flipH comes from a bare xfrm with no off or ext.
		ConnectorShape cxn = (ConnectorShape) tree.getChildAt(3);
		assertTrue(cxn.getTransform().isFlipH());
		assertEquals("noFill", cxn.getFill().name);
		assertEquals("line", ((PrstGeomNode) cxn.getGeometry()).getPresetName());

		// The graphic type is the local name of graphicData's child. r:dm is not passed through
		// resolveValue: newElement gets the raw rId5, and its node is found as diagram_node under
		// the frame's first child. getBulletList gives the placeholder idx 3.
		GraphicFrame frame = (GraphicFrame) tree.getChildAt(4);
		assertEquals("relIds", frame.getGraphicType());
		assertEquals("rId5", frame.getFirstChild().getChildAt(0).getChild("diagram_node").getAttribute("dm"));
		assertEquals("3", frame.getBulletList().getId());

		// AlternateContent stays a plain node; its Fallback child holds a parsed PicNode, here
		// with a tile scale of 50000.
		XmlNode fallback = tree.getChildAt(5).getChild("Fallback");
		assertEquals("50000", ((PicNode) fallback.getChild("pic")).getBlipFill().getTile().getScaleX());
	}

	@Test
	public void parsesCustomGeometryPath() throws Exception {
		// A custom path with one command of each kind, stroke off and fill none; coordinates may
		// be guide names such as x1.
		GroupNode2 tree = parse("<p:sp><p:spPr><a:custGeom><a:gdLst><a:gd name=\"x1\" fmla=\"*/ w 1 2\"/>"
				+ "</a:gdLst><a:rect l=\"0\" t=\"0\" r=\"r\" b=\"b\"/><a:pathLst><a:path w=\"100\" h=\"50\""
				+ " stroke=\"0\" fill=\"none\"><a:moveTo><a:pt x=\"0\" y=\"1\"/></a:moveTo><a:lnTo>"
				+ "<a:pt x=\"x1\" y=\"0\"/></a:lnTo><a:arcTo wR=\"5\" hR=\"6\" stAng=\"0\" swAng=\"cd4\"/>"
				+ "<a:quadBezTo><a:pt x=\"1\" y=\"2\"/><a:pt x=\"3\" y=\"4\"/></a:quadBezTo><a:cubicBezTo>"
				+ "<a:pt x=\"1\" y=\"2\"/><a:pt x=\"3\" y=\"4\"/><a:pt x=\"5\" y=\"6\"/></a:cubicBezTo>"
				+ "<a:close/></a:path></a:pathLst></a:custGeom></p:spPr></p:sp>");

		CustomGeometry geom = (CustomGeometry) ((ShapeNode) tree.getChildAt(0)).getGeometry();
		assertEquals("*/ w 1 2", geom.getChild("gdLst").getChildAt(0).getAttribute("fmla"));
		assertEquals("r", geom.getChild("rect").getAttribute("r"));
		// The path's w and h become numbers, stroke "0" becomes false, and the fill mode stays the
		// string none.
		PathElement path = (PathElement) geom.getChild("pathLst").getChildAt(0);
		assertEquals(100, path.getWidth());
		assertEquals(50, path.getHeight());
		assertFalse(path.isStroked());
		assertEquals("none", path.getFillMode());
		StringBuilder names = new StringBuilder();
		// childList keeps the commands in document order, close included.
		for (Object command : path.childList) {
			names.append(((XmlNode) command).name).append(' ');
		}
		assertEquals("moveTo lnTo arcTo quadBezTo cubicBezTo close ", names.toString());
		// Command coordinates stay strings, so angle constants such as cd4 are kept unresolved.
		assertEquals("1", ((MoveToCommand) path.getChildAt(0)).getY());
		assertEquals("cd4", ((ArcToCommand) path.getChildAt(2)).getSwAng());
		// getX2 is the x of the second pt and getY3 the y of the third.
		assertEquals("3", ((QuadBezCommand) path.getChildAt(3)).getX2());
		assertEquals("6", ((CubicBezCommand) path.getChildAt(4)).getY3());
	}

	@Test
	public void readsPresetGeometry() {
		// A known preset yields a CustomGeometry with its avLst and path list; an unknown name
		// yields null.
		CustomGeometry rect = PresetGeometries.forName("roundRect");
		assertEquals("adj", rect.getChild("avLst").getChildAt(0).getAttribute("name"));
		assertEquals("moveTo", rect.getChild("pathLst").getChildAt(0).getChildAt(0).name);
		assertNull(PresetGeometries.forName("noSuchShape"));
	}

	@Test
	public void keepsSchemeColourModifiersInOrder() throws Exception {
		GroupNode2 tree = parse("<p:sp><p:spPr><a:solidFill><a:schemeClr val=\"accent1\">"
				+ "<a:lumMod val=\"75000\"/><a:lumOff val=\"25000\"/><a:alpha val=\"50000\"/></a:schemeClr>"
				+ "</a:solidFill></p:spPr></p:sp>");

		// Each modifier is stored under its position as key, "0", "1", "2", with the element name
		// as name and its val as value, so the order lumMod, lumOff, alpha is kept.
		SchemeColorNode color = (SchemeColorNode) ((ShapeNode) tree.getChildAt(0)).getOutline()
				.getChild("schemeClr");
		assertEquals("accent1", color.getAttribute("val"));
		assertEquals("lumMod 75000", color.getChild("0").name + " " + color.getChild("0").value);
		assertEquals("lumOff 25000", color.getChild("1").name + " " + color.getChild("1").value);
		assertEquals("alpha 50000", color.getChild("2").name + " " + color.getChild("2").value);
	}
}
