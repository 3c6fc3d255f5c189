/*
 * Builds chart parts as strings, parses them with XmlParser into a StyleContext, and turns each
 * into a ChartBinding with buildChart against SLIDE. The result is drawn through ChartContainer
 * and ChartContainer2 onto a white bitmap. Tests count pixels of the exact series colours, or read
 * the plot's data set after refresh. These checks cover drawing for each chart type, small frames,
 * value-axis ranges, percent-stacked values and trendlines. Series use pure red, blue and green so
 * exact-colour counts pick them out.
 */
package com.quaviza.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.chart.model.ChartBinding;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.GridData;
import com.quaviza.chart.model.SeriesIndex;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.ChartContext;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.chart.GroupShapeNode;
import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.Effect;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.theme.LineModel;
import com.quaviza.theme.Theme;
import com.quaviza.util.TextMeasurer;
import com.quaviza.xml.parser.XmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

/**
 * Chart parts written here go through the chart parsers, converters, model and views, and are
 * drawn on a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
	/**
	 * These are the opaque ARGB forms of the srgbClr values FF0000, 0000FF and 00FF00 used in the
	 * parts, compared exactly against getPixel.
	 */
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;

	/** Colours of the slide: each srgbClr stands for itself; no theme, no colour map. */
	static final ChartContext SLIDE = new ChartContext() {
		// Master, layout and theme are ignored. A node holding an srgbClr anywhere below it
		// becomes "#" plus its hex, and any other node becomes null.
		public String resolveColor(XmlNode color, XmlNode master, XmlNode layout, Theme theme) {
			String rgb = rgb(color);
			return rgb == null ? null : "#" + rgb;
		}
		public Effect resolveFill(XmlNode fill, XmlNode clrMap, XmlNode shape, Theme theme) {
			String rgb = rgb(fill);
			return rgb == null ? null : new SolidFill(Color.parseColor("#" + rgb));
		}
		// Any line with a colour becomes a stroke of width 4 in that colour. The line's own w,
		// such as the 38100 in each series, is never read.
		public StrokeStyle resolveLineStyle(LineModel line, XmlNode master, XmlNode layout, Theme theme) {
			String rgb = rgb(line);
			if (rgb == null) {
				return null;
			}
			StrokeStyle stroke = new StrokeStyle();
			stroke.strokeWidth = 4;
			stroke.strokeFill = new BrushStyle();
			stroke.strokeFill.color = Color.parseColor("#" + rgb);
			return stroke;
		}
		public XmlNode getActiveColorMap() { return null; }
		public Theme getTheme() { return null; }
	};

	/**
	 * This is a depth-first search for the first srgbClr that has a val. It looks through the
	 * children map first and then through childList, and returns null for null or for a subtree
	 * without one. For example, spPr holding solidFill holding srgbClr val FF0000 gives FF0000.
	 */
	static String rgb(XmlNode node) {
		if (node == null) {
			return null;
		}
		if ("srgbClr".equals(node.name) && node.getAttribute("val") != null) {
			return node.getAttribute("val");
		}
		if (node.children != null) {
			for (Iterator it = node.children.values().iterator(); it.hasNext();) {
				String rgb = rgb((XmlNode) it.next());
				if (rgb != null) {
					return rgb;
				}
			}
		}
		for (int i = 0; node.childList != null && i < node.childList.size(); i++) {
			String rgb = rgb((XmlNode) node.childList.get(i));
			if (rgb != null) {
				return rgb;
			}
		}
		return null;
	}

	/**
	 * ptCount equals values.length and idx counts from 0. For example, two values give pt idx 0
	 * and pt idx 1 under a General format code.
	 */
	static String pts(String tag, String... values) {
		StringBuilder sb = new StringBuilder("<c:" + tag + "><c:numRef><c:numCache><c:formatCode>General</c:formatCode><c:ptCount val=\"" + values.length + "\"/>");
		for (int i = 0; i < values.length; i++) {
			sb.append("<c:pt idx=\"" + i + "\"><c:v>" + values[i] + "</c:v></c:pt>");
		}
		return sb.append("</c:numCache></c:numRef></c:" + tag + ">").toString();
	}

	/**
	 * idx and order both take order, and the series name becomes S plus order, e.g. S1. The fill
	 * and the 38100-EMU line both use rgb. extra goes after spPr and before cat, and data follows
	 * the three categories A, B and C.
	 */
	static String series(int order, String rgb, String extra, String data) {
		return "<c:ser><c:idx val=\"" + order + "\"/><c:order val=\"" + order + "\"/><c:tx><c:strRef><c:strCache><c:ptCount val=\"1\"/>"
				+ "<c:pt idx=\"0\"><c:v>S" + order + "</c:v></c:pt></c:strCache></c:strRef></c:tx><c:spPr><a:solidFill><a:srgbClr val=\"" + rgb
				+ "\"/></a:solidFill><a:ln w=\"38100\"><a:solidFill><a:srgbClr val=\"" + rgb + "\"/></a:solidFill></a:ln></c:spPr>" + extra
				+ "<c:cat><c:strRef><c:strCache><c:ptCount val=\"3\"/><c:pt idx=\"0\"><c:v>A</c:v></c:pt><c:pt idx=\"1\"><c:v>B</c:v></c:pt>"
				+ "<c:pt idx=\"2\"><c:v>C</c:v></c:pt></c:strCache></c:strRef></c:cat>" + data + "</c:ser>";
	}

	/** A chart part with one chart group of the given type, its two axes, title and legend. */
	static String part(String type, String groupSettings, String series, String valAxis) {
		// Axis ids 10 and 20 tie the group to catAx and valAx, which cross each other. valAxis
		// goes right after the value axis id, so scaling, majorUnit or txPr land inside valAx.
		return "<c:chartSpace xmlns:c=\"urn:c\" xmlns:a=\"urn:a\"><c:chart><c:title><c:tx><c:rich><a:bodyPr/><a:p><a:r><a:t>Sales</a:t></a:r></a:p>"
				+ "</c:rich></c:tx><c:overlay val=\"0\"/></c:title><c:plotArea><c:layout/><c:" + type + ">" + groupSettings + series
				+ "<c:axId val=\"10\"/><c:axId val=\"20\"/></c:" + type + "><c:catAx><c:axId val=\"10\"/><c:axPos val=\"b\"/><c:crossAx val=\"20\"/></c:catAx>"
				+ "<c:valAx><c:axId val=\"20\"/>" + valAxis + "<c:axPos val=\"l\"/><c:majorGridlines/><c:crossAx val=\"10\"/></c:valAx></c:plotArea>"
				+ "<c:legend><c:legendPos val=\"r\"/><c:overlay val=\"0\"/></c:legend></c:chart></c:chartSpace>";
	}

	/**
	 * The ParseContext stub gives nothing back except resolveValue, which returns its input
	 * unchanged. After parsing, the root's element is cast to StyleContext.
	 */
	static StyleContext parse(String xml) throws Exception {
		ParseContext context = new ParseContext() {
			public XmlNode newElement(String uri, String localName, String qName, String name) { return null; }
			public void reset() {}
			public ElementParser getDocumentPart() { return null; }
			public ElementParser getHeaderPart() { return null; }
			public ElementParser getFooterPart() { return null; }
			public String resolveValue(String val, boolean foreign) { return val; }
			public StyleContext findStyle(String id) { return null; }
		};
		GroupShapeNode root = new GroupShapeNode(context);
		new XmlParser().addListener(root).parse(new StringReader(xml));
		return (StyleContext) root.getElement();
	}

	/** Draws the chart space into a 600 x 400 frame, as a chart frame on a slide does. */
	static Bitmap draw(StyleContext space) {
		return draw(space, 600, 400);
	}

	static Bitmap draw(StyleContext space, int width, int height) {
		// fixedWidth and fixedHeight are set to 1000x750 while the bounds follow width and height.
		// The container is refreshed, measured and laid out before it draws.
		ChartContainer container = new ChartContainer();
		container.attachView(new ChartContainer2(space.buildChart(SLIDE)));
		container.fixedWidth = 1000;
		container.fixedHeight = 750;
		container.setBounds(new RectF(0, 0, width, height));
		container.refresh();
		container.measureView();
		container.layoutView();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Erasing to white first means the pixel counts see only what the chart painted.
		bitmap.eraseColor(Color.WHITE);
		FilterCanvas canvas = new FilterCanvas(null);
		canvas.setBitmap(bitmap);
		container.draw(canvas);
		return bitmap;
	}

	/** Pixels of the colour left of the legend, which takes the right 11% of the frame. */
	static int count(Bitmap bitmap, int color) {
		// Only x from 0 to 499 is scanned, so the right 100 px of a 600-px frame, where the legend
		// sits, never count. A bitmap narrower than 500 px would make getPixel throw.
		int n = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < 500; x++) {
				if (bitmap.getPixel(x, y) == color) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void everyChartTypeDrawsItsSeries() throws Exception {
		String values = pts("val", "10", "35", "80");
		String[][] types = {
			{"barChart", "<c:barDir val=\"col\"/><c:grouping val=\"clustered\"/><c:gapWidth val=\"150\"/><c:dLbls><c:dLblPos val=\"outEnd\"/><c:showVal val=\"1\"/></c:dLbls>", values},
			{"lineChart", "<c:grouping val=\"standard\"/>", values},
			{"areaChart", "<c:grouping val=\"standard\"/>", values},
			{"pieChart", "<c:dLbls><c:showVal val=\"1\"/><c:showPercent val=\"1\"/></c:dLbls>", values},
			{"doughnutChart", "<c:holeSize val=\"50\"/>", values},
			{"radarChart", "<c:radarStyle val=\"marker\"/>", values},
			{"scatterChart", "<c:scatterStyle val=\"lineMarker\"/>", pts("xVal", "1", "2", "3") + pts("yVal", "10", "35", "80")},
			{"bubbleChart", "", pts("xVal", "1", "2", "3") + pts("yVal", "10", "35", "80") + pts("bubbleSize", "2", "3", "4")},
			{"stockChart", "", values},
		};
		// An area's second series has a green second point; the whole area takes its first point's fill.
		String point = "<c:dPt><c:idx val=\"1\"/><c:spPr><a:solidFill><a:srgbClr val=\"00FF00\"/></a:solidFill></c:spPr></c:dPt>";
		// Each type gets a red series and a blue one whose last value is 90 instead of 80. Only
		// the yVal cache contains 80, so scatter and bubble x values and bubble sizes stay the
		// same.
		for (String[] type : types) {
			String extra = type[0].equals("areaChart") ? point : "";
			Bitmap bitmap = draw(parse(part(type[0], type[1], series(0, "FF0000", "", type[2]) + series(1, "0000FF", extra, type[2].replace(">80<", ">90<")), "")));
			assertTrue(type[0] + " draws its first series", count(bitmap, RED) > 0);
			// A pie shows its first series alone.
			assertEquals(type[0] + " draws its second series", !type[0].equals("pieChart"), count(bitmap, BLUE) > 0);
		}
	}

	@Test
	public void smallChartsDrawTheirSeries() throws Exception {
		String values = pts("val", "0.2", "0.5", "0.8");
		for (String type : new String[] {"barChart", "radarChart"}) {
			StyleContext space = parse(part(type, "", series(0, "FF0000", "", values), ""));
			Bitmap[] drawn = new Bitmap[1];
			// Drawn on its own thread, so that a drawing that never ends fails the test.
			Thread thread = new Thread(() -> drawn[0] = draw(space, 120, 120));
			thread.setDaemon(true);
			thread.start();
			// join waits at most 30 s. If drawing has not ended by then, drawn[0] is still null
			// and the assertion fails, and the daemon thread does not keep the JVM running.
			thread.join(30000);
			assertTrue(type + " finishes drawing", drawn[0] != null);
			Bitmap bitmap = drawn[0];
			int n = 0;
			for (int y = 0; y < 120; y++)
				for (int x = 0; x < 120; x++)
					if (bitmap.getPixel(x, y) == RED)
						n++;
			assertTrue(type + " draws its series in a small frame", n > 0);
		}
	}

	@Test
	public void valueAxisScalesToTheDataOrToTheDocument() throws Exception {
		String values = pts("val", "10", "35", "80");
		ChartBinding auto = parse(part("barChart", "<c:barDir val=\"col\"/>", series(0, "FF0000", "", values), "")).buildChart(SLIDE);
		ChartContainer2 view = new ChartContainer2(auto);
		ChartContainer container = new ChartContainer();
		container.attachView(view);
		container.setBounds(new RectF(0, 0, 600, 400));
		container.refresh();
		// With no scaling and data 10, 35 and 80, the range runs from 0 to 90 in steps of 10, one
		// step above the largest value.
		GridData range = auto.getPlot().getDataSet().getRange("30");
		// GridData keeps the top of the range in getMin and the bottom in getMax.
		assertEquals(0f, range.getMax(), 0f);
		assertEquals(90f, range.getMin(), 0f);
		assertEquals(10f, range.getStep(), 0f);

		ChartBinding manual = parse(part("barChart", "<c:barDir val=\"col\"/>", series(0, "FF0000", "", values),
				"<c:scaling><c:max val=\"200\"/><c:min val=\"50\"/></c:scaling><c:majorUnit val=\"50\"/>")).buildChart(SLIDE);
		container.attachView(new ChartContainer2(manual));
		container.refresh();
		range = manual.getPlot().getDataSet().getRange("30");
		assertEquals(50f, range.getMax(), 0f);
		assertEquals(200f, range.getMin(), 0f);
		// Min 50, max 200 and majorUnit 50 are taken as written, and (200 - 50) / 50 = 3 is the
		// tick count expected.
		assertEquals(3, range.getTickCount());

		// Labels are measured at the document's text size, so the plot starts right of the widest.
		Bitmap large = draw(parse(part("barChart", "<c:barDir val=\"col\"/>", series(0, "FF0000", "", values),
				"<c:txPr><a:bodyPr/><a:p><a:pPr><a:defRPr sz=\"3600\"/></a:pPr></a:p></c:txPr>")));
		// left only shrinks when a red pixel lies left of it. It ends at the smallest x holding
		// red, or at the width if there is none.
		int left = large.getWidth();
		for (int y = 0; y < large.getHeight(); y++)
			for (int x = 0; x < left; x++)
				if (large.getPixel(x, y) == RED)
					left = x;
		// sz 3600 is in hundredths of a point, so axis labels are 36 pt. The plot must begin at
		// least 15 px plus the width of 90.0, the top of the auto range, from the left edge.
		assertTrue("plot starts at " + left, left >= 15 + TextMeasurer.measureText("90.0", 36).width);
	}

	@Test
	public void percentStackedLabelsShowTheEnteredValues() throws Exception {
		ChartBinding chart = parse(part("areaChart", "<c:grouping val=\"percentStacked\"/>", series(0, "FF0000", "",
				pts("val", "10", "35", "80")) + series(1, "0000FF", "", pts("val", "30", "15", "20")), "")).buildChart(SLIDE);
		ChartContainer container = new ChartContainer();
		container.attachView(new ChartContainer2(chart));
		container.setBounds(new RectF(0, 0, 600, 400));
		container.refresh();
		SeriesIndex set = chart.getPlot().getDataSet();
		DrawingAreaData data = set.getGroup(set.getKey(0)).getItem(0);
		// At point B the two series hold 35 and 15, summing to 50. The second series' value is the
		// stacked fraction (35 + 15) / 50 = 1, while getDisplayValue keeps the entered 35 and 15.
		assertEquals(1f, data.getValue(1, 1), 0f);
		assertEquals(35f, data.getDisplayValue(0, 1), 0f);
		assertEquals(15f, data.getDisplayValue(1, 1), 0f);
	}

	@Test
	public void linearAndPolynomialTrendlinesAreDrawn() throws Exception {
		Bitmap[] drawn = new Bitmap[2];
		String[] fits = {"<c:trendlineType val=\"linear\"/>", "<c:trendlineType val=\"poly\"/><c:order val=\"2\"/>"};
		for (int i = 0; i < 2; i++) {
			String trend = "<c:trendline><c:spPr><a:ln><a:solidFill><a:srgbClr val=\"00FF00\"/></a:solidFill></a:ln></c:spPr>" + fits[i] + "</c:trendline>";
			// The points (1,10), (2,40), (3,20) and (4,70) are not on one line, so a linear fit
			// and an order-2 fit differ. Both trendlines are green, a colour that no series here
			// uses.
			drawn[i] = draw(parse(part("scatterChart", "<c:scatterStyle val=\"lineMarker\"/>",
					series(0, "FF0000", trend, pts("xVal", "1", "2", "3", "4") + pts("yVal", "10", "40", "20", "70")), "")));
			assertTrue(fits[i], count(drawn[i], GREEN) > 0);
		}
		// The parabola through these points bends away from the straight line.
		assertTrue(!drawn[0].sameAs(drawn[1]));
	}
}
