/*
 * Presents a map of qualified attribute names to values through the SAX Attributes interface, so
 * SAX-style code can read attributes collected elsewhere. Positions follow the map's iteration
 * order, and each positional lookup walks the entry set from the start. Name lookups accept a full
 * qualified name, or a bare local name matched against any prefix. They also accept a namespace
 * URI, which is turned into one of a fixed set of Office Open XML prefixes. URI and type
 * information is not kept, so those getters return null and the URI form of getIndex returns -1.
 */
package com.quaviza.xml2;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.xml.sax.Attributes;

/** 
 * SAX attributes backed by a map from qualified names to values.
 */
public class MapAttributes implements Attributes {
	private Map attributes = null;
	private int index;
	private String lastName = null;
	public MapAttributes(Map attrs,String uri){
		attributes = attrs;
		lastName = null;
	}
	/**
	 * Walks the entries in iteration order and returns the i-th, or null for a negative or
	 * too-large i. The positional getters dereference that result without a check, so an
	 * out-of-range index throws NullPointerException.
	 */
	private Map.Entry entryAt(final int i){
		Map.Entry entry=null;
		int index = 0;
		for (Iterator it = attributes.entrySet().iterator();it.hasNext();){
			entry = (Map.Entry)it.next();
			if (index++ == i) return entry;
		}
		return null;
	}
	/**
	 * The value is only stored and returned here; no lookup method reads it.
	 */
	public void setIndex(final int i){
		index =i;
	}
	public int getCurrentIndex(){
		return index;
	}
	public int getLength() {
		return attributes.size();
	}
	
	@Override
	public String getURI(int index) {
		return null;
	}

	/**
	 * Returns the text after the last colon, so "r:id" gives "id". A name with no colon comes back
	 * whole, because lastIndexOf returns -1.
	 */
	@Override
	public String getLocalName(int index) {
		String qName = (String)entryAt(index).getKey();
		return qName.substring(qName.lastIndexOf(':')+1);
	}

	@Override
	public String getQName(int index) {
		return (String)entryAt(index).getKey();
	}

	@Override
	public String getType(int index) {
		return null;
	}

	@Override
	public String getValue(int index) {
		return (String)entryAt(index).getValue();
	}

	@Override
	public int getIndex(String uri, String localName) {
		return -1;
	}

	/**
	 * Compares against full keys only, so "id" does not match a stored "r:id".
	 */
	@Override
	public int getIndex(String qName) {
		int index = 0;
		for (Iterator it = attributes.entrySet().iterator();it.hasNext();){
			Map.Entry entry = (Map.Entry)it.next();
			if (TextUtils.equals((CharSequence)entry.getKey(), qName)){
				return index;
			}
			index++;
		}
		return -1;
	}

	@Override
	public String getType(String uri, String localName) {
		return null;
	}

	@Override
	public String getType(String qName) {
		return null;
	}

	/**
	 * Maps a known namespace URI to its usual prefix and looks up the prefixed key. For example,
	 * the relationships URI with "embed" reads the key "r:embed". An unknown or null URI looks up
	 * the bare local name.
	 */
	@Override
	public String getValue(String uri, String localName) {
	     if(TextUtils.equals(uri,"http://schemas.openxmlformats.org/drawingml/2006/main")){
	    	 localName = "a:" + localName;
	     }else
	     if(TextUtils.equals(uri,"http://schemas.openxmlformats.org/officeDocument/2006/relationships")){
	    	 localName = "r:" + localName;
	     }else
	     if(TextUtils.equals(uri,"http://schemas.openxmlformats.org/presentationml/2006/main")){
	    	 localName = "p:" + localName;
	     }else
	     if(TextUtils.equals(uri,"http://schemas.openxmlformats.org/wordprocessingml/2006/main")){
	    	 localName = "w:" + localName;
	     }else
	     if(TextUtils.equals(uri,"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")){
	    	 localName = "wp:" + localName;
	     }else
	     if(TextUtils.equals(uri,"http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing")){
	    	 localName = "v:" + localName;
	     }
		return (String)attributes.get(localName);
	}

	/**
	 * Tries the exact key first. Only if that misses and name has no colon does it fall back to
	 * the first entry whose part after the last colon equals name, so "id" can return the value of
	 * "r:id". A prefixed name that misses returns null.
	 */
	@Override
	public String getValue(String name) {
		String value = (String)attributes.get(name);
		if (value == null && name.lastIndexOf(':') == -1){
			for (Iterator it = attributes.entrySet().iterator();it.hasNext();){
				Map.Entry entry = (Map.Entry)it.next();
				String key = (String)entry.getKey();
				if (TextUtils.equals(key.substring(key.lastIndexOf(':')+1),name)){
					return (String)entry.getValue();
				}
			}
		}
		return value;
	}

}
