/*
 * Builds a LineModel for an a:ln element. The four line attributes w, cap, cmpd and algn are
 * copied when the element is created. Each child tag is then either handed to a fill handler or
 * recorded at once as an XmlNode child. Fill children (noFill, solidFill, gradFill, pattFill) get
 * a new handler in the inherited child field, and onElementEnd attaches the handler's result under
 * the tag name. Join, end and dash tags are stored straight into the model with no child handler,
 * and any other tag goes to the fallback child.
 */
package com.quaviza.linestyle;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.LineModel;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;

import org.xml.sax.Attributes;

//	a:ln	(line properties)
//	
//	@attr
//	w		line width
//	cap		line cap
//	cmpd	compound line type
//	algn	pen alignment
//	
//	@child
//	fill		a:noFill, a:solidFill, a:gradFill, a:pattFill
//	line join	a:round, a:bevel, a:miter (lim)
//	line ends	a:headEnd, a:tailEnd (type, w, len)
//	line dash	a:prstDash (val)
public class LineHandler extends ElementParser
{
	public LineHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// Tags are matched on tagName ignoring case, while fullName and the attributes are passed
		// to the chosen fill handler unchanged.
		if (tagName.equalsIgnoreCase("noFill"))
		{
			child = new NoFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("solidFill"))
		{
			child = new SolidFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("gradFill"))
		{
			child = new GradientFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("pattFill"))
		{
			child = new PatternFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("round"))
		{
			// round and bevel carry no attributes, so an empty node with only its name set is
			// enough to record the join kind.
			XmlNode node = new XmlNode();
			node.name = "round";
			element.putChild("round", node);
		}
		else if (tagName.equalsIgnoreCase("bevel"))
		{
			XmlNode node = new XmlNode();
			node.name = "bevel";
			element.putChild("bevel", node);
		}
		else if (tagName.equalsIgnoreCase("miter"))
		{
			XmlNode node = new XmlNode();
			node.name = "miter";

			// Only attributes actually present on the tag are copied, so a miter without lim
			// yields a node with no lim entry at all.
			String lim = attributes.getValue("lim");
			if (lim != null)
			{
				node.putAttribute("lim", lim);
			}

			element.putChild("miter", node);
		}
		else if (tagName.equalsIgnoreCase("headEnd"))
		{
			// headEnd and tailEnd read the same three attributes but, unlike the join nodes, get
			// no name set; they are told apart only by the key passed to putChild.
			XmlNode node = new XmlNode();

			String type = attributes.getValue("type");
			String w = attributes.getValue("w");
			String len = attributes.getValue("len");

			if (type != null)
			{
				node.putAttribute("type", type);
			}

			if (w != null)
			{
				node.putAttribute("w", w);
			}

			if (len != null)
			{
				node.putAttribute("len", len);
			}

			element.putChild("headEnd", node);
		}
		else if (tagName.equalsIgnoreCase("tailEnd"))
		{
			XmlNode node = new XmlNode();

			String type = attributes.getValue("type");
			String w = attributes.getValue("w");
			String len = attributes.getValue("len");

			if (type != null)
			{
				node.putAttribute("type", type);
			}

			if (w != null)
			{
				node.putAttribute("w", w);
			}

			if (len != null)
			{
				node.putAttribute("len", len);
			}

			element.putChild("tailEnd", node);
		}
		else if (tagName.equalsIgnoreCase("prstDash"))
		{
			XmlNode node = new XmlNode();

			// The dash preset is kept as the raw val string; no check is made against a list of
			// known values.
			String val = attributes.getValue("val");

			if (val != null)
			{
				node.putAttribute("val", val);
			}

			element.putChild("prstDash", node);
		}
		else
		{
			// Unknown tags still get a child assigned, so onElementEnd has a handler to ask for a
			// result.
			child = getFallbackChild();
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
	}

	@Override
	public void onElementCreate(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// onElementStart writes join, end and dash nodes into this element, so it must exist
		// before any child tag is handled.
		element = new LineModel();

		String w = attributes.getValue("w");
		if (w != null)
		{
			element.putAttribute("w", w);
		}

		String cap = attributes.getValue("cap");
		if (cap != null)
		{
			element.putAttribute("cap", cap);
		}

		String cmpd = attributes.getValue("cmpd");
		if (cmpd != null)
		{
			element.putAttribute("cmpd", cmpd);
		}

		String algn = attributes.getValue("algn");
		if (algn != null)
		{
			element.putAttribute("algn", algn);
		}
	}

	/**
	 * Attaches the node built by the current child handler under the ending tag name. A null
	 * result adds nothing.
	 */
	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.putChild(tagName, node);
		}
	}

	/**
	 * Text inside a:ln is ignored; every value comes from attributes or child elements.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}

}
