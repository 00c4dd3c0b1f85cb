package com.zalmera.autoblur.pixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws a bitmap as grids of shapes, each shape in the source colour at its cell's centre.
 */
public class Pixelate {

    /** Returns a new bitmap of the source's size with the layers drawn over it in turn. */
    public static Bitmap fromBitmap(Bitmap source, PixelateLayer[] layers) {
        int width = source.getWidth(), height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path path = new Path();
        for (PixelateLayer layer : layers) {
            Paint paint = layer.paint != null ? layer.paint : new Paint(Paint.ANTI_ALIAS_FLAG);
            float resolution = layer.resolution;
            float half = (layer.size < 0 ? resolution : layer.size) / 2;
            // The first cell starts at or left of and above the edge, so the grid covers it all.
            float startX = layer.offsetX % resolution - resolution;
            float startY = layer.offsetY % resolution - resolution;
            for (float top = startY; top < height; top += resolution) {
                for (float left = startX; left < width; left += resolution) {
                    float centerX = left + resolution / 2, centerY = top + resolution / 2;
                    int color = source.getPixel(clamp(centerX, width), clamp(centerY, height));
                    paint.setColor(color);
                    paint.setAlpha(Math.round(layer.alpha * Color.alpha(color)));
                    switch (layer.shape) {
                        case Square:
                            canvas.drawRect(centerX - half, centerY - half, centerX + half, centerY + half, paint);
                            break;
                        case Circle:
                            canvas.drawCircle(centerX, centerY, half, paint);
                            break;
                        case Diamond:
                            path.reset();
                            path.moveTo(centerX, centerY - half);
                            path.lineTo(centerX + half, centerY);
                            path.lineTo(centerX, centerY + half);
                            path.lineTo(centerX - half, centerY);
                            path.close();
                            canvas.drawPath(path, paint);
                            break;
                    }
                }
            }
        }
        return result;
    }

    private static int clamp(float position, int length) {
        return Math.max(0, Math.min(length - 1, (int) position));
    }
}
