package com.quaviza.h.a.layout;

/**
 * A slide part (sld). It is built like a layout: cSld with the background and shape tree, and a
 * possible colour mapping override under clrMapOvr.
 */
public class Slide extends LayoutSlide {
}
