/*
 * Builds a one-slide deck holding a bar chart with POI. It loads the deck through
 * ShapeRelationResolver with a ShapeConverter attached, builds slide 0, and checks where non-white
 * pixels fall in a half-scale bitmap.
 */
package com.quaviza.chart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.model.ShapeGroup;
import com.quaviza.platform.ContextHelper;
import com.quaviza.pptx.ShapeRelationResolver;

import org.apache.poi.util.Units;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.BarDirection;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFBarChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;

/**
 * A column chart (title, legend) on a 720x540 pt slide, drawn at 0.5 px per pt through the loader,
 * ShapeConverter.buildSlide and ShapeGroup.createBitmap: the chart frame holds ink, the rest of
 * the slide none. POI's addChart takes the frame in EMU.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartOnSlideTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsChartInItsFrame() throws Exception {
		File deck = folder.newFile("chart.pptx");
		try (XMLSlideShow show = new XMLSlideShow()) {
			XSLFChart chart = show.createChart();
			// The frame is 500x350 pt placed at (50, 50). At 0.5 px per pt it covers x 25 to 275
			// and y 25 to 200.
			show.createSlide().addChart(chart, new Rectangle(Units.toEMU(50), Units.toEMU(50), Units.toEMU(500), Units.toEMU(350)));
			XDDFBarChartData data = (XDDFBarChartData) chart.createData(ChartTypes.BAR,
					chart.createCategoryAxis(AxisPosition.BOTTOM), chart.createValueAxis(AxisPosition.LEFT));
			data.setBarDirection(BarDirection.COL);
			data.addSeries(XDDFDataSourcesFactory.fromArray(new String[] { "A", "B", "C" }, "Sheet1!$A$2:$A$4", 0),
					XDDFDataSourcesFactory.fromArray(new Double[] { 3.0, 7.0, 5.0 }, "Sheet1!$B$2:$B$4", 1))
					.setTitle("Sales", null);
			chart.plot(data);
			chart.setTitleText("Title");
			chart.getOrAddLegend();
			try (FileOutputStream out = new FileOutputStream(deck)) {
				show.write(out);
			}
		}

		ContextHelper resources = new ContextHelper();
		ShapeRelationResolver loader = new ShapeRelationResolver(deck.getPath(), resources);
		// The converter is never kept, so it takes part only through what its constructor does
		// with loader and resources. It is made before load and buildSlide.
		new ShapeConverter(loader, resources);
		loader.load();
		ShapeGroup page = loader.buildSlide(0);
		assertNotNull(page);
		// 360x270 is the 720x540 pt slide at half scale.
		Bitmap bitmap = page.createBitmap(360, 270);

		// the frame (50, 50, 500, 350) pt at half scale
		assertTrue(hasInk(bitmap, 25, 25, 275, 200));
		// The four blank bands stop one pixel short of the frame's check, so row 24, row 200,
		// column 24 and column 275 are never tested. Soft edges there cannot fail either side.
		assertFalse(hasInk(bitmap, 0, 0, 360, 24));
		assertFalse(hasInk(bitmap, 0, 201, 360, 270));
		assertFalse(hasInk(bitmap, 0, 0, 24, 270));
		assertFalse(hasInk(bitmap, 276, 0, 360, 270));
	}

	/**
	 * Any pixel that is not exactly opaque white counts as ink. Right and bottom are exclusive
	 * bounds.
	 */
	private static boolean hasInk(Bitmap bitmap, int left, int top, int right, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				if (bitmap.getPixel(x, y) != Color.WHITE)
					return true;
		return false;
	}
}
