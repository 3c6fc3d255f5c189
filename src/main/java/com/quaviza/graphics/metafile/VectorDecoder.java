package com.quaviza.graphics.metafile;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.font.ByteOrderReader;
import com.quaviza.graphics.BitmapData;
import com.quaviza.graphics.ElementTable;
import com.quaviza.graphics.PageInfo;
import com.quaviza.graphics.PageRenderer;
import com.quaviza.graphics.Painter;
import com.quaviza.graphics.PresetElements;
import com.quaviza.render.BmpBrush;
import com.quaviza.render.Decoration;
import com.quaviza.render.Environment2;
import com.quaviza.render.FontSpec;
import com.quaviza.render.TextRecord;
import com.quaviza.text.element.IndexedTextElement;
import com.quaviza.text.element.SimpleTextElement;
import com.quaviza.text2.Element;
import com.quaviza.text2.Point2;
import com.quaviza.text2.TextElement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Plays a Windows metafile (WMF, with or without its placeable header) or an enhanced metafile
 * (EMF) onto a bitmap: reads the records from the stream and hands each to the Painter, which
 * keeps the drawing state (map mode, window and viewport, selected objects) in its PageRenderer.
 * The bitmap is width pixels wide (height, when given too, is averaged into the scale); a record
 * the stream cuts short or the player cannot take ends the playback with what is drawn so far.
 */
public class VectorDecoder {

	public static final int TYPE_WMF = 1;
	public static final int TYPE_EMF = 2;

	private static final int WMF_PLACEABLE_KEY = 0x9AC6CDD7;
	private static final int EMR_HEADER = 1;
	private static final int EMR_EOF = 14;

	/** Fills the WMF object table slot of an object the player has no use for (palette, region). */
	private static final Element UNUSED_OBJECT = new Element() {};

	private final AssetManager assets;
	private final Painter painter = new Painter();
	private ElementTable table = new ElementTable(0);
	private boolean framed = false;
	private int windowX = 0;
	private int windowY = 0;
	/** True between EMR_BEGINPATH and the record that uses the path up. */
	private boolean inPath = false;

	public VectorDecoder(AssetManager assets, InputStream in, int type, int width, int height) {
		this.assets = assets;
		painter.init();
		painter.setWidth(width);
		painter.setHeight(height);
		ByteOrderReader r = new ByteOrderReader(in, ByteOrder.LITTLE_ENDIAN);
		try {
			if (type == TYPE_WMF)
				readWmf(r);
			else if (type == TYPE_EMF)
				readEmf(r);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The played picture, or null when the stream gave no frame to draw in.
	 */
	public Bitmap getBitmap() {
		return painter.getBitmap();
	}

	private PageRenderer state() {
		return painter.getState();
	}

	private static ByteOrderReader reader(byte[] data, int offset, int length) {
		return new ByteOrderReader(new ByteArrayInputStream(data, offset, length), ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Sets up the picture frame in logical units as a player does before it plays a WMF: the
	 * window and the viewport both cover the frame under MM_ANISOTROPIC, so the metafile's own
	 * window records scale it into the frame.
	 */
	private void startFrame(int left, int top, int width, int height) {
		framed = true;
		PageRenderer state = state();
		state.setMode(8);
		state.setOffset(left, top, null);
		state.setSize(width, height, null);
		state.setSizeLimited(width, height, null);
		state.setClip(new Rect(0, 0, Math.abs(width), Math.abs(height)));
		painter.prepareCanvas();
	}

	// - - - - - - - - - - - - - - - - WMF - - - - - - - - - - - - - - - -

	private void readWmf(ByteOrderReader r) throws IOException {
		int key = r.readInt();
		if (key == WMF_PLACEABLE_KEY) {
			r.readShort();  // hWmf
			int left = r.readSignedShort();
			int top = r.readSignedShort();
			int right = r.readSignedShort();
			int bottom = r.readSignedShort();
			r.readUnsignedShort();  // units per inch
			r.readInt();  // reserved
			r.readUnsignedShort();  // checksum
			startFrame(left, top, right - left, bottom - top);
			key = r.readInt();  // type and header size of the META_HEADER
		}
		r.readUnsignedShort();  // version
		r.readInt();  // size in words
		int objectCount = r.readUnsignedShort();
		r.readInt();  // largest record
		r.readUnsignedShort();  // unused
		table = new ElementTable(objectCount);

		while (true) {
			int words = (int) r.readUnsignedInt();
			int function = r.readUnsignedShort();
			if (function == 0x0000)  // META_EOF
				break;
			byte[] data = r.readBytes(words * 2 - 6);
			playWmf(function, reader(data, 0, data.length), data, words - 3);
		}
	}

	/** Puts a new object into the lowest free slot, as GDI does for WMF objects. */
	private void addWmfObject(Element e) {
		int i = 0;
		while (table.getElement(i) != null)
			++i;
		table.setElement(i, e);
	}

	/** Reads bottom, right, top, left: the order WMF records give a rectangle in. */
	private static Rect readWmfRect(ByteOrderReader p) throws IOException {
		int bottom = p.readSignedShort();
		int right = p.readSignedShort();
		int top = p.readSignedShort();
		int left = p.readSignedShort();
		return new Rect(left, top, right, bottom);
	}

	private void playWmf(int function, ByteOrderReader p, byte[] data, int words) throws IOException {
		switch (function) {
			case 0x0103:  // META_SETMAPMODE
				state().setMode(p.readSignedShort());
				break;
			case 0x020B: {  // META_SETWINDOWORG
				windowY = p.readSignedShort();
				windowX = p.readSignedShort();
				state().setOffset(windowX, windowY, null);
				break;
			}
			case 0x020C: {  // META_SETWINDOWEXT
				int y = p.readSignedShort();
				int x = p.readSignedShort();
				// without a placeable header the first window is the frame
				if (!framed)
					startFrame(windowX, windowY, x, y);
				else
					state().setSize(x, y, null);
				break;
			}
			case 0x020D: {  // META_SETVIEWPORTORG
				int y = p.readSignedShort();
				int x = p.readSignedShort();
				state().setTranslation(x, y);
				break;
			}
			case 0x020E: {  // META_SETVIEWPORTEXT
				int y = p.readSignedShort();
				int x = p.readSignedShort();
				state().setSizeLimited(x, y, null);
				break;
			}
			case 0x0410: {  // META_SCALEWINDOWEXT
				int yDenom = p.readSignedShort();
				int yNum = p.readSignedShort();
				int xDenom = p.readSignedShort();
				int xNum = p.readSignedShort();
				state().scaleSize(xNum, xDenom, yNum, yDenom, null);
				break;
			}
			case 0x0412: {  // META_SCALEVIEWPORTEXT
				int yDenom = p.readSignedShort();
				int yNum = p.readSignedShort();
				int xDenom = p.readSignedShort();
				int xNum = p.readSignedShort();
				state().scaleSizeLimited(xNum, xDenom, yNum, yDenom, null);
				break;
			}
			case 0x0201:  // META_SETBKCOLOR
				state().setBackgroundColor(p.readArgb());
				break;
			case 0x0102:  // META_SETBKMODE
				state().setBgMode(p.readSignedShort());
				break;
			case 0x0106:  // META_SETPOLYFILLMODE
				state().setFillType(p.readSignedShort());
				break;
			case 0x012E:  // META_SETTEXTALIGN
				state().setFlags(p.readUnsignedShort());
				break;
			case 0x0209:  // META_SETTEXTCOLOR
				state().setTextColor(p.readArgb());
				break;
			case 0x001E:  // META_SAVEDC
				painter.save();
				break;
			case 0x0127:  // META_RESTOREDC
				painter.restore(p.readSignedShort());
				break;
			case 0x02FA: {  // META_CREATEPENINDIRECT
				int style = p.readUnsignedShort();
				int width = p.readSignedShort();
				p.readSignedShort();
				int color = p.readArgb();
				addWmfObject(new Decoration(style & 0x0F, penWidth(width), color));
				break;
			}
			case 0x02FC: {  // META_CREATEBRUSHINDIRECT
				int style = p.readUnsignedShort();
				int color = p.readArgb();
				int hatch = p.readUnsignedShort();
				addWmfObject(new BmpBrush(style, color, hatch));
				break;
			}
			case 0x02FB: {  // META_CREATEFONTINDIRECT
				int height = p.readSignedShort();
				int width = p.readSignedShort();
				int escapement = p.readSignedShort();
				int orientation = p.readSignedShort();
				int weight = p.readSignedShort();
				int italic = p.readUnsignedByte();
				int underline = p.readUnsignedByte();
				int strikeOut = p.readUnsignedByte();
				int charSet = p.readUnsignedByte();
				int outPrecision = p.readUnsignedByte();
				int clipPrecision = p.readUnsignedByte();
				int quality = p.readUnsignedByte();
				int pitchAndFamily = p.readUnsignedByte();
				byte[] face = faceName(p.readBytes(data.length - 18), 1);
				FontSpec font = new FontSpec(height, width, escapement, orientation, weight,
						italic != 0, underline != 0, strikeOut != 0, charSet, outPrecision,
						clipPrecision, quality, pitchAndFamily, face, charSet, assets);
				state().applyInfo(font);
				addWmfObject(font);
				break;
			}
			case 0x0142:  // META_DIBCREATEPATTERNBRUSH
			case 0x01F9:  // META_CREATEPATTERNBRUSH
				addWmfObject(new Environment2());
				break;
			case 0x00F7:  // META_CREATEPALETTE
			case 0x06FF:  // META_CREATEREGION
				addWmfObject(UNUSED_OBJECT);
				break;
			case 0x012D:  // META_SELECTOBJECT
				painter.applyElement(table.getElement(p.readUnsignedShort()));
				break;
			case 0x01F0:  // META_DELETEOBJECT
				table.setElement(p.readUnsignedShort(), null);
				break;
			case 0x0214: {  // META_MOVETO
				int y = p.readSignedShort();
				int x = p.readSignedShort();
				Point2 pt = state().toCanvasPoint(x, y);
				painter.moveTo(pt.x, pt.y, null);
				break;
			}
			case 0x0213: {  // META_LINETO
				int y = p.readSignedShort();
				int x = p.readSignedShort();
				Point2 pt = state().toCanvasPoint(x, y);
				painter.lineTo(pt.x, pt.y);
				break;
			}
			case 0x041B:  // META_RECTANGLE
				painter.drawRect2(state().toRectF(readWmfRect(p)));
				break;
			case 0x061C: {  // META_ROUNDRECT
				int height = p.readSignedShort();
				int width = p.readSignedShort();
				RectF rf = state().toRectF(readWmfRect(p));
				Point2 radius = state().transformDelta(width / 2f, height / 2f, false);
				painter.drawRoundRect2(rf, Math.abs(radius.x), Math.abs(radius.y));
				break;
			}
			case 0x0418:  // META_ELLIPSE
				painter.drawOval2(readWmfRect(p));
				break;
			case 0x0817: {  // META_ARC
				int yEnd = p.readSignedShort();
				int xEnd = p.readSignedShort();
				int yStart = p.readSignedShort();
				int xStart = p.readSignedShort();
				Rect box = readWmfRect(p);
				painter.drawArc2(box.left, box.top, box.right, box.bottom, xStart, yStart, xEnd, yEnd, false);
				break;
			}
			case 0x0324:  // META_POLYGON
				painter.drawPolygon(readPoints(p, p.readSignedShort(), true));
				break;
			case 0x0325:  // META_POLYLINE
				painter.drawPolyline(readPoints(p, p.readSignedShort(), true));
				break;
			case 0x0538: {  // META_POLYPOLYGON
				int[] counts = new int[p.readUnsignedShort()];
				int total = 0;
				for (int i = 0; i < counts.length; ++i) {
					counts[i] = p.readUnsignedShort();
					total += counts[i];
				}
				painter.drawPolyPathFilled(counts, readPoints(p, total, true));
				break;
			}
			case 0x0A32: {  // META_EXTTEXTOUT
				FontSpec font = state().getStyle();
				if (font != null)
					painter.drawWith(new TextRecord(p, words, font.getFontId()));
				break;
			}
			case 0x061D: {  // META_PATBLT
				int rop = p.readInt();
				int height = p.readSignedShort();
				int width = p.readSignedShort();
				int y = p.readSignedShort();
				int x = p.readSignedShort();
				painter.fillRectWithColor(state().toRectF(new Rect(x, y, x + width, y + height)), ropColor(rop));
				break;
			}
			case 0x0F43: {  // META_STRETCHDIB
				p.readInt();  // raster operation
				p.readUnsignedShort();  // colour usage
				int srcHeight = p.readSignedShort();
				int srcWidth = p.readSignedShort();
				int ySrc = p.readSignedShort();
				int xSrc = p.readSignedShort();
				int destHeight = p.readSignedShort();
				int destWidth = p.readSignedShort();
				int yDest = p.readSignedShort();
				int xDest = p.readSignedShort();
				drawDib(new BitmapData(p), new Rect(xSrc, ySrc, xSrc + srcWidth, ySrc + srcHeight),
						new Rect(xDest, yDest, xDest + destWidth, yDest + destHeight));
				break;
			}
			case 0x0B41:  // META_DIBSTRETCHBLT
			case 0x0940: {  // META_DIBBITBLT: the source is as large as the destination
				boolean stretch = function == 0x0B41;
				int rop = p.readInt();
				int srcHeight = stretch ? p.readSignedShort() : 0;
				int srcWidth = stretch ? p.readSignedShort() : 0;
				int ySrc = p.readSignedShort();
				int xSrc = p.readSignedShort();
				boolean noBitmap = words == function >> 8;  // a reserved word, then the destination is filled
				if (noBitmap)
					p.readSignedShort();
				int destHeight = p.readSignedShort();
				int destWidth = p.readSignedShort();
				int yDest = p.readSignedShort();
				int xDest = p.readSignedShort();
				if (!stretch) {
					srcWidth = destWidth;
					srcHeight = destHeight;
				}
				Rect dest = new Rect(xDest, yDest, xDest + destWidth, yDest + destHeight);
				if (noBitmap)
					painter.fillRectWithColor(state().toRectF(dest), ropColor(rop));
				else
					drawDib(new BitmapData(p), new Rect(xSrc, ySrc, xSrc + srcWidth, ySrc + srcHeight), dest);
				break;
			}
			default:  // records that change nothing the player draws
				break;
		}
	}

	// - - - - - - - - - - - - - - - - EMF - - - - - - - - - - - - - - - -

	private void readEmf(ByteOrderReader r) throws IOException {
		while (true) {
			int type = r.readInt();
			int size = r.readInt();
			byte[] data = r.readBytes(size - 8);
			if (type == EMR_EOF)
				break;
			playEmf(type, reader(data, 0, data.length), data);
		}
	}

	/** Reads count points of 16-bit (small: WMF and the ...16 EMF records) or 32-bit coordinates. */
	private Point2[] readPoints(ByteOrderReader p, int count, boolean small) throws IOException {
		Point2[] points = new Point2[count];
		for (int i = 0; i < count; ++i) {
			int x = small ? p.readSignedShort() : p.readInt();
			int y = small ? p.readSignedShort() : p.readInt();
			points[i] = state().toCanvasPoint(x, y);
		}
		return points;
	}

	/**
	 * The current position followed by points, for the ...TO records drawn outside a path.
	 */
	private Point2[] fromCurrent(Point2[] points) {
		Point2[] all = new Point2[points.length + 1];
		all[0] = new Point2(state().getOriginX(), state().getOriginY());
		System.arraycopy(points, 0, all, 1, points.length);
		return all;
	}

	private void playEmf(int type, ByteOrderReader p, byte[] data) throws IOException {
		switch (type) {
			case EMR_HEADER: {
				p.readRect();  // bounds in device units
				Rect frame = p.readRect();  // in .01 millimetres
				p.readInt();  // signature
				p.readInt();  // version
				p.readInt();  // size in bytes
				p.readInt();  // number of records
				int handles = p.readUnsignedShort();
				p.readUnsignedShort();  // reserved
				p.readInt();  // description length
				p.readInt();  // description offset
				p.readInt();  // palette entries
				int deviceX = p.readInt();
				int deviceY = p.readInt();
				int millimetresX = p.readInt();
				int millimetresY = p.readInt();
				table = new ElementTable(handles);
				// the canvas counts .01 mm, the unit of the frame; device pixels are scaled to it
				state().setScale(deviceX, deviceY, millimetresX, millimetresY);
				state().setClip(frame);
				framed = true;
				painter.prepareCanvas();
				break;
			}
			case 9: {  // EMR_SETWINDOWEXTEX
				int x = p.readInt();
				int y = p.readInt();
				state().setSize(x, y, null);
				break;
			}
			case 10: {  // EMR_SETWINDOWORGEX
				int x = p.readInt();
				int y = p.readInt();
				state().setOffset(x, y, null);
				break;
			}
			case 11: {  // EMR_SETVIEWPORTEXTEX
				int x = p.readInt();
				int y = p.readInt();
				state().setSizeLimited(x, y, null);
				break;
			}
			case 12: {  // EMR_SETVIEWPORTORGEX
				int x = p.readInt();
				int y = p.readInt();
				state().setTranslation(x, y);
				break;
			}
			case 31:  // EMR_SCALEVIEWPORTEXTEX
				state().scaleSizeLimited(p.readInt(), p.readInt(), p.readInt(), p.readInt(), null);
				break;
			case 32:  // EMR_SCALEWINDOWEXTEX
				state().scaleSize(p.readInt(), p.readInt(), p.readInt(), p.readInt(), null);
				break;
			case 17:  // EMR_SETMAPMODE
				state().setMode(p.readInt());
				break;
			case 18:  // EMR_SETBKMODE
				state().setBgMode(p.readInt());
				break;
			case 19:  // EMR_SETPOLYFILLMODE
				state().setFillType(p.readInt());
				break;
			case 22:  // EMR_SETTEXTALIGN
				state().setFlags(p.readInt());
				break;
			case 24:  // EMR_SETTEXTCOLOR
				state().setTextColor(p.readArgb());
				break;
			case 25:  // EMR_SETBKCOLOR
				state().setBackgroundColor(p.readArgb());
				break;
			case 33:  // EMR_SAVEDC
				painter.save();
				break;
			case 34:  // EMR_RESTOREDC
				painter.restore(p.readInt());
				break;
			case 35:  // EMR_SETWORLDTRANSFORM
				state().setMatrix(p.readMatrix());
				break;
			case 36:  // EMR_MODIFYWORLDTRANSFORM
				state().concatMatrix(p.readMatrix(), p.readInt());
				break;
			case 37: {  // EMR_SELECTOBJECT
				int index = p.readInt();
				painter.applyElement((index & 0x80000000) != 0
						? PresetElements.getPreset(index) : table.getElement(index));
				break;
			}
			case 40:  // EMR_DELETEOBJECT
				table.setElement(p.readInt(), null);
				break;
			case 38: {  // EMR_CREATEPEN
				int index = p.readInt();
				int style = p.readInt();
				int width = p.readInt();
				p.readInt();
				int color = p.readArgb();
				table.setElement(index, new Decoration(style & 0x0F, penWidth(width), color));
				break;
			}
			case 95: {  // EMR_EXTCREATEPEN
				int index = p.readInt();
				p.skip(16);  // bitmap offsets and sizes
				int style = p.readInt();
				int width = p.readInt();
				int brushStyle = p.readInt();
				int color = p.readArgb();
				int hatch = p.readInt();
				table.setElement(index, new PageInfo(new Decoration(style & 0x0F, penWidth(width), color),
						new BmpBrush(brushStyle, color, hatch)));
				break;
			}
			case 39: {  // EMR_CREATEBRUSHINDIRECT
				int index = p.readInt();
				int style = p.readInt();
				int color = p.readArgb();
				int hatch = p.readInt();
				table.setElement(index, new BmpBrush(style, color, hatch));
				break;
			}
			case 93:  // EMR_CREATEDIBPATTERNBRUSHPT
			case 94:  // EMR_CREATEMONOBRUSH
				table.setElement(p.readInt(), new Environment2());
				break;
			case 82: {  // EMR_EXTCREATEFONTINDIRECTW
				int index = p.readInt();
				int height = p.readInt();
				int width = p.readInt();
				int escapement = p.readInt();
				int orientation = p.readInt();
				int weight = p.readInt();
				int italic = p.readUnsignedByte();
				int underline = p.readUnsignedByte();
				int strikeOut = p.readUnsignedByte();
				int charSet = p.readUnsignedByte();
				int outPrecision = p.readUnsignedByte();
				int clipPrecision = p.readUnsignedByte();
				int quality = p.readUnsignedByte();
				int pitchAndFamily = p.readUnsignedByte();
				byte[] face = faceName(p.readBytes(64), 2);
				table.setElement(index, painter.addEmbeddedFont(height, width, escapement, orientation,
						weight, italic != 0, underline != 0, strikeOut != 0, charSet, outPrecision,
						clipPrecision, quality, pitchAndFamily, face, assets));
				break;
			}
			case 27: {  // EMR_MOVETOEX
				Point2 pt = state().toCanvasPoint(p.readInt(), p.readInt());
				painter.moveTo(pt.x, pt.y, null);
				break;
			}
			case 54: {  // EMR_LINETO
				Point2 pt = state().toCanvasPoint(p.readInt(), p.readInt());
				painter.lineTo(pt.x, pt.y);
				break;
			}
			case 43:  // EMR_RECTANGLE
				painter.drawRect2(state().toRectF(p.readRect()));
				break;
			case 44: {  // EMR_ROUNDRECT
				RectF rf = state().toRectF(p.readRect());
				Point2 radius = state().transformDelta(p.readInt() / 2f, p.readInt() / 2f, false);
				painter.drawRoundRect2(rf, Math.abs(radius.x), Math.abs(radius.y));
				break;
			}
			case 42:  // EMR_ELLIPSE
				painter.drawOval2(p.readRect());
				break;
			case 45:  // EMR_ARC
			case 55: {  // EMR_ARCTO
				Rect box = p.readRect();
				painter.drawArc2(box.left, box.top, box.right, box.bottom,
						p.readInt(), p.readInt(), p.readInt(), p.readInt(), type == 55);
				break;
			}
			case 3:  // EMR_POLYGON
			case 86:  // EMR_POLYGON16
				p.readRect();
				painter.drawPolygon(readPoints(p, p.readInt(), type == 86));
				break;
			case 4:  // EMR_POLYLINE
			case 87:  // EMR_POLYLINE16
				p.readRect();
				painter.drawPolyline(readPoints(p, p.readInt(), type == 87));
				break;
			case 2:  // EMR_POLYBEZIER
			case 85:  // EMR_POLYBEZIER16
				p.readRect();
				painter.addCubicPath(readPoints(p, p.readInt(), type == 85));
				break;
			case 6:  // EMR_POLYLINETO
			case 89: {  // EMR_POLYLINETO16
				p.readRect();
				Point2[] points = readPoints(p, p.readInt(), type == 89);
				if (inPath)
					painter.lineToPoints(points);
				else
					painter.drawPolyline(fromCurrent(points));
				if (points.length > 0)
					state().moveOrigin(points[points.length - 1].x, points[points.length - 1].y, null);
				break;
			}
			case 5:  // EMR_POLYBEZIERTO
			case 88: {  // EMR_POLYBEZIERTO16
				p.readRect();
				Point2[] points = readPoints(p, p.readInt(), type == 88);
				if (inPath)
					painter.cubicTo(points);
				else
					painter.addCubicPath(fromCurrent(points));
				if (points.length > 0)
					state().moveOrigin(points[points.length - 1].x, points[points.length - 1].y, null);
				break;
			}
			case 7:  // EMR_POLYPOLYLINE
			case 8:  // EMR_POLYPOLYGON
			case 90:  // EMR_POLYPOLYLINE16
			case 91: {  // EMR_POLYPOLYGON16
				p.readRect();
				int[] counts = new int[p.readInt()];
				int total = p.readInt();
				for (int i = 0; i < counts.length; ++i)
					counts[i] = p.readInt();
				Point2[] points = readPoints(p, total, type >= 90);
				if (type == 8 || type == 91)
					painter.drawPolyPathFilled(counts, points);
				else
					painter.drawPolyPath(counts, points, false);
				break;
			}
			case 59:  // EMR_BEGINPATH
				painter.setPathMode(true);
				inPath = true;
				break;
			case 60:  // EMR_ENDPATH
				painter.endPathMode();
				break;
			case 61:  // EMR_CLOSEFIGURE
				painter.closePath();
				break;
			case 62:  // EMR_FILLPATH
				painter.fillPath();
				inPath = false;
				break;
			case 63:  // EMR_STROKEANDFILLPATH
				painter.fillAndStrokePath();
				inPath = false;
				break;
			case 64:  // EMR_STROKEPATH
				painter.strokePath();
				inPath = false;
				break;
			case 67:  // EMR_SELECTCLIPPATH
				painter.clipPath2(p.readInt());
				inPath = false;
				break;
			case 68:  // EMR_ABORTPATH
				painter.setPathMode(false);
				inPath = false;
				break;
			case 83:  // EMR_EXTTEXTOUTA
			case 84: {  // EMR_EXTTEXTOUTW
				TextElement text = new IndexedTextElement(p, 8, type == 83);
				if (state().getStyle() != null)
					painter.drawWith(text);
				break;
			}
			case 108: {  // EMR_SMALLTEXTOUT
				TextElement text = new SimpleTextElement(p);
				if (state().getStyle() != null)
					painter.drawWith(text);
				break;
			}
			case 81: {  // EMR_STRETCHDIBITS
				p.readRect();
				int xDest = p.readInt();
				int yDest = p.readInt();
				int xSrc = p.readInt();
				int ySrc = p.readInt();
				int cxSrc = p.readInt();
				int cySrc = p.readInt();
				int offBmi = p.readInt();
				int cbBmi = p.readInt();
				int offBits = p.readInt();
				int cbBits = p.readInt();
				p.readInt();  // colour usage
				p.readInt();  // raster operation
				int cxDest = p.readInt();
				int cyDest = p.readInt();
				drawDib(emfDib(data, offBmi, cbBmi, offBits, cbBits),
						new Rect(xSrc, ySrc, xSrc + cxSrc, ySrc + cySrc),
						new Rect(xDest, yDest, xDest + cxDest, yDest + cyDest));
				break;
			}
			case 76:  // EMR_BITBLT
			case 77: {  // EMR_STRETCHBLT
				p.readRect();
				int xDest = p.readInt();
				int yDest = p.readInt();
				int cxDest = p.readInt();
				int cyDest = p.readInt();
				int rop = p.readInt();
				int xSrc = p.readInt();
				int ySrc = p.readInt();
				p.skip(24);  // source transform
				p.readInt();  // source background colour
				p.readInt();  // colour usage
				int offBmi = p.readInt();
				int cbBmi = p.readInt();
				int offBits = p.readInt();
				int cbBits = p.readInt();
				int cxSrc = cxDest;
				int cySrc = cyDest;
				if (type == 77) {
					cxSrc = p.readInt();
					cySrc = p.readInt();
				}
				Rect dest = new Rect(xDest, yDest, xDest + cxDest, yDest + cyDest);
				if (cbBmi == 0)  // no source bitmap: the destination is filled
					painter.fillRectWithColor(state().toRectF(dest), ropColor(rop));
				else
					drawDib(emfDib(data, offBmi, cbBmi, offBits, cbBits),
							new Rect(xSrc, ySrc, xSrc + cxSrc, ySrc + cySrc), dest);
				break;
			}
			default:  // records that change nothing the player draws
				break;
		}
	}

	/**
	 * Joins the header and bits that an EMF bitmap record holds at offsets from the record's
	 * start (data starts after the 8-byte type and size).
	 */
	private static BitmapData emfDib(byte[] data, int offBmi, int cbBmi, int offBits, int cbBits)
			throws IOException {
		byte[] dib = new byte[cbBmi + cbBits];
		System.arraycopy(data, offBmi - 8, dib, 0, cbBmi);
		System.arraycopy(data, offBits - 8, dib, cbBmi, cbBits);
		return new BitmapData(reader(dib, 0, dib.length));
	}

	// - - - - - - - - - - - - - - - - shared - - - - - - - - - - - - - - - -

	private void drawDib(BitmapData dib, Rect src, Rect dest) {
		painter.drawBitmap2(dib.getBitmap(), src, state().toRectF(dest));
	}

	/** A pen width in logical units as canvas units. */
	private float penWidth(int width) {
		return Math.abs(state().transformDelta(width, 0, false).x);
	}

	/** The colour a raster operation without a source gives where no brush is selected. */
	private static int ropColor(int rop) {
		return rop == 0x00FF0062 ? Color.WHITE : Color.BLACK;  // WHITENESS, else BLACKNESS
	}

	/**
	 * A face name up to its terminating NUL character (charSize 1 for ANSI, 2 for UTF-16).
	 */
	private static byte[] faceName(byte[] name, int charSize) {
		int end = 0;
		while (end + charSize <= name.length
				&& (name[end] != 0 || (charSize == 2 && name[end + 1] != 0)))
			end += charSize;
		byte[] face = new byte[end];
		System.arraycopy(name, 0, face, 0, end);
		return face;
	}
}
