package com.quaviza.graphics;

import com.quaviza.text2.Element;

/**
 * A table of elements addressed by index.
 *
 */
public class ElementTable {
	
	//***************************************************************
	//
	//                    I N S T A N C E    M E M B E R S 
	//
	//***************************************************************

	private Element[] elements= null;

	//***************************************************************
	//
	//                     M E T H O D S 
	//
	//***************************************************************

	public ElementTable(int elementTabSize) {
		// Room for twice the requested size plus 256, e.g. 10 gives 276 slots.
		elements= new Element[elementTabSize * 2 + 256];
	}
	
	/**
	 * Returns element at index.
	 * @param index
	 * @return
	 */
	public Element getElement(int index) {
		// There is no bounds check, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return elements[index];
	}
	
	/**
	 * Set element.
	 * @param index
	 * @param element 
	 */
	public void setElement(int index, Element element) {
		elements[index]= element;
	}
}
