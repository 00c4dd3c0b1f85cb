/*
 * Checks under Robolectric how Pixelate.fromBitmap draws a stack of PixelateLayer settings over a
 * 40x40 bitmap that is red on the left and blue on the right. The cases cover cells taking the
 * colour at their centre, grid offsets, non-square shapes and a smaller size leaving cell corners
 * transparent, and alpha with later layers drawn over earlier ones. Each test builds a fresh
 * source with halves() and its layers with layer(), then sets public fields on a layer before the
 * call.
 */
package com.zalmera.autoblur.pixelate;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixelateTest {

    /** 40x40: the left half red, the right half blue. */
    static Bitmap halves() {
        // eraseColor fills the whole bitmap blue first, so only columns 0 to 19 need repainting;
        // the colour boundary falls between x 19 and x 20.
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 20; x++) {
                source.setPixel(x, y, Color.RED);
            }
        }
        return source;
    }

    static PixelateLayer layer(PixelateLayer.Shape shape, float resolution) {
        // The second constructor argument is null here; resolution, the cell width in pixels, is
        // then set straight on the field.
        PixelateLayer layer = new PixelateLayer(shape, null);
        layer.resolution = resolution;
        return layer;
    }

    @Test
    public void squaresFillTheirCellsInTheColourAtTheCellCentre() {
        // cells 0-30 and 30-60: the first centre (15) is red, so red reaches past the halves' edge
        Bitmap result = Pixelate.fromBitmap(halves(), new PixelateLayer[]{layer(PixelateLayer.Shape.Square, 30)});
        assertEquals(40, result.getWidth());
        assertEquals(Color.RED, result.getPixel(25, 5));
        // x 35 falls in the second cell (30-60), whose centre 45 lies past the 40-px width; the
        // expected blue matches the source's right edge.
        assertEquals(Color.BLUE, result.getPixel(35, 5));
    }

    @Test
    public void offsetsShiftTheGrid() {
        PixelateLayer layer = layer(PixelateLayer.Shape.Square, 30);
        layer.offsetX = 10;
        // cells -20-10 (centre -5, sampled at the edge: red) and 10-40 (centre 25: blue)
        Bitmap result = Pixelate.fromBitmap(halves(), new PixelateLayer[]{layer});
        assertEquals(Color.RED, result.getPixel(5, 5));
        assertEquals(Color.BLUE, result.getPixel(15, 5));
    }

    @Test
    public void sizeAndShapeLeaveTheCellCornersEmpty() {
        for (PixelateLayer.Shape shape : new PixelateLayer.Shape[]{PixelateLayer.Shape.Circle, PixelateLayer.Shape.Diamond}) {
            Bitmap result = Pixelate.fromBitmap(halves(), new PixelateLayer[]{layer(shape, 20)});
            // With 20-px cells the first cell spans 0-20 and its centre (10,10) is red, while
            // (1,1) sits in a cell corner outside both a circle and a diamond, so nothing is drawn
            // there.
            assertEquals(Color.RED, result.getPixel(10, 10));
            assertEquals(Color.TRANSPARENT, result.getPixel(1, 1));
        }
        PixelateLayer small = layer(PixelateLayer.Shape.Square, 20);
        small.size = 10;
        Bitmap result = Pixelate.fromBitmap(halves(), new PixelateLayer[]{small});
        assertEquals(Color.RED, result.getPixel(10, 10));
        // A 10-px square in a 20-px cell leaves a border: x 10 is inside the shape, but x 3 lies
        // outside it and stays transparent.
        assertEquals(Color.TRANSPARENT, result.getPixel(3, 10));
    }

    @Test
    public void alphaAndLaterLayersBlendOverEarlierOnes() {
        PixelateLayer half = layer(PixelateLayer.Shape.Square, 40);
        half.alpha = 0.5F;
        // One 40-px cell covers the whole bitmap; alpha 0.5 gives 0.5 * 255 = 127.5, so the delta
        // of 1 accepts either 127 or 128.
        assertEquals(128, Color.alpha(Pixelate.fromBitmap(halves(), new PixelateLayer[]{half}).getPixel(5, 5)), 1);
        PixelateLayer fine = layer(PixelateLayer.Shape.Square, 10);
        // one blue cell (its centre, 20, is in the right half), then the fine layer over it
        Bitmap result = Pixelate.fromBitmap(halves(), new PixelateLayer[]{layer(PixelateLayer.Shape.Square, 40), fine});
        // The fine 10-px layer draws red cells (centres 5 and 15) over the single blue coarse
        // cell, so the left side reads red again.
        assertEquals(Color.RED, result.getPixel(5, 5));
        assertEquals(Color.BLUE, result.getPixel(35, 5));
    }
}
