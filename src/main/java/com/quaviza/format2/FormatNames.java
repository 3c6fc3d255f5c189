/*
 * Maps a format number from 0 to 6 to an extension text; any other number, including negatives,
 * yields "unknown".
 */
package com.quaviza.format2;

/**
 * 格式编号与扩展名对照表
 */
public class FormatNames {

	/**
	 * 根据格式号获取扩展名字符串
	 *
	 * @param indent 格式号，对应html/ppt/pptx/ppte/pptxe/rtf/mht等格式的索引
	 * @return 该格式对应的扩展名字符串，未知格式返回"unknown"
	 */
	public static String getExtensionName(int indent) {
		String s = "unknown";
		switch(indent)
		{
			case 0:
				s="html";
				break;
			case 1:
				s="ppt";
				break;
			case 2:
				s="pptx";
				break;
			case 3:
				s="ppte";
				break;
			case 4:
				s="pptxe";
				break;
			case 5:
				s="rtf";
				break;
			case 6:
				s="mht";
				break;
			// An unmatched number keeps the initial "unknown".
			default:
				break;
		}
		return s;
	}
}
