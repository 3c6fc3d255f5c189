/*
 * Maps relationship keys to PathedPart nodes and resolves them to part paths. It can look up a key
 * directly, or look one up by relationship "Type" and fall back to the keyed part. The slide
 * layout is read under the fixed key "Key_SlideLayout".
 */
package com.quaviza.presentation;

import com.quaviza.detect.PathedPart;
import com.quaviza.detect.XmlNode;

public class SlideLayoutResolver extends XmlNode
{
	public String getSlidePath(String path)
	{
		XmlNode tn = getChild(path);
		if(tn!=null){
		  return ((PathedPart)tn).getPath();
		}
		return null;
	}
	
	//to find pathed part by relationship type by current relationship  
	public String findPathByType(String path, String type)
	{
		// Tries the part under path first, then the first child in map order whose Type equals
		// type exactly. type must not be null.
		XmlNode rt = getChild(path);
		
		if(rt != null && type.equals(rt.getAttribute("Type")))
		{
			return  ((PathedPart)rt).getPath();
		}

	       if(rt!=null&&children!=null){

		       for(Object value:children.values()){
			XmlNode rn = (XmlNode) value;
			if(rn!=null&&type.equals(rn.getAttribute("Type"))){
				  return  ((PathedPart)rn).getPath();
			 }

		        }
		 // When no child has the type, the path of the part under path is returned. null is
		 // returned only when path has no child.
		 return ((PathedPart)rt).getPath();
	       }
		return null;
	}

	
	public String getSlideLayoutPath()
	{
	      return getSlidePath("Key_SlideLayout");
	}
	
}
