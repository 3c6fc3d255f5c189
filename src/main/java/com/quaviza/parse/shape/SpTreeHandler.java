/*
 * Parses a shape tree into a GroupNode2. onElementStart picks a handler for each child tag:
 * shapes, pictures, graphic frames, connectors, nested groups, the two group-property tags and
 * AlternateContent. Unknown tags go to the fallback child. onElementEnd then stores the two
 * group-property nodes under fixed keys and appends every other node, which keeps the shapes in
 * document order.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.GroupNode2;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.AlternateContentHandler;
import com.quaviza.i.shape.CxnSpHandler;
import com.quaviza.i.shape.GraphicFrameHandler;
import com.quaviza.i.shape.GrpSpHandler;
import com.quaviza.i.shape.GrpSpPrHandler;
import com.quaviza.i.shape.NvGrpSpPrHandler;
import com.quaviza.i.shape.PicHandler;
import com.quaviza.i.shape.ShapeHandler;

import org.xml.sax.Attributes;

/**
 * 形状树 <spTree> 对象
 *	sp,cxnSp,pic,graphicFrame,grpSp
 */

public class SpTreeHandler extends ElementParser
{
	public SpTreeHandler(ParseContext context) {
		super(context);
	}

	/**
	 * Text that appears between shapes is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		if(localName.equalsIgnoreCase("sp")){
			child = new ShapeHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("pic")){
			child = new PicHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("graphicFrame")){
			child = new GraphicFrameHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("cxnSp")){
			child = new CxnSpHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("grpSp")){
			child = new GrpSpHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("nvGrpSpPr")){
			child = new NvGrpSpPrHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("grpSpPr")){
			child = new GrpSpPrHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("AlternateContent")){
			child = new AlternateContentHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else{
			child = getFallbackChild();
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
	}
	
	@Override
	public void onElementCreate(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {
		this.element = new GroupNode2();
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		// A child that produced no node is skipped.
		if(childElem == null) return;
		// Matching is done case-insensitively on the child node's name, so the nvGrpSpPr and
		// grpSpPr nodes are stored by key while shape nodes go to the ordered child list.
		if(childElem.name.equalsIgnoreCase("nvGrpSpPr")){
			element.putChild("nvGrpSpPr", childElem);
		}
		else if(childElem.name.equalsIgnoreCase("grpSpPr")){
			element.putChild("grpSpPr", childElem);
		}
		else{
			element.addChild(childElem);
		}
	}
}
