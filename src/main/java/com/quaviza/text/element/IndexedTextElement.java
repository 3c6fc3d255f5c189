package com.quaviza.text.element;

import com.quaviza.font.ByteOrderReader;
import com.quaviza.font.FontUtils;
import com.quaviza.text2.TextElement;

import java.io.IOException;

public class IndexedTextElement extends TextElement {

	public IndexedTextElement(ByteOrderReader input, int offset, boolean utf8) throws IOException {
		super();

		// Read in original bounds even if not present later
		input.readRect();
		
		// Draw layer
		layer = input.readInt();

		// Unknown
    	input.readFloat();
        
		// Unknown
        input.readFloat();

        // Read X,Y coordinates
        x = input.readInt();
        y = input.readInt();
        
        // The length of the text in characters
        int length = input.readInt();
        if(length < 0 || length > Integer.MAX_VALUE / 2) {
        	throw new IOException("Invalid text length: " + length);
        }
        
        // Size of forward section
        int forwardSize = input.readInt();
        
        // The style flags for this text
        styleFlags = input.readInt();
        
        // Process style flags
        decodeFlags();

		// Calculate size of current section already read
        int tableSize = offset + 48;
		
        // Check if explicit bounds present
		boolean noBox = (styleFlags & 0x0100) == 0;
		if(noBox) {
			
			// Read bounds again!
			bounds = input.readRect();
			
			// Add for table size
			tableSize += 16;
		}

		// Optional section size
		int optionalSize = input.readInt();
		
		// Add to table size
		tableSize += 4;
		
		// Skip the optional section
		int optionalLength = forwardSize - tableSize;
		input.readBytes(optionalLength);
		
		// Read text string
		if(utf8) {
			text = FontUtils.decodeString(input.readBytes(length), 1024);
			offset = forwardSize + length;
		} else {
			text = FontUtils.decodeString(input.readBytes(length * 2), 1025);
			offset = forwardSize + length * 2;
		}
		
		// Skip up to the advances table
		int trailLength = optionalSize - offset;
		input.readBytes(trailLength);
		
		if(!vertical) {
			
			// Read letter placements/advances
			advances = new int[length];
			for(int g = 0;g < length;g++) {
				advances[g] = input.readInt();
			}
			
		} else {

			advances = new int[length];
			offsets = new int[length];
			
			for(int g = 0;g < length;g++) {
				advances[g] = input.readInt();
				offsets[g] = input.readInt();
			}
		}
		
	}
}
