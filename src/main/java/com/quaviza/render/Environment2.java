package com.quaviza.render;

import com.quaviza.text2.Element;

/**
 * A brush that fills with a device-independent bitmap pattern. Selecting it clears the solid or
 * hatched brush, so the player fills nothing while it is selected.
 */
public class Environment2 implements Element {
}
