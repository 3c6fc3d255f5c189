/*
 * Keeps the parts of a presentation as named children of one XmlNode, under fixed keys. Slide
 * masters go into a RelationshipFinder map and slide layouts into a plain XmlNode map; each is
 * created on its first put. Master lookup searches the relationship paths of the entries and loads
 * the master part through the ShapeRelationResolver when the entry doesn't hold it yet. Image
 * paths are kept as attributes of an image-map node. Getters cast the stored node to the expected
 * type, so a node of another type stored under a key makes that getter throw.
 */
package com.quaviza.presentation;

import com.quaviza.detect.XmlNode;
import com.quaviza.theme.Theme;
import com.quaviza.h.a.layout.LayoutSlide;
import com.quaviza.pptx.presentation.layout.SlideLayoutEntry;
import com.quaviza.pptx.presentation.master.PartEntry;
import com.quaviza.h.a.master.TextFrame;
import com.quaviza.pptx.presentation.table.TableStyleList;
import com.quaviza.pptx.ShapeRelationResolver;

public class PresentationRelationships extends XmlNode
{
	/**
	 * Read only by getSldMaster, to build a master part that its entry doesn't hold yet.
	 */
	private ShapeRelationResolver partLoader = null;

	public PresentationRelationships(ShapeRelationResolver loader)
	{
		partLoader = loader;
	}

	public void setRootRelationship(XmlNode x)
	{
		// These fixed keys share one child map with the ids given to putPart, so an id equal to
		// one of them would replace that entry.
		putChild("Key_RootRelationShip", x);
	}

	public XmlNode getRootRelationship()
	{
		return getChild("Key_RootRelationShip");
	}

	public void setPresentation(XmlNode p)
	{
		putChild("Key_Presentation", p);
	}

	/**
	 * The node stored by setPresentation must be a SlideMaster, or this cast throws.
	 */
	public SlideMaster getPresentation()
	{
		XmlNode p = getChild("Key_Presentation");
		if (p != null)
			return (SlideMaster) p;
		return null;
	}

	public void setPresentationRelationship(XmlNode x)
	{
		putChild("Key_PresentationRelationShip", x);
	}

	public XmlNode getPresentationRelationship()
	{
		return getChild("Key_PresentationRelationShip");
	}

	// ////////////slideMaster///////////////

	public void setSldMasterMap(XmlNode xmlNode)
	{
		putChild("Key_SldMasterMap", xmlNode);
	}

	public XmlNode getSldMasterMap()
	{
		return getChild("Key_SldMasterMap");
	}

	public void putSldMaster(String path, XmlNode smRah)
	{
		// The map is created as a RelationshipFinder because getSldMaster and
		// findMasterRelationship cast it to that type. A map set directly through setSldMasterMap
		// must also be one.
		XmlNode sm = getSldMasterMap();
		if (sm == null)
		{
			sm = new RelationshipFinder();
			setSldMasterMap(sm);
		}
		// Entries must be PartEntry nodes, because RelationshipFinder casts every child while
		// searching.
		sm.putChild(path, smRah);
	}

	// ////////////slideLayout///////////////

	public void setSldLayoutMap(XmlNode xmlNode)
	{
		putChild("Key_SldLayoutMap", xmlNode);
	}

	public XmlNode getSldLayoutMap()
	{
		return getChild("Key_SldLayoutMap");
	}

	public void putSldLayout(String path, XmlNode slRah)
	{
		XmlNode sn = getSldLayoutMap();
		if (sn == null)
		{
			sn = new XmlNode();
			setSldLayoutMap(sn);
		}
		// Values must be SlideLayoutEntry nodes for findLayoutRelationship's cast to succeed.
		sn.putChild(path, slRah);
	}

	public LayoutSlide getSldLayout(String path)
	{
		if (path == null)
			return null;

		// The path is used as a direct child key of the layout map; no relationship search is
		// done.
		SlideLayoutEntry rah = findLayoutRelationship(path);
		if (rah != null)
		{
			return rah.getSlideLayout();
		}

		return null;
	}

	public SlideLayoutEntry findLayoutRelationship(String path)
	{
		XmlNode sm = getSldLayoutMap();
		if (sm != null)
		{
			XmlNode slRah = sm.getChild(path);
			if (sm != null)
				return (SlideLayoutEntry) slRah;
		}
		return null;
	}

	public TextFrame getSldMaster(String path)
	{
		if (path == null)
			return null;

		// Looks up by a relationship's "path" attribute across every master entry, not by the key
		// the entry was put under.
		XmlNode sm = getSldMasterMap();

		if (sm != null)
		{
			RelationshipFinder se = (RelationshipFinder) sm;
			PartEntry npEntry = se.findPartByPath(path);
			if (npEntry == null)
				return null;

			// Reuses a master the entry already holds as its "sldMaster" child. Otherwise
			// partLoader builds the master from the entry.
			TextFrame master = (TextFrame) npEntry.getChild("sldMaster");
			if (master == null)
			{
				master = (TextFrame) partLoader.loadPart(npEntry);
			}

			return master;
		}

		return null;
	}

	public XmlNode findMasterRelationship(String path)
	{
		if (path == null)
			return null;

		XmlNode sm = getSldMasterMap();

		if (sm != null)
		{
			RelationshipFinder se = (RelationshipFinder) sm;
			// Returns the whole Relationship container of the first matching entry, not the single
			// matching relationship.
			return se.findRelationshipByPath(path);
		}
		return null;
	}

	public XmlNode getPresentationDefaults()
	{
		SlideMaster smp = (SlideMaster) getPresentation();

		if (smp != null)
		{
			return smp.getDefaults();
		}
		return null;
	}

	public XmlNode getImageMap()
	{
		return getChild("Key_ImageMap");
	}

	public void setImageMap(XmlNode xmlNode)
	{
		putChild("Key_ImageMap", xmlNode);
	}

	public String getImagePath(String id)
	{
		XmlNode imageMap = getImageMap();
		// Returns null when no image path has been put yet, as well as when id is unknown.
		if (imageMap != null)
			return imageMap.getAttribute(id);
		return null;
	}

	public void putImagePath(String id, String path)
	{
		XmlNode imageMap = getImageMap();
		if (imageMap == null)
		{
			imageMap = new XmlNode();
			setImageMap(imageMap);
		}
		imageMap.putAttribute(id, path);
	}

	public void setTheme(XmlNode theme)
	{
		putChild("TAG_Key_Theme", theme);
	}

	public Theme getTheme()
	{
		XmlNode theme = getChild("TAG_Key_Theme");
		if (theme != null)
			return (Theme) theme;

		return null;
	}

	public void putPart(String id, XmlNode theme)
	{
		putChild(id, theme);
	}

	public Theme getThemeByPath(String id)
	{
		// Pairs with putPart: any id stored there can be read back here, but it is cast to Theme.
		XmlNode theme = getChild(id);
		if (theme != null)
			return (Theme) theme;
		return null;
	}
	
	public void setTableStyles(XmlNode styles)
	{
		putChild("TAG_Key_TableStyles", styles);
	}
	
	public void setDefaultTableStyles(XmlNode defaultStyles)
	{
		putChild("TAG_Key_default_TableStyles", defaultStyles);
	}
	
	/**
	 * Returns null when nothing is stored; a node of another type makes the cast throw.
	 */
	public TableStyleList getTableStyles()
	{
		XmlNode styles = getChild("TAG_Key_TableStyles");
		if (styles != null)
			return (TableStyleList) styles;

		return null;
	}
	
	public TableStyleList getDefaultTableStyles()
	{
		XmlNode styles = getChild("TAG_Key_default_TableStyles");
		if (styles != null)
			return (TableStyleList) styles;

		return null;
	}
}
