package com.quaviza.view.render;

/**
 * What the document view's selection is: nothing, a tapped shape, a text range being picked by a
 * long press, a shape whose text is edited, or a text range reported to the host.
 */
enum EditState {
	none,
	selected,
	selecting,
	editing,
	tabSelecting
}
