/*
 * Parses the body of a graphic data element, which can hold a table, a diagram or chart reference,
 * an embedded object, a picture, a shape or a group. Most kinds are delegated to child parsers,
 * and onElementEnd appends their finished nodes to a FirstChildElement named graphicData. Diagram
 * and chart references are instead resolved on the spot through the ParseContext and added
 * directly. Because those inline branches write into this.element from onElementStart,
 * onElementCreate must already have run for this element before any child start arrives.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.FirstChildElement;
import com.quaviza.detect.drawing.RelIdsNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GraphicDataHandler extends ElementParser
{
	public GraphicDataHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("tbl"))
		{
			// the context supplies the table parser
			this.child = context.getFooterPart();
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("relIds"))
		{
			// diagram relationships; the context resolves them into a diagram node
			RelIdsNode relIds = new RelIdsNode();
			
			// All four relationship ids are read in the namespace NamespaceConstants returns for
			// index 2; an id outside that namespace is not found and stays null.
			String dm = attributes.getValue(NamespaceConstants.getNamespace(2), "dm");
			if (dm != null)
				relIds.putAttribute("dm", dm);
			
			String cs = attributes.getValue(NamespaceConstants.getNamespace(2), "cs");
			if (cs != null)
				relIds.putAttribute("cs", cs);
			
			String qs = attributes.getValue(NamespaceConstants.getNamespace(2), "qs");
			if (qs != null)
				relIds.putAttribute("qs", qs);
			
			String lo = attributes.getValue(NamespaceConstants.getNamespace(2), "lo");
			if (lo != null)
				relIds.putAttribute("lo", lo);
			
			// The context turns the four ids into one diagram node, and null ids are passed as
			// they are; with no context, the node stays null.
			XmlNode node = null;
			if (this.context != null)
				node = this.context.newElement(dm, cs, qs, lo);	
						
			relIds.name = "relIds";
			// The resolved diagram goes under diagram_node inside the relIds node, which is then
			// appended to graphicData.
			relIds.putChild("diagram_node", node);
			this.element.addChild(relIds);
		}
		else if (element.equalsIgnoreCase("AlternateContent"))
		{
			this.child = new AlternateContentHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("chart"))
		{
			XmlNode xml = new XmlNode();
			xml.name = "chart";
			
			String id = attributes.getValue(NamespaceConstants.getNamespace(2), "id");
			
			// The chart id is resolved through the context's findStyle; when that yields null, or
			// there is no context, no chart node is added at all.
			XmlNode node = null;
			if (this.context != null)
				node = this.context.findStyle(id);
			
			if (node != null)
			{
				xml.putChild("chart", node);
				this.element.addChild(xml);
			}
		}
		else if (element.equalsIgnoreCase("oleObj"))
		{
			this.child = new PictureHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("pic"))
		{		
			this.child = new PicHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("wsp"))
		{
			this.child = new ShapeHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("wgp"))
		{
			this.child = new GrpSpHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("wpc"))
		{
			this.child = new GrpSpHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("lockedCanvas"))
		{
			this.child = new GrpSpHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else
		{
			this.child = getFallbackChild();
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		this.element = new FirstChildElement();
		((XmlNode) this.element).name = "graphicData";
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		// Every non-null child node is appended with addChild rather than stored under a key.
		XmlNode xml = child.getElement();
		if (xml != null)
			this.element.addChild(xml);
	}
}
