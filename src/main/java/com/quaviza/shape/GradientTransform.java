/*
 * Plain holder of gradient offset, scale and per-axis tile mode, defaulting to no offset, unit
 * scale and repeat tiling.
 */
package com.quaviza.shape;

import android.graphics.Shader;

public class GradientTransform {
	
	public float offsetX = 0f;
	public float offsetY = 0f;
	public float scaleX = 1f;
	public float scaleY = 1f;
	public Shader.TileMode tileModeX = Shader.TileMode.REPEAT;
	public Shader.TileMode tileModeY = Shader.TileMode.REPEAT;
}
