/*
 * Produces a FillRectNode in onElementCreate and fills it as nested elements finish: at each end
 * tag the current child handler's node, if non-null, is stored under the ending tag's local name.
 * onElementCreate must run before onElementEnd, since the latter writes into this.element. Text
 * content is ignored.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.FillRectNode;

import org.xml.sax.Attributes;

/**
 * Builds a FillRectNode. A fillRect child goes to TileRectHandler and any other element goes to the
 * fallback handler.
 */
public class SystemColorParser extends IndexedValueHandler {

	public SystemColorParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode node = this.child.getElement();
		if(node != null){
			this.element.putChild(localName, node);
		}
		
	}

	@Override
	public void onText(char[] ch, int start, int length) {


	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element=new FillRectNode();
		
	}

	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {
		// Matching ignores case, so fillrect or FILLRECT also go to TileRectHandler.
		if(localName.equalsIgnoreCase("fillRect")){
			child =new TileRectHandler(this.context);
			child.beginElement(uri, localName, qName, attributes);
		}else{
			child =this.getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
		
	}


}
