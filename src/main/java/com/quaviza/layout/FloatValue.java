package com.quaviza.layout;

/**
 * setValue and setValueDirect both just store v, and neither changes the relative flag.
 */
public class FloatValue {
    public boolean relative = false;

    private float value = 0.0F;

    public void setValue(float v) {
        this.value = v;
    }

    public void setValueDirect(float v) {
        this.value = v;
    }

    public float getValue() {
        return this.value;
    }
}
