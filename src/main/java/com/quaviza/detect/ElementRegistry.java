package com.quaviza.detect;

import java.util.HashMap;

/**
 * Registry map that ParseContext holds for element lookups; it starts empty.
 */
public class ElementRegistry extends HashMap {
}
