package com.PPTReader;

import android.graphics.RectF;

import com.quaviza.layout.LayoutStyle;
import com.quaviza.layout.PageTextLayout;
import com.quaviza.layout.ParagraphStyle;
import com.quaviza.layout.TextParagraph;
import com.quaviza.layout.TextRun;
import com.quaviza.history.Entry;
import com.quaviza.model.PageItem;
import com.quaviza.model.ShapeGroup;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.Element;
import com.quaviza.shape.PathCommand;
import com.quaviza.shape.PathRenderer;
import com.quaviza.shape.PathShape;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.shape.Transform;
import com.quaviza.util.Units;
import com.quaviza.view.render.DocumentSource;

import org.apache.poi.hslf.a.EmfPicture;
import org.apache.poi.hslf.a.TiffPicture;
import org.apache.poi.hslf.a.WmfPicture;
import org.apache.poi.hslf.model.PictureShapeModel;
import org.apache.poi.hslf.usermodel.HSLFBackground;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSimpleShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextParagraph;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.draw.geom.Context;
import org.apache.poi.sl.draw.geom.CustomGeometry;
import org.apache.poi.sl.draw.geom.PathIf;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.sl.usermodel.VerticalAlignment;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * The slides of a binary .ppt: Apache POI's HSLF reads the deck, and each slide becomes the slide
 * model the document view draws. Text boxes and auto shapes become PageItems (geometry, fill,
 * line, text), pictures PictureItems painted by the deck's picture classes, groups GroupItems.
 * The model's units are pixels at 96 dpi as on the .pptx path; the deck's are points.
 */
class PptDeck implements DocumentSource {
	private static final float PX = Units.pointsToPixels;
	private static final double EMU_PER_POINT = 12700;

	private final String path;
	private final ContextHelper resources;
	private HSLFSlideShow show;

	PptDeck(String path, ContextHelper resources) {
		this.path = path;
		this.resources = resources;
	}

	@Override
	public void load() throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			show = new HSLFSlideShow(in);
		} finally {
			in.close();
		}
	}

	@Override
	public int getPageCount() {
		return show.getSlides().size();
	}

	@Override
	public float getPageWidth() {
		return (float) show.getPageSize().getWidth() * PX;
	}

	@Override
	public float getPageHeight() {
		return (float) show.getPageSize().getHeight() * PX;
	}

	@Override
	public ShapeGroup loadPage(int index) {
		HSLFSlide slide = show.getSlides().get(index);
		ShapeGroup page = new ShapeGroup(index);
		page.frame.width = getPageWidth();
		page.frame.height = getPageHeight();
		HSLFBackground background = slide.getBackground();
		if (background != null && background.getFillStyle().getPaint() instanceof PaintStyle.SolidPaint)
			page.backdrop = new SolidFill(argb(background.getFillStyle().getPaint()));
		for (HSLFShape shape : slide.getShapes()) {
			// a shape HSLF can't read is left out, the rest of the slide still shows
			try {
				page.addChild(convert(shape));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return page;
	}

	@Override
	public void release() {
		try {
			if (show != null)
				show.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		show = null;
	}

	/**
	 * The model of one shape, or null for a kind of shape that isn't shown.
	 */
	private Element convert(HSLFShape shape) {
		Element item = null;
		if (shape instanceof HSLFGroupShape) {
			HSLFGroupShape group = (HSLFGroupShape) shape;
			Rectangle2D inside = group.getInteriorAnchor();
			GroupItem groupItem = new GroupItem(new RectF((float) inside.getMinX() * PX, (float) inside.getMinY() * PX,
					(float) inside.getMaxX() * PX, (float) inside.getMaxY() * PX));
			for (HSLFShape child : group.getShapes())
				groupItem.addChild(convert(child));
			item = groupItem;
		} else if (shape instanceof HSLFPictureShape) {
			HSLFPictureShape picture = (HSLFPictureShape) shape;
			org.apache.poi.hslf.c.SlidePicture data = createPicture(picture.getPictureData());
			if (data != null)
				item = new PictureItem(data, new PictureShapeModel(picture, PX));
		} else if (shape instanceof HSLFSimpleShape) {
			item = convertSimple((HSLFSimpleShape) shape);
		}
		if (item != null)
			place(item.flags, shape);
		return item;
	}

	private void place(Transform flags, HSLFShape shape) {
		Rectangle2D anchor = shape.getAnchor();
		flags.x = flags.translateX = (float) anchor.getX() * PX;
		flags.y = flags.translateY = (float) anchor.getY() * PX;
		flags.width = (float) anchor.getWidth() * PX;
		flags.height = (float) anchor.getHeight() * PX;
		flags.rotation = (float) shape.getRotation();
		flags.flipX = shape.getFlipHorizontal();
		flags.flipY = shape.getFlipVertical();
	}

	/**
	 * The picture class for the picture's format, bound to its data; null for a format not drawn.
	 */
	private org.apache.poi.hslf.c.SlidePicture createPicture(HSLFPictureData data) {
		if (data == null)
			return null;
		org.apache.poi.hslf.c.SlidePicture picture;
		switch (data.getType()) {
		case EMF:
			picture = new EmfPicture(resources);
			break;
		case WMF:
			picture = new WmfPicture(resources);
			break;
		case TIFF:
			picture = new TiffPicture(resources);
			break;
		case PNG:
		case JPEG:
			picture = new BitmapPicture(data.getType().nativeId);
			break;
		default:
			return null;
		}
		picture.setPictureData(data);
		return picture;
	}

	/**
	 * A text box or auto shape: its geometry filled and outlined, and its text.
	 */
	private PageItem convertSimple(HSLFSimpleShape shape) {
		PageItem item = new PageItem(false, resources);
		Rectangle2D anchor = shape.getAnchor();
		item.pathList = createGeometry(shape, anchor, (float) anchor.getWidth() * PX, (float) anchor.getHeight() * PX);
		Color fill = shape.getFillColor();
		if (fill != null)
			item.setFill(new SolidFill(fill.getRGB()));
		Color line = shape.getLineColor();
		if (line != null) {
			StrokeStyle stroke = new StrokeStyle();
			stroke.strokeWidth = (float) shape.getLineWidth() * PX;
			stroke.strokeFill = new BrushStyle();
			stroke.strokeFill.color = line.getRGB();
			item.outline = stroke;
		}
		if (shape instanceof HSLFTextShape) {
			TextParagraph text = createText((HSLFTextShape) shape);
			if (text != null) {
				item.setContent(text);
				item.bounds2.set(0, 0, (float) anchor.getWidth() * PX, (float) anchor.getHeight() * PX);
			}
		}
		return item;
	}

	/**
	 * The shape's preset or custom geometry as paths in the shape's own pixels; null when HSLF
	 * has none for it.
	 */
	private static PathRenderer createGeometry(HSLFSimpleShape shape, Rectangle2D anchor, float width, float height) {
		CustomGeometry geometry = shape.getGeometry();
		if (geometry == null)
			return null;
		PathRenderer renderer = new PathRenderer();
		double[] point = new double[6];
		for (PathIf path : geometry) {
			// a path without its own size takes the shape's, in EMU
			double w = path.getW() == -1 ? anchor.getWidth() * EMU_PER_POINT : path.getW();
			double h = path.getH() == -1 ? anchor.getHeight() * EMU_PER_POINT : path.getH();
			Context context = new Context(geometry, new Rectangle2D.Double(0, 0, w, h), shape);
			AffineTransform scale = AffineTransform.getScaleInstance(w > 0 ? width / w : 1, h > 0 ? height / h : 1);
			PathShape out = new PathShape();
			out.stroked = path.isStroked();
			out.fillMode = fillMode(path.getFill());
			for (PathIterator it = path.getPath(context).getPathIterator(scale); !it.isDone(); it.next()) {
				PathCommand command = new PathCommand();
				switch (it.currentSegment(point)) {
				case PathIterator.SEG_MOVETO:
					command.type = PathCommand.CMD_MOVE;
					break;
				case PathIterator.SEG_LINETO:
					command.type = PathCommand.CMD_LINE;
					break;
				case PathIterator.SEG_QUADTO:
					command.type = PathCommand.CMD_QUAD;
					break;
				case PathIterator.SEG_CUBICTO:
					command.type = PathCommand.CMD_CUBIC;
					break;
				default:
					command.type = PathCommand.CMD_CLOSE;
				}
				command.x1 = (float) point[0];
				command.y1 = (float) point[1];
				command.x2 = (float) point[2];
				command.y2 = (float) point[3];
				command.x3 = (float) point[4];
				command.y3 = (float) point[5];
				out.segments.add(command);
			}
			renderer.paths.add(out);
		}
		return renderer;
	}

	/**
	 * The PathShape fill mode named like DrawingML's path fill.
	 */
	private static String fillMode(PaintStyle.PaintModifier modifier) {
		switch (modifier) {
		case NONE:
			return "none";
		case LIGHTEN:
			return "lighten";
		case LIGHTEN_LESS:
			return "lightenLess";
		case DARKEN:
			return "darken";
		case DARKEN_LESS:
			return "darkenLess";
		default:
			return "norm";
		}
	}

	/**
	 * The shape's text: insets and vertical anchor, a PageTextLayout per paragraph with its
	 * alignment, a TextRun per run with its font size, weight, style and colour. Null without
	 * paragraphs.
	 */
	private TextParagraph createText(HSLFTextShape shape) {
		List<HSLFTextParagraph> paragraphs = shape.getTextParagraphs();
		if (paragraphs == null || paragraphs.isEmpty())
			return null;
		TextParagraph text = new TextParagraph();
		text.style.paddingLeft = (float) shape.getLeftInset() * PX;
		text.style.paddingRight = (float) shape.getRightInset() * PX;
		text.style.paddingTop = (float) shape.getTopInset() * PX;
		text.style.paddingBottom = (float) shape.getBottomInset() * PX;
		VerticalAlignment anchor = shape.getVerticalAlignment();
		text.style.align = anchor == VerticalAlignment.MIDDLE ? ParagraphStyle.ALIGN_MIDDLE
				: anchor == VerticalAlignment.BOTTOM ? ParagraphStyle.ALIGN_BOTTOM : ParagraphStyle.ALIGN_TOP;
		for (HSLFTextParagraph paragraph : paragraphs) {
			PageTextLayout layout = new PageTextLayout(resources);
			TextAlign align = paragraph.getTextAlign();
			layout.style.alignment = align == TextAlign.CENTER ? LayoutStyle.ALIGN_CENTER
					: align == TextAlign.RIGHT ? LayoutStyle.ALIGN_RIGHT
							: align == TextAlign.JUSTIFY ? LayoutStyle.ALIGN_JUSTIFY : LayoutStyle.ALIGN_LEFT;
			for (HSLFTextRun run : paragraph.getTextRuns()) {
				TextRun textRun = new TextRun();
				Double size = run.getFontSize();
				if (size != null)
					textRun.font.size = size.floatValue() * PX;
				textRun.font.bold = run.isBold();
				textRun.font.italic = run.isItalic();
				textRun.font.underline = run.isUnderlined();
				textRun.font.strikethrough = run.isStrikethrough();
				if (run.getFontColor() instanceof PaintStyle.SolidPaint)
					textRun.font.color = argb(run.getFontColor());
				// paragraphs end with a carriage return, a line break within one is a vertical tab
				textRun.setText(run.getRawText().replace("\r", "").replace('\u000b', '\n'));
				layout.addRun(textRun);
			}
			text.addRun(layout);
		}
		return text;
	}

	/**
	 * The ARGB colour of a solid paint.
	 */
	private static int argb(PaintStyle paint) {
		return DrawPaint.applyColorTransform(((PaintStyle.SolidPaint) paint).getSolidColor()).getRGB();
	}

	/**
	 * A binary deck is not written back.
	 */
	@Override
	public boolean save(int index, ShapeGroup group) {
		return false;
	}

	@Override
	public Entry undo() {
		return null;
	}
}
