package com.quaviza.g.drawing;

import com.quaviza.link.ParagraphProps;

/**
 * The paragraph properties of a paragraph (pPr), read like a list style level.
 */
public class ParagraphProperties extends ParagraphProps {
}
