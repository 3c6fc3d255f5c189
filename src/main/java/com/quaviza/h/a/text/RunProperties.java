/*
 * Reads the b and i attributes of a run-properties node and maps each one to one of three Slot
 * constants.
 */
package com.quaviza.h.a.text;

import com.quaviza.detect.XmlNode;
import com.quaviza.shape.Slot;

public class RunProperties extends XmlNode {
/**
 * "on" (any case) gives Slot.freeCount and "off" gives Slot.lastIndex. A missing attribute or any
 * other value, such as "1" or "true", falls through to Slot.allocatedCount.
 */
public int getBold(){
    String on=getAttribute("b");
    if(on!=null){
        if(on.equalsIgnoreCase("on")){
            return Slot.freeCount;
        }
        if(on.equalsIgnoreCase("off")){
            return Slot.lastIndex;
        }
    }
    return Slot.allocatedCount;
}
/**
 * Uses the same three-way mapping as getBold, applied to the i attribute.
 */
public int getItalic(){
    String on=getAttribute("i");
    if(on!=null){
        if(on.equalsIgnoreCase("on")){
            return Slot.freeCount;
        }
        if(on.equalsIgnoreCase("off")){
            return Slot.lastIndex;
        }
    }
    return Slot.allocatedCount;
}

}
