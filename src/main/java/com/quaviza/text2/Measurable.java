package com.quaviza.text2;

/**
 * A font that a metafile creates and selects; its size is mapped to the canvas when it is made.
 */
public interface Measurable extends Element {
}
