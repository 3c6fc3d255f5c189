package com.quaviza.detect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * XML节点类
 * 表示解析后的XML元素节点，包含节点名称、类型、属性、子节点等信息。
 */
public class XmlNode {

	/** 节点的属性映射（属性名-属性值） */
	public Map attributes = null;			//attributes
	/** 子节点映射（子节点名-子节点对象） */
	public Map children = null;			//children nodes
	/** 子节点列表（有序的子节点集合） */
	public List childList = null;			//children nodes
	/** 节点名称（XML元素名） */
	public String name = null;			//tag name
	/** 节点类型标识 */
	public int type = NamespaceConstants.TYPE_0;
	/** 节点值（文本内容） */
	public String value = null;			//node value
	/** 布尔标识标记 */
	public boolean flag = false;
	/** 节点索引 */
	public int index = 0;
	private int offset = Integer.MAX_VALUE;

	/**
	 * 向当前节点添加子节点（键值对形式）
	 * @param key 子节点键名
	 * @param val 子节点对象
	 */
	public void putChild(String key, XmlNode val)
	{
		if(children == null)
		{
			// LinkedHashMap keeps children in insertion order; putting an existing key replaces
			// that child but keeps its original position.
			children = new LinkedHashMap();
		}
		children.put(key, val);
	}

	/**
	 * 根据键名获取子节点
	 * @param key 子节点键名
	 * @return 对应的子节点，不存在则返回null
	 */
	public XmlNode getChild(String key)
	{
		// Returns null both when no child was ever added and when the key is absent.
		if(children == null || !children.containsKey(key))
		{
			return null;
		}
		return (XmlNode) children.get(key);
	}
	/**
	 * 向当前节点添加子节点到子节点列表
	 * @param node 子节点对象
	 */
	public void addChild(XmlNode node){
		if(childList == null)
		{
			// childList is separate from the children map: addChild never registers the node by
			// key, and the same node may be added twice.
			childList = new ArrayList();
		}
		childList.add(node);
	}
	/**
	 * 向当前节点添加属性（键值对形式）
	 * @param key 属性名
	 * @param val 属性值
	 */
	public void putAttribute(String key, String val)
	{
		if(attributes == null)
		{
			// A plain HashMap, so attribute order is not kept; a repeated key overwrites the
			// earlier value.
			attributes = new HashMap();
		}
		attributes.put(key, val);
	}

	/**
	 * 根据属性名获取属性值
	 * @param key 属性名
	 * @return 对应的属性值，不存在则返回null
	 */
	public String getAttribute(String key)
	{
		if(attributes == null || !attributes.containsKey(key))
		{
			return null;
		}
		return (String) attributes.get(key);
	}

	/**
	 * 获取当前节点的文本值
	 * @return 节点文本值
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 复制源节点的子节点到当前节点
	 * @param source 源节点
	 */
	public void copyChildren(XmlNode source)
	{
		// A null source, or one without keyed children, leaves this node unchanged. The same child
		// objects are shared, not cloned, and existing keys are overwritten.
		if(source == null || source.children == null)
		{
			return;
		}
		Set entries = source.children.entrySet();
		Map.Entry entry;
		Iterator iter = entries.iterator();
		while(iter.hasNext())
		{
			entry = (Map.Entry) iter.next();
			if(entry == null)continue;
			XmlNode value = (XmlNode) entry.getValue();
			this.putChild((String) entry.getKey(), value);
		}
	}

	/**
	 * 复制源节点的所有属性和子节点到当前节点
	 * @param source 源节点
	 */
	public void copyAll(XmlNode source) {
		copyAttributes(source);

		copyChildren(source);
	}

	/**
	 * 复制源节点的属性到当前节点
	 * @param source 源节点
	 */
	public void copyAttributes(XmlNode source)
	{
		if(source == null || source.attributes == null)
		{
			return;
		}
		Set entries = source.attributes.entrySet();
		Map.Entry entry;
		Iterator iter = entries.iterator();
		while(iter.hasNext())
		{
			entry = (Map.Entry) iter.next();
			if(entry == null)continue;
			String value = (String) entry.getValue();
			this.putAttribute((String)entry.getKey(), value);
		}
	}

	/**
	 * 根据索引位置获取子节点
	 * @param index 子节点索引
	 * @return 对应位置的子节点，索引越界则返回null
	 */
	public XmlNode getChildAt(int index)
	{
		// A negative or out-of-range index returns null instead of throwing.
		if(childList == null || childList.size() <= index || index < 0)
		{
			return null;
		}
		return (XmlNode) childList.get(index);
	}

	/**
	 * 从另一个XmlNode对象复制数据（属性、子节点、类型等）
	 * @param node 源节点对象
	 */
	public void copyFrom(XmlNode node) {
		// Only references are assigned, so both nodes then share the same maps and list, and
		// changes through either show in both. node must not be null.
		this.attributes = node.attributes;
		this.children = node.children;
		this.childList = node.childList;
		this.name = node.name;
		this.type = node.type;
		this.value = node.value;
		this.index = node.index;
		this.flag = node.flag;
	}

	/**
	 * 设置节点的偏移量
	 * @param offset 偏移量值
	 */
	public void setOffset(int offset)
	{
		this.offset = offset;
	}
}
