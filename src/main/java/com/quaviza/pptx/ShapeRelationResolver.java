package com.quaviza.pptx;

import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.PathedPart;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.GroupNode2;
import com.quaviza.g.drawing.Transform;
import com.quaviza.h.a.layout.LayoutSlide;
import com.quaviza.h.a.layout.ShapeContext;
import com.quaviza.h.a.layout.Slide;
import com.quaviza.model.ShapeGroup;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.ooxml.dml.MasterRelationshipParser;
import com.quaviza.ooxml.dml.PictureNode;
import com.quaviza.ooxml.dml.PresentationParser;
import com.quaviza.ooxml.dml.RelationshipParser;
import com.quaviza.ooxml.dml.RootRelationshipParser;
import com.quaviza.ooxml.dml.ShapeBase;
import com.quaviza.ooxml.dml.SlideRelationshipParser;
import com.quaviza.ooxml.dml.TableCellNode;
import com.quaviza.ooxml.dml.TableStylesRelationshipParser;
import com.quaviza.ooxml.dml.TextRun;
import com.quaviza.parse.DocumentParser;
import com.quaviza.parse.ThemeDocumentParser;
import com.quaviza.parse.chart.GroupShapeNode;
import com.quaviza.parse.shape.ColorChangeParser;
import com.quaviza.parse.shape.HslColorParser;
import com.quaviza.platform.ContextHelper;
import com.quaviza.pptx.presentation.layout.SlideLayoutEntry;
import com.quaviza.pptx.presentation.master.PartEntry;
import com.quaviza.presentation.PresentationRelationships;
import com.quaviza.presentation.SlideLayoutResolver;
import com.quaviza.presentation.SlideMaster;
import com.quaviza.xml.parser.XmlParser;
import com.quaviza.xml2.ParseException;
import com.tencent.archiver.file.ArchiveEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a .pptx and resolves its parts for the ShapeConverter. load() reads the package in the
 * order the parts refer to each other: _rels/.rels, presentation.xml and its rels, the theme, the
 * table styles, the slide masters' rels, the layouts, then each slide with its rels and a
 * ShapeContext. Masters and the themes they name are read when the converter first asks for them.
 * While a part is parsed, its rels resolve the relationship ids that its elements carry.
 */
public class ShapeRelationResolver {
	private static final String REL_LAYOUT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";

	private final String filePath;
	private final ContextHelper resources;
	private ShapeConverter converter;
	private PresentationRelationships document;
	private final List<ShapeContext> slides = new ArrayList<ShapeContext>();
	/**
	 * The part name of each slide, by zero-based index.
	 */
	private final List<String> slidePaths = new ArrayList<String>();
	/**
	 * The rels of the part being parsed, which resolveName and getResource read.
	 */
	private SlideLayoutResolver partRels;
	private boolean released;

	public ShapeRelationResolver(String filePath, ContextHelper resources) {
		this.filePath = filePath;
		this.resources = resources;
	}

	/**
	 * Called by the ShapeConverter's constructor; the converter is the ParseContext of every part.
	 */
	public void setConverter(ShapeConverter converter) {
		this.converter = converter;
	}

	/**
	 * Reads the deck's structure and hands it to the converter (setDocument, loadPresentationInfo).
	 *
	 * @throws IOException when the package or one of its parts can't be read
	 */
	public PresentationRelationships load() throws IOException {
		// Reads the package's directory, which its entries are read through.
		ArchiveEntry.forPath(filePath).getType();
		document = new PresentationRelationships(this);
		converter.setDocument(document);

		XmlNode root = parse("_rels/.rels", new RootRelationshipParser(converter), null);
		document.setRootRelationship(root);
		String presentationPath = root.value;
		if (presentationPath == null)
			throw new IOException("no presentation part in " + filePath);
		SlideMaster presentation = (SlideMaster) parse(presentationPath, new PresentationParser(converter), null);
		document.setPresentation(presentation);

		TableStylesRelationshipParser presentationRelsParser = new TableStylesRelationshipParser(converter);
		presentationRelsParser.setPath(NamespaceConstants.getParentPath(presentationPath));
		SlideLayoutResolver presentationRels = parseRels(presentationPath, presentationRelsParser);
		document.setPresentationRelationship(presentationRels);

		String themePath = presentationRels.getSlidePath("TAG_Key_Theme");
		if (themePath != null) {
			setThemePath(themePath);
		}
		String tableStylesPath = presentationRels.getSlidePath("TAG_Key_TableStyles");
		if (tableStylesPath != null) {
			document.setTableStyles(parse(tableStylesPath, new TextRun(converter), null));
		}

		for (XmlNode id : children(presentation.getChild("sldMasterIdLst"))) {
			String masterPath = presentationRels.getSlidePath(id.getAttribute("rId"));
			if (masterPath != null) {
				loadLayouts(masterPath);
			}
		}

		int index = 0;
		for (XmlNode id : children(presentation.getRootNode())) {
			String slidePath = presentationRels.getSlidePath(id.getAttribute("rId"));
			if (slidePath != null) {
				slides.add(loadSlide(slidePath, index++));
				slidePaths.add(slidePath);
			}
		}
		converter.loadPresentationInfo();
		return document;
	}

	/**
	 * The part name of the slide at a zero-based index (the part its edited text is saved into).
	 */
	public String getSlidePath(int index) {
		return slidePaths.get(index);
	}

	public int getSlideCount() {
		return slides.size();
	}

	/**
	 * The context a slide is converted with (its slide, rels, layout path and colour mapping), by
	 * zero-based index.
	 */
	public ShapeContext getSlideContext(int index) {
		return slides.get(index);
	}

	/**
	 * Converts the slide at a zero-based index; null when it can't be built.
	 */
	public ShapeGroup buildSlide(int index) {
		return converter.buildSlide(index, slides.get(index));
	}

	/**
	 * Registers a master with its rels, then reads each layout the master's rels name.
	 */
	private void loadLayouts(String masterPath) throws IOException {
		MasterRelationshipParser masterRelsParser = new MasterRelationshipParser(converter);
		masterRelsParser.setPath(NamespaceConstants.getParentPath(masterPath));
		SlideLayoutResolver masterRels = parseRels(masterPath, masterRelsParser);
		PartEntry entry = new PartEntry();
		entry.putAttribute("path", masterPath);
		entry.putChild("Relationship", masterRels);
		document.putSldMaster(masterPath, entry);

		if (masterRels.children == null)
			return;
		for (Object rel : masterRels.children.values()) {
			String layoutPath = ((PathedPart) rel).getPath();
			if (REL_LAYOUT.equalsIgnoreCase(((PathedPart) rel).getAttribute("Type")) && layoutPath != null) {
				SlideLayoutResolver layoutRels = parseRels(layoutPath);
				SlideLayoutEntry layout = new SlideLayoutEntry();
				layout.putAttribute("path", layoutPath);
				layout.putChild("Relationship", layoutRels);
				layout.putChild("sldLayout", (LayoutSlide) parse(layoutPath, new PictureNode(converter), layoutRels));
				document.putSldLayout(layoutPath, layout);
			}
		}
	}

	/**
	 * Reads a slide and its rels into the ShapeContext it is converted with.
	 */
	private ShapeContext loadSlide(String slidePath, int index) throws IOException {
		SlideRelationshipParser slideRelsParser = new SlideRelationshipParser(converter);
		slideRelsParser.setPath(NamespaceConstants.getParentPath(slidePath));
		SlideLayoutResolver slideRels = parseRels(slidePath, slideRelsParser);
		Slide slide = (Slide) parse(slidePath, new ShapeBase(converter), slideRels);
		ShapeContext context = new ShapeContext(resources);
		context.presentation = converter;
		context.setSlideMgrSlide(slide);
		context.setSlideMgrRelationships(slideRels);
		context.putAttribute("Key_SlideLayout", slideRels.getSlideLayoutPath());
		context.setSlideIndex(index);
		// The converter merges this over the master's and the layout's colour mapping.
		context.setColorMapping(slide.getColorMapOverride());
		return context;
	}

	/**
	 * Reads the master of a registered entry with its rels and keeps it in the entry.
	 */
	public XmlNode loadPart(PartEntry entry) {
		try {
			XmlNode master = parse(entry.getAttribute("path"), new TableCellNode(converter),
					(SlideLayoutResolver) entry.getChild("Relationship"));
			entry.putChild("sldMaster", master);
			return master;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Makes the theme at path the current one, reading it first when it is not loaded yet.
	 */
	public void setThemePath(String path) {
		XmlNode theme = document.getThemeByPath(path);
		if (theme == null) {
			try {
				theme = parse(path, new ThemeDocumentParser(converter), parseRels(path));
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			if (theme == null)
				return;
			document.putPart(path, theme);
		}
		document.setTheme(theme);
	}

	/**
	 * The chart part that id names in the rels of the part being parsed; null when there is none.
	 */
	public StyleContext getResource(String id) {
		String path = partRels != null ? partRels.getSlidePath(id) : null;
		if (path == null)
			return null;
		try {
			return (StyleContext) parse(path, new GroupShapeNode(converter), parseRels(path));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The target of a relationship id of the part being parsed (a picture), extracted to the
	 * temporary folder as a file:// path; null when the id names nothing or extraction fails.
	 */
	public String resolveName(String id, boolean create) {
		String path = partRels != null ? partRels.getSlidePath(id) : null;
		if (path == null)
			return null;
		String base = resources != null ? resources.getTempDir() : null;
		if (base == null || base.length() == 0)
			base = System.getProperty("java.io.tmpdir");
		File file = new File(new File(base, "pptx" + Integer.toHexString(filePath.hashCode())), path);
		try {
			if (ArchiveEntry.forPath(filePath + ":" + path).getEntryOffset(file.getPath()) != 0)
				return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return "file://" + file.getPath();
	}

	/**
	 * Called for each master or layout shape the converter adds: stops the slide being built once
	 * release() has run (buildSlide then gives null).
	 */
	public void nextItem() {
		if (released)
			throw new IllegalStateException("the deck was released");
	}

	/**
	 * Provides the default table styles: the deck's own table style list.
	 */
	public void ensureReady() {
		if (document.getDefaultTableStyles() == null && document.getTableStyles() != null) {
			document.setDefaultTableStyles(document.getTableStyles());
		}
	}

	/**
	 * The shape tree of a SmartArt diagram: dm names the diagram's data part in the slide's rels,
	 * whose dataModelExt names the drawing part that holds the diagram's shapes. The layout (lo),
	 * style (qs) and colour (cs) parts are needed only to lay a diagram out anew, and the frame's
	 * transform tx is applied by the caller. Null when the diagram has no drawing part.
	 */
	public GroupNode2 resolveRelIds(ShapeContext sc, Transform tx, String dm, String lo, String qs, String cs) {
		SlideLayoutResolver rels = sc.getSlideMgrRelationships();
		String dataPath = rels != null ? rels.getSlidePath(dm) : null;
		if (dataPath == null)
			return null;
		try {
			XmlNode data = parse(dataPath, new ColorChangeParser(converter), null);
			XmlNode extLst = data != null ? data.getChild("extLst") : null;
			for (XmlNode ext : children(extLst)) {
				XmlNode drawingExt = ext.getChild("dataModelExt");
				String drawingPath = drawingExt != null ? rels.getSlidePath(drawingExt.getAttribute("relId")) : null;
				if (drawingPath != null) {
					return (GroupNode2) parse(drawingPath, new HslColorParser(converter),
							parseRels(drawingPath));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stops slide builds and closes the package.
	 */
	public void release() {
		released = true;
		ArchiveEntry.forPath(filePath).close();
	}

	/**
	 * Parses one part with parser, its relationship ids resolved through rels meanwhile.
	 *
	 * @return the node the parser built, or null when it built none
	 */
	private XmlNode parse(String path, DocumentParser parser, SlideLayoutResolver rels) throws IOException {
		SlideLayoutResolver outer = partRels;
		partRels = rels;
		try (InputStream in = ArchiveEntry.forPath(filePath + ":" + path).getInputStream()) {
			new XmlParser().addListener(parser).parseStream(in);
		} catch (ParseException e) {
			throw new IOException(path + ": " + e.getMessage(), e);
		} finally {
			partRels = outer;
		}
		return parser.getElement();
	}

	/**
	 * The rels of a part read by the generic rels parser.
	 */
	private SlideLayoutResolver parseRels(String partPath) throws IOException {
		RelationshipParser parser = new RelationshipParser(converter);
		parser.setPath(NamespaceConstants.getParentPath(partPath));
		return parseRels(partPath, parser);
	}

	/**
	 * The rels of a part read by parser, one of the rels parsers (which differ in the fixed keys
	 * they add) with its folder set; empty when the part has no rels part.
	 */
	private SlideLayoutResolver parseRels(String partPath, DocumentParser parser) throws IOException {
		String relsPath = NamespaceConstants.getRelsPath(partPath);
		if (!ArchiveEntry.forPath(filePath + ":" + relsPath).exists())
			return new SlideLayoutResolver();
		return (SlideLayoutResolver) parse(relsPath, parser, null);
	}

	private static List<XmlNode> children(XmlNode list) {
		if (list == null || list.childList == null)
			return new ArrayList<XmlNode>();
		return (List<XmlNode>) list.childList;
	}
}
