package com.quaviza.text2;

/**
 * A fill that a metafile creates and selects into the player's state.
 */
public interface Brush extends Element {
}
