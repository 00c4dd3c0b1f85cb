package com.zalmera.autoblur.pixelate;

import android.graphics.Paint;

/**
 * One grid of shapes that Pixelate draws: a cell every resolution px, shifted by the offsets, each
 * holding one shape of the given size at the given alpha.
 */
public class PixelateLayer {
    public enum Shape {
        Square, Diamond, Circle
    }

    public final Shape shape;
    /** The paint the shapes are drawn with, or null for a plain anti-aliased one. */
    public final Paint paint;
    public float resolution;
    /** The shape's width; left unset (below 0), the shape is as wide as its cell. */
    public float size = -1.0F;
    public float offsetX;
    public float offsetY;
    public float alpha = 1.0F;

    public PixelateLayer(Shape shape, Paint paint) {
        this.shape = shape;
        this.paint = paint;
    }
}
