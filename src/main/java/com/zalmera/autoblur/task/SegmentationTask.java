package com.zalmera.autoblur.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import segmentation.PersonSegmenter;

/**
 * Cuts the person out of a photo in the background: the photo's pixels where the model finds a
 * person, transparent elsewhere. onResult gets the cut-out on the main thread, or null when the
 * photo has no person.
 */
public abstract class SegmentationTask extends AsyncTask<Void, Void, Bitmap> {
    public final Bitmap bitmap;

    public SegmentationTask(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        float[] mask = PersonSegmenter.segment(bitmap);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean found = false;
        for (int i = 0; i < pixels.length; i++) {
            if (mask[i] > 0.5F) {
                found = true;
            } else {
                pixels[i] = 0;
            }
        }
        return found ? Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        onResult(result);
    }

    public abstract void onResult(Bitmap bitmap);
}
