package com.quaviza.xml.geometry;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.CustomGeometry;
import com.quaviza.i.line.CustomGeometryParser;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.DocumentParser;
import com.quaviza.parse.ElementParser;
import com.quaviza.xml.parser.XmlParser;

import org.xml.sax.Attributes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The preset shape geometries (prstGeom prst), read once from the DrawingML preset shape
 * definitions that Apache POI ships, each parsed like a custGeom.
 */
public class PresetGeometries {

	private static final String DEFINITIONS =
			"/org/apache/poi/sl/draw/geom/presetShapeDefinitions.xml";

	private static Map<String, CustomGeometry> geometries = null;

	/**
	 * The geometry of the preset shape with the given name (such as rect or roundRect), or null
	 * when there is no such preset.
	 */
	public static synchronized CustomGeometry forName(String name) {
		if (geometries == null) {
			geometries = load();
		}
		return geometries.get(name);
	}

	private static Map<String, CustomGeometry> load() {
		final Map<String, CustomGeometry> result = new HashMap<String, CustomGeometry>();
		InputStream in = PresetGeometries.class.getResourceAsStream(DEFINITIONS);
		if (in == null) {
			return result;
		}
		DocumentParser reader = new DocumentParser(new DefinitionContext()) {
			@Override
			public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
				child = new DefinitionListParser(context, result);
				child.beginElement(uri, localName, qName, attrs);
			}
		};
		try {
			new XmlParser().addListener(reader).parseStream(in);
		} catch (Exception e) {
			// Shapes read before the failure are kept; the others have no geometry.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reads the root element: each child is one preset, named by its tag.
	 */
	private static class DefinitionListParser extends ElementParser {
		private final Map<String, CustomGeometry> result;

		DefinitionListParser(ParseContext context, Map<String, CustomGeometry> result) {
			super(context);
			this.result = result;
		}

		@Override
		public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
			child = new CustomGeometryParser(context);
			child.beginElement(uri, localName, qName, attrs);
		}

		@Override
		public void onElementEnd(String uri, String localName, String qName) {
			XmlNode node = child.getElement();
			if (node != null) {
				result.put(localName, (CustomGeometry) node);
			}
		}
	}

	/**
	 * The definitions are a single part without relationships, so there is nothing to resolve.
	 */
	private static class DefinitionContext extends ParseContext {
		@Override
		public XmlNode newElement(String uri, String localName, String qName, String name) {
			return null;
		}

		@Override
		public void reset() {
		}

		@Override
		public ElementParser getDocumentPart() {
			return null;
		}

		@Override
		public ElementParser getHeaderPart() {
			return null;
		}

		@Override
		public ElementParser getFooterPart() {
			return null;
		}

		@Override
		public String resolveValue(String val, boolean foreign) {
			return null;
		}

		@Override
		public StyleContext findStyle(String id) {
			return null;
		}
	}
}
