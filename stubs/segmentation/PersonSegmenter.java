// Stand-in for the on-device person-segmentation model (an ML runtime and its weights, which
// can't run here): a pixel counts as person where its colour is far from the photo's border
// colour, so a plain one-colour photo has no person.
package segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

public class PersonSegmenter {
    /** How far, as a distance in RGB, a colour must be from the border colour to be person. */
    private static final double THRESHOLD = 60;

    /** Returns one value per pixel, row by row: 1 for person, 0 for background. */
    public static float[] segment(Bitmap photo) {
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0, green = 0, blue = 0, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    int pixel = pixels[y * width + x];
                    red += Color.red(pixel);
                    green += Color.green(pixel);
                    blue += Color.blue(pixel);
                    count++;
                }
            }
        }
        float[] mask = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            double distance = Math.sqrt(Math.pow(Color.red(pixels[i]) - red / (double) count, 2)
                    + Math.pow(Color.green(pixels[i]) - green / (double) count, 2)
                    + Math.pow(Color.blue(pixels[i]) - blue / (double) count, 2));
            mask[i] = distance > THRESHOLD ? 1f : 0f;
        }
        return mask;
    }
}
