/*
 * Status holder: setMarked sets 2, which PageWriter.isSpecial treats as marked.
 */
package com.quaviza.h.text;

public class BlipFillNode {
	static int lastId = -1;

	public int rowIndex = -1;
	public int state = -1;

	public void setMarked() {
		state = 2;
	}
}
