package com.quaviza.detect;

/**
 * 命名空间常量定义类
 * 定义XML解析过程中使用的命名空间URI和节点类型常量，
 * 并提供部件路径相关的工具方法。
 *
 * @see ElementRegistry
 */
public class NamespaceConstants {
	/**
	 * These are boxed Integers. ChartGroup compares them through intValue(), and XmlNode.type
	 * receives one by unboxing.
	 */
	public static Integer TYPE_0=0;
	public static Integer TYPE_1=1;
	public static Integer TYPE_2=2;
	public static Integer TYPE_3=3;
	public static Integer TYPE_4=4;
	public static Integer TYPE_5=5;
	public static Integer TYPE_6=6;
	public static Integer TYPE_7=7;
	public static Integer TYPE_8=8;
	public static Integer TYPE_9=9;
	public static Integer TYPE_10=10;
	public static Integer TYPE_11=11;
	public static Integer TYPE_12=12;
	public static Integer TYPE_13=13;
	public static Integer TYPE_14=14;
	public static Integer TYPE_15=15;
	public static Integer TYPE_16=16;
	public static Integer TYPE_17=17;
	public static Integer TYPE_18=18;
	public static Integer TYPE_19=19;
	public static Integer TYPE_20=20;
	public static Integer TYPE_21=21;
	public static Integer TYPE_22=22;

	/**
	 * Node types that handlers set where no TYPE_n is read for them: chart groups, axes and the plot
	 * layout in a plot area; group shapes, paragraphs, run properties and blip fills in DrawingML.
	 */
	public static Integer TYPE_CHART=23;
	public static Integer TYPE_VALUE_AXIS=24;
	public static Integer TYPE_CATEGORY_AXIS=25;
	public static Integer TYPE_LAYOUT=26;
	public static Integer GROUP=27;
	public static Integer PARAGRAPH=28;
	public static Integer RUN_PROPERTIES=29;
	public static Integer BLIP_FILL=30;

	/**
	 * 根据索引获取对应的命名空间URI
	 * @param index 命名空间索引（0:wordprocessingml, 1:wordprocessingDrawing, 2:relationships, 3:presentationml, 其他返回通配符）
	 * @return 命名空间URI字符串
	 */
	public static String getNamespace(int index) {
		// Any index other than 0 to 3 yields the wildcard "*".
		String ns = "*";
		if(index==1)
		{
			ns="http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing";
		}else if(index==2)
		{
			ns="http://schemas.openxmlformats.org/officeDocument/2006/relationships";
		}else if(index==0)
		{
			ns="http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		}else if(index==3)
		{
			ns="http://schemas.openxmlformats.org/presentationml/2006/main";
		}
		return ns;
	}

	/**
	 * 根据路径获取父路径
	 * @param path 当前路径
	 * @return 父路径字符串，如果已经是根路径则返回空字符串
	 */
	public static String getParentPath(String path) {
		String parentPath="";
		// "word/charts/chart1.xml" gives "word/charts". A path with no slash, or only a leading
		// one, gives "". A null path throws.
		int ch = path.lastIndexOf("/");
		if(ch > 0)
		{
			parentPath = path.substring(0, ch);
		}
		return parentPath;
	}

	/**
	 * 根据OOXML部分路径获取关系文件路径
	 * @param part OOXML部分路径（如"word/document.xml"）
	 * @return 关系文件路径（如"word/_rels/document.xml.rels"）
	 */
	public static String getRelsPath(String part)
	{
		String path="";
		int ch = part.lastIndexOf("/");
		if(ch>0)
		{
			path = part.substring(0, ch)+"/_rels/"+part.substring(ch+1,part.length())+".rels";
		}else
		{
			// A part without a folder, such as "document.xml", gives "_rels/document.xml.rels".
			path = "_rels/"+part+".rels";
		}
		return path;
	}

	/**
	 * 解析相对路径，将'..'转换为实际的父目录引用
	 * @param relPath 包含'..'的相对路径
	 * @return 解析后的实际路径
	 */
	public static String resolvePath(String relPath)
	{
		String path = "";
		String[] parts = relPath.split("/");
		int count = parts.length;
		// Walks right to left, and each ".." drops itself and the next segment to its left that is
		// not "..". "word/charts/../media/image1.png" gives "word/media/image1.png" and
		// "a/b/../../c.xml" gives "c.xml".
		int skip = 0;
		for(int i=count-1; i >= 0;)
		{
			String p = parts[i];
			if(p.equalsIgnoreCase("..") || skip > 0)
			{
				skip += p.equalsIgnoreCase("..") ? 1 : -1;
				--i;
				continue;
			}
			if(path.length() != 0)
			{
				p += "/" + path;
			}
			path = p;
			--i;
		}
		return path;
	}
}
