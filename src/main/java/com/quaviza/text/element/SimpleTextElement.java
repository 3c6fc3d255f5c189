package com.quaviza.text.element;

import com.quaviza.font.ByteOrderReader;
import com.quaviza.font.FontUtils;
import com.quaviza.text2.TextElement;

import java.io.IOException;

public class SimpleTextElement extends TextElement {

	public SimpleTextElement(ByteOrderReader input) throws IOException {
		super();
		
        // Read data immediately from input
        x = input.readInt();
        y = input.readInt();
        
        int length = input.readInt();
        if (length < 0) {
        	throw new IOException("Invalid text length: " + length);
        }
        
        styleFlags = input.readInt();

        // Decode style flags
        decodeFlags();
        
        layer = input.readInt();

        // Unknown data values
        input.readFloat();
        input.readFloat();

        // Optional clipping box
        boolean noBox = (styleFlags & 0x0100) == 0;
        if (noBox) {
        	bounds = input.readRect();
        }
        
        // Read text string
        boolean asciiText = (styleFlags & 0x0200) > 0;
        if (asciiText) {
          // Single-byte text so size is the text length
          text = FontUtils.decodeString(input.readBytes(length), 1024);
        } else {
          // Two-byte text so size is the text length times two
          if (length > Integer.MAX_VALUE / 2) {
        	  throw new IOException("Invalid text length: " + length);
          }
          text = FontUtils.decodeString(input.readBytes(length * 2), 1025);
        }	
		
	}

}
