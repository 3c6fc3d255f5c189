/*
 * Searches a map of PartEntry children for the entry whose "Relationship" child holds a
 * relationship with a matching "path" attribute. The two methods walk the map the same way, and
 * both stop at the first case-insensitive match in the children map's iteration order. One returns
 * the owning entry and the other returns its Relationship container. Every child must be a
 * PartEntry or the cast throws.
 */
package com.quaviza.presentation;

import com.quaviza.detect.XmlNode;
import com.quaviza.pptx.presentation.master.PartEntry;

import java.util.Map;
import java.util.Set;

public class RelationshipFinder extends XmlNode
{
	public PartEntry findPartByPath(String path)
	{
		if (children != null)
		{
			Set<Map.Entry<String, XmlNode>> set = children.entrySet();
			for (Map.Entry<String, XmlNode> ee : set)
			{
				// Entries without a Relationship child, or with an empty one, are skipped. Null
				// relationship nodes and ones with no path are skipped too.
				PartEntry pep = (PartEntry) ee.getValue();
				XmlNode rs = pep.getChild("Relationship");
				if (rs != null && rs.children != null)
				{
					Set<Map.Entry<String, XmlNode>> rset = rs.children.entrySet();

					for (Map.Entry<String, XmlNode> x : rset)
					{
						XmlNode ra = x.getValue();
						if (ra != null)
						{
							String rath = ra.getAttribute("path");
							if (rath != null && rath.equalsIgnoreCase(path))
							{
								return pep;
							}
						}
					}	
				}
			}
		}
		return null;
	}

	/**
	 * For example, when an entry's Relationship holds nodes with paths "a.xml" and "B.xml",
	 * searching "b.xml" returns that Relationship node itself.
	 */
	public XmlNode findRelationshipByPath(String path)
	{
		if (children != null)
		{
			Set<Map.Entry<String, XmlNode>> set = children.entrySet();
			for (Map.Entry<String, XmlNode> ee : set)
			{
				PartEntry pep = (PartEntry) ee.getValue();
				XmlNode rs = pep.getChild("Relationship");
				if (rs != null && rs.children != null)
				{
					Set<Map.Entry<String, XmlNode>> rset = rs.children.entrySet();
					for (Map.Entry<String, XmlNode> x : rset)
					{
						XmlNode ra = x.getValue();
						if (ra != null)
						{
							String rath = ra.getAttribute("path");

							if (rath != null && rath.equalsIgnoreCase(path))
							{
								return rs;
							}
						}
					}
				}
			}
		}

		return null;
	}
}
