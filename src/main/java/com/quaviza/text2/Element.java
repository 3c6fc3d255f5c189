package com.quaviza.text2;

/**
 * Marker for what a metafile's object table and the player's state hold: brushes, pens, fonts and
 * text records.
 */
public interface Element {
}
