/*
 * Shows a photo with a selectable effect layer and a separate person image, and saves what is
 * shown. onCreate copies the bitmap in d_2.i_2 into sourceBitmap and starts ImageSizeTask. That
 * task reads the measured container size, fits and rescales sourceBitmap to it, and starts a
 * SegmentationTask; its result goes to the person image and into d_2.j, over a radius-24 blur of
 * the source. Picking an entry in the filter list calls applyFilter, which renders one of sixteen
 * effects from sourceBitmap into effectImage, whose alpha follows the seek bar. ActivityContext's
 * handlers open the effect list or flatten the container into a bitmap for the save screen, and a
 * 999 result from that screen finishes this activity.
 */
package com.zalmera.autoblur.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.zalmera.autoblur.R;
import com.zalmera.autoblur.adapter.FilterAdapter;
import com.zalmera.autoblur.databinding.ActivityBlurBgBinding;
import com.zalmera.autoblur.pixelate.Pixelate;
import com.zalmera.autoblur.pixelate.PixelateLayer;
import com.zalmera.autoblur.task.SegmentationTask;
import com.zalmera.utils.RenderScriptHelper;

import app.common.SaveKey;
import app.prefs.PreferenceHelper;
import c.a.a.a.a_2;
import c.c.b.a.b.l.d_2;

/**
 * Acts as the filter adapter's selection listener through applyFilter. binding and sourceBitmap
 * are set in onCreate before the sizing task, the segmentation callback or any effect reads them.
 */
public class BlurBgActivity extends AppCompatActivity implements FilterAdapter.OnFilterSelectedListener {

    /**
     * Created in onCreate by DataBindingUtil; every view this class touches is reached through it.
     */
    public ActivityBlurBgBinding binding;

    /**
     * Starts as a mutable ARGB_8888 copy made in onCreate. fitImageToView replaces it with a copy
     * scaled to the container when the fitted height is positive, and every effect in applyFilter
     * reads whatever this field holds at that moment.
     */
    public Bitmap sourceBitmap;

    public FilterAdapter filterAdapter;

    /**
     * Measured size of the image container in pixels; both stay 0 until the pre-draw listener
     * registered by ImageSizeTask records them.
     */
    public int imageWidth, imageHeight;

    /**
     * Each index renders a new bitmap from sourceBitmap and shows it in effectImage, replacing the
     * previous effect rather than stacking on it. The original image is made visible first, and
     * only indexes 4 and 7 hide it again. An index outside 0 to 15 changes nothing but that
     * visibility.
     */
    @Override
    public void applyFilter(int index) {
        Bitmap bitmap = null;
        binding.originalImage.setVisibility(View.VISIBLE);
        switch (index) {
            case 0:
                // Gaussian blur of radius 20, inside the 1 to 25 range the RenderScript blur
                // intrinsic accepts.
                bitmap = blurBitmap(sourceBitmap, 20, BlurBgActivity.this);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            case 1: {
                // The layer settings in cases 1 to 10 go unchanged to Pixelate.fromBitmap; any
                // field a case does not assign keeps the default PixelateLayer gives it.
                PixelateLayer[] layers = new PixelateLayer[3];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[0].resolution = 48.0F;
                layers[0].size = 50.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[1].resolution = 48.0F;
                layers[1].offsetX = 24.0F;
                layers[1].offsetY = 24.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[2].resolution = 8.0F;
                layers[2].size = 6.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 2: {
                PixelateLayer[] layers = new PixelateLayer[5];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[0].resolution = 32.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[1].resolution = 32.0F;
                layers[1].offsetX = 15.0F;
                layers[1].offsetY = 15.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[2].resolution = 32.0F;
                layers[2].size = 26.0F;
                layers[2].offsetX = 13.0F;
                layers[2].offsetY = 13.0F;
                layers[3] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[3].resolution = 32.0F;
                layers[3].size = 18.0F;
                layers[3].offsetX = 10.0F;
                layers[3].offsetY = 10.0F;
                layers[4] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[4].resolution = 32.0F;
                layers[4].size = 12.0F;
                layers[4].offsetX = 8.0F;
                layers[4].offsetY = 8.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 3: {
                PixelateLayer[] layers = new PixelateLayer[4];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[0].resolution = 48.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[1].resolution = 48.0F;
                layers[1].offsetX = 12.0F;
                layers[1].offsetY = 12.0F;
                layers[1].alpha = 0.5F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[2].resolution = 48.0F;
                layers[2].offsetX = 36.0F;
                layers[2].offsetY = 36.0F;
                layers[2].alpha = 0.5F;
                layers[3] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[3].resolution = 16.0F;
                layers[3].size = 8.0F;
                layers[3].offsetX = 4.0F;
                layers[3].offsetY = 4.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 4: {
                // This effect is shown with the original image hidden; case 7 does the same.
                binding.originalImage.setVisibility(View.INVISIBLE);
                PixelateLayer[] layers = new PixelateLayer[4];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[0].resolution = 32.0F;
                layers[0].size = 6.0F;
                layers[0].offsetX = 8.0F;
                layers[0].offsetY = 8.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[1].resolution = 32.0F;
                layers[1].size = 9.0F;
                layers[1].offsetX = 16.0F;
                layers[1].offsetY = 16.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[2].resolution = 32.0F;
                layers[2].size = 12.0F;
                layers[2].offsetX = 24.0F;
                layers[2].offsetY = 24.0F;
                layers[3] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[3].resolution = 32.0F;
                layers[3].size = 9.0F;
                layers[3].offsetX = 0.0F;
                layers[3].offsetY = 0.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 5: {
                PixelateLayer[] layers = new PixelateLayer[3];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[0].resolution = 24.0F;
                layers[0].size = 25.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[1].resolution = 24.0F;
                layers[1].offsetX = 12.0F;
                layers[1].offsetY = 12.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[2].resolution = 24.0F;
                layers[2].alpha = 0.6F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 6: {
                PixelateLayer[] layers = new PixelateLayer[4];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[0].resolution = 32.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[1].resolution = 32.0F;
                layers[1].offsetX = 16.0F;
                layers[1].offsetY = 16.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[2].resolution = 32.0F;
                layers[2].offsetX = 0.0F;
                layers[2].offsetY = 0.0F;
                layers[2].alpha = 0.5F;
                layers[3] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[3].resolution = 16.0F;
                layers[3].size = 9.0F;
                layers[3].offsetX = 0.0F;
                layers[3].offsetY = 0.0F;
                layers[3].alpha = 0.5F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);

                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 7: {
                binding.originalImage.setVisibility(View.INVISIBLE);
                PixelateLayer[] layers = new PixelateLayer[2];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[0].resolution = 24.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[1].resolution = 24.0F;
                layers[1].size = 9.0F;
                layers[1].offsetX = 12.0F;
                layers[1].offsetY = 12.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);

                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 8: {
                PixelateLayer[] layers = new PixelateLayer[4];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[0].resolution = 48.0F;
                layers[0].offsetX = 24.0F;
                layers[0].offsetY = 24.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Circle, null);
                layers[1].resolution = 48.0F;
                layers[1].offsetX = 0.0F;
                layers[1].offsetY = 0.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[2].resolution = 16.0F;
                layers[2].size = 15.0F;
                layers[2].offsetX = 0.0F;
                layers[2].offsetY = 0.0F;
                layers[2].alpha = 0.6F;
                layers[3] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[3].resolution = 16.0F;
                layers[3].size = 15.0F;
                layers[3].offsetX = 8.0F;
                layers[3].offsetY = 8.0F;
                layers[3].alpha = 0.6F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 9: {
                PixelateLayer[] layers = new PixelateLayer[3];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[0].resolution = 48.0F;
                layers[1] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[1].resolution = 12.0F;
                layers[1].size = 8.0F;
                layers[2] = new PixelateLayer(PixelateLayer.Shape.Diamond, null);
                layers[2].resolution = 12.0F;
                layers[2].size = 8.0F;
                layers[2].offsetX = 6.0F;
                layers[2].offsetY = 6.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 10: {
                PixelateLayer[] layers = new PixelateLayer[1];
                layers[0] = new PixelateLayer(PixelateLayer.Shape.Square, null);
                layers[0].resolution = 25.0F;
                bitmap = Pixelate.fromBitmap(sourceBitmap, layers);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 11: {
                // black and white
                ColorMatrix matrix = new ColorMatrix();
                // Saturation 0 maps each pixel to its luminance, giving a grayscale result with
                // the source's size and config.
                matrix.setSaturation(0.0F);
                bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, paint);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 12: {
                // stereo effect: striped red and blue layers, blurred and shifted over a green base
                Bitmap source = sourceBitmap;
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                // SRC_IN keeps source pixels only where the destination already has alpha, so a
                // boosted image drawn over the stripe fill survives only inside the stripes.
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Paint stripePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                stripePaint.setStyle(Paint.Style.FILL);
                // The stripe drawable is tiled in both directions, so the fill covers the whole
                // layer whatever its size.
                stripePaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.vertical_l),
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                Bitmap redLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Bitmap blueLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas redCanvas = new Canvas(redLayer);
                // The fill must come before the masked draw; SRC_IN over an empty, fully
                // transparent layer would leave it transparent.
                redCanvas.drawPaint(stripePaint);
                redCanvas.drawBitmap(boostRed(source), 0.0F, 0.0F, maskPaint);
                // The same paint gets a second stripe drawable for the blue layer; the red layer
                // is already drawn, so swapping the shader does not change it.
                stripePaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.vertical_l2),
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                Canvas blueCanvas = new Canvas(blueLayer);
                blueCanvas.drawPaint(stripePaint);
                blueCanvas.drawBitmap(boostBlue(source), 0.0F, 0.0F, maskPaint);

                // Both blurs use the shared RenderScript instance, unlike blurBitmap, which
                // creates its own. The copy is the blur input, so input and output allocations
                // come from different bitmaps, and the blurred pixels go back into the layer that
                // is drawn below.
                RenderScript redScript = RenderScriptHelper.getInstance().renderScript;
                Bitmap redCopy = Bitmap.createBitmap(redLayer);
                Allocation redInput = Allocation.createFromBitmap(redScript, redCopy);
                Allocation redOutput = Allocation.createFromBitmap(redScript, redLayer);
                ScriptIntrinsicBlur redBlur = ScriptIntrinsicBlur.create(redScript, Element.U8_4(redScript));
                // A radius of 2 pixels, far below the 20 and 24 that blurBitmap is called with.
                redBlur.setRadius(2);
                redBlur.setInput(redInput);
                redBlur.forEach(redOutput);
                redOutput.copyTo(redLayer);

                RenderScript blueScript = RenderScriptHelper.getInstance().renderScript;
                Bitmap blueCopy = Bitmap.createBitmap(blueLayer);
                Allocation blueInput = Allocation.createFromBitmap(blueScript, blueCopy);
                Allocation blueOutput = Allocation.createFromBitmap(blueScript, blueLayer);
                ScriptIntrinsicBlur blueBlur = ScriptIntrinsicBlur.create(blueScript, Element.U8_4(blueScript));
                blueBlur.setRadius(2);
                blueBlur.setInput(blueInput);
                blueBlur.forEach(blueOutput);
                blueOutput.copyTo(blueLayer);

                // Draw order sets the stacking: the green-boosted source is the base, then each
                // coloured layer is drawn twice, once in place and once shifted sideways.
                bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(boostGreen(source), 0.0F, 0.0F, paint);
                canvas.drawBitmap(redLayer, 0.0F, 0.0F, paint);
                // The shift is 3 percent of the width in integer arithmetic. For a width of 1050,
                // 3150 / 100 truncates to 31, so the red copy lands 31 pixels left and the blue
                // copy 31 pixels right.
                canvas.drawBitmap(redLayer, -(source.getWidth() * 3) / 100, 0.0F, paint);
                canvas.drawBitmap(blueLayer, 0.0F, 0.0F, paint);
                canvas.drawBitmap(blueLayer, source.getWidth() * 3 / 100, 0.0F, paint);
                binding.effectImage.setImageBitmap(bitmap);
                break;
            }
            case 13:
                // Cases 13 to 15 show the source with one channel doubled, with no masking or
                // blur.
                binding.effectImage.setImageBitmap(boostRed(sourceBitmap));
                break;
            case 14:
                binding.effectImage.setImageBitmap(boostGreen(sourceBitmap));
                break;
            case 15:
                binding.effectImage.setImageBitmap(boostBlue(sourceBitmap));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 rebuilds the person image. The other branches
        // finish on result code 999 from requests 499 and 101; request 101 is the save screen
        // opened by onSave.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // keep only the parts of the source image covered by the mask
            Bitmap mask = d_2.j;
            // The output takes the mask's size, so any part of d_2.i_2 beyond that size is cut
            // off.
            Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(mask, 0.0F, 0.0F, null);
            // With SRC_IN, each pixel of d_2.i_2 takes the mask's alpha at that point; where the
            // mask is transparent the result stays transparent.
            canvas.drawBitmap(d_2.i_2, 0.0F, 0.0F, paint);
            binding.personImage.setImageBitmap(result);
        } else if (requestCode == 499 && resultCode == 999) {
            finish();
        } else if (requestCode == 101 && resultCode == 999) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible effect list counts as an open sub-screen, so back closes it and restores the
        // menu without leaving the activity.
        if (binding.filterList.getVisibility() == View.VISIBLE) {
            binding.filterList.setVisibility(View.INVISIBLE);
            binding.menuLayout.setVisibility(View.VISIBLE);
            binding.filterLayout.setVisibility(View.INVISIBLE);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Not cancelable, so only No or Yes closes the dialog; tapping outside it does not.
            alertDialogBuilder.setCancelable(false);
            LinearLayout parent = new LinearLayout(this);
            parent.setOrientation(LinearLayout.VERTICAL);

            Spanned title = Html.fromHtml("<font color='#2196F3'>UH OH!</font>");

            alertDialogBuilder.setTitle(title);
            Spanned message = Html.fromHtml("<font color='#FFFFFF'>Do you want to discard changes?</font>");
            alertDialogBuilder.setMessage(message);
            // The custom view is an empty vertical layout, so the dialog shows only the title, the
            // message and the buttons.
            alertDialogBuilder.setView(parent);


            // No has no listener; it only dismisses the dialog, and the activity stays open.
            alertDialogBuilder.setNegativeButton("No", null);

            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Calls the superclass implementation directly, because this class's
                    // onBackPressed would open the dialog again.
                    BlurBgActivity.super.onBackPressed();
                }
            };
            alertDialogBuilder.setPositiveButton("Yes", onClickListener);

            Dialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // Replaces the dialog window's background with the app's background colour, behind the
            // white message text.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backgroundColor)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the image area can use the full screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // The binding must exist before the handler object and the views below are set up.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blur_bg);
        // Exposes the ActivityContext handlers to the layout's data binding.
        binding.setActivityContext(new ActivityContext(this));
        // Stores the application context, not the activity, in the static field, so that field
        // does not hold on to this activity.
        PreferenceHelper.context = getApplicationContext();

        // The progress view stays up until the segmentation callback in fitImageToView hides it.
        binding.progressView.setVisibility(View.VISIBLE);
        // Bitmap.copy returns a new bitmap, so effects and rescaling work on their own pixels
        // while d_2.i_2 keeps the full-size image for segmentation and masking.
        sourceBitmap = d_2.i_2.copy(Bitmap.Config.ARGB_8888, true);
        binding.originalImage.setImageBitmap(sourceBitmap);
        // Passes the bitmap's full size; the task fits it into the container using the measured
        // size.
        new ImageSizeTask(this, binding.imageContainer, sourceBitmap.getWidth(), sourceBitmap.getHeight()).execute();

        a_2.a(RecyclerView.HORIZONTAL, false, binding.filterList);
        binding.filterList.setHasFixedSize(true);
        filterAdapter = new FilterAdapter(this);
        binding.filterList.setAdapter(filterAdapter);

        binding.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is shown as text and divided by 100 for the effect's alpha; a
                // progress of 40 gives alpha 0.4.
                binding.opacityText.setText("" + progress);
                binding.effectImage.setAlpha((float) progress / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Loads a banner ad into adView with a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);

    }

    /**
     * Runs the fitting step from the main thread: onPreExecute and onPostExecute run there, and
     * doInBackground does no work. The task therefore only moves the fitting to a later point on
     * the main thread.
     */
    public class ImageSizeTask extends AsyncTask<Void, Void, Void> {
        public View imgView;
        /**
         * Width and height of the bitmap being fitted, as passed from onCreate.
         */
        public int width, height;

        public ImageSizeTask(Context context, View view, int width, int height) {

            this.imgView = view;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Registers the listener only while no size is recorded; once either field is
            // non-zero, the stored values are reused.
            if (imageWidth == 0 && imageHeight == 0) {
                imgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removes itself first so the size is read on the first pre-draw only;
                        // returning true lets that frame draw.
                        imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                        imageWidth = imgView.getMeasuredWidth();
                        imageHeight = imgView.getMeasuredHeight();
                        return true;
                    }
                });
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Fits the bitmap's size into the container size held in imageWidth and imageHeight,
            // then applies it to the views.
            int[] size = computeFitSize(imageWidth, imageHeight, this.width, this.height);
            fitImageToView(size[0], size[1]);

        }
    }

    // Scales the bitmap size so that it fits inside the view, keeping its aspect ratio.
    public int[] computeFitSize(float viewWidth, float viewHeight, float bitmapWidth, float bitmapHeight) {
        // Each shrink is the fraction by which the bitmap exceeds the view on that side; the
        // larger shrink wins, so both sides fit. For a 1080 by 1500 view and a 2000 by 1000
        // bitmap, the width shrink is 0.46, the height shrink is -0.5, the scale is 0.54 and the
        // size is 1080 by 540.
        int[] size = new int[2];
        float widthShrink = (bitmapWidth - viewWidth) / bitmapWidth;
        float heightShrink = (bitmapHeight - viewHeight) / bitmapHeight;
        // If the bitmap is smaller than the view on both sides, both shrinks are negative and the
        // scale exceeds 1, enlarging the bitmap until one side meets the view. If the view size is
        // still 0 by 0, both shrinks are 1, the scale is 0 and the result is 0 by 0.
        float scale = 1.0F - (widthShrink > heightShrink ? widthShrink : heightShrink);
        size[0] = (int) (bitmapWidth * scale);
        // The casts truncate toward zero, so a side may come out one pixel short of the view.
        size[1] = (int) (bitmapHeight * scale);
        return size;
    }

    /**
     * Applies the fitted size to the container and to sourceBitmap, then starts segmentation. A
     * height of 0 or less skips only the resizing; segmentation still runs.
     */
    @SuppressLint("StaticFieldLeak")
    public void fitImageToView(int width, int height) {

        if (height > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.imageContainer.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            binding.imageContainer.setLayoutParams(layoutParams);

            // Filtered rescaling makes sourceBitmap match the container's pixel size, so every
            // later effect is computed at display size rather than full size.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
            // Shows the scaled, unblurred image until the segmentation result arrives.
            binding.effectImage.setImageBitmap(sourceBitmap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Segmentation runs on d_2.i_2, the full-size image, not on the rescaled sourceBitmap.
            new SegmentationTask(this, d_2.i_2) {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap != null) {
                        binding.personImage.setImageBitmap(bitmap);
                        // A mutable copy goes into d_2.j, which onActivityResult later reads as
                        // the mask.
                        d_2.j = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    } else {
                        // On a null result, the person image keeps whatever it showed before.
                        Toast.makeText(BlurBgActivity.this, "Person not detected, please click Focus.", Toast.LENGTH_SHORT).show();

                    }

                    // Both branches end by showing a radius-24 blur of the scaled source and
                    // hiding the progress view.
                    binding.effectImage.setImageBitmap(blurBitmap(sourceBitmap, 24, BlurBgActivity.this));
                    binding.progressView.setVisibility(View.INVISIBLE);
                }
            }.execute();


        }
    }


    /**
     * Blurs with the RenderScript blur intrinsic; the result has the input's width and height.
     */
    public final Bitmap blurBitmap(Bitmap sentBitmap, int radius, Context context) {
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, sentBitmap.getWidth(), sentBitmap.getHeight(), false);


        // outBitmap receives the blurred pixels, so the input and output allocations below are
        // built from two separate bitmaps.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        // A new RenderScript context is created on every call and destroyed once the pixels are
        // copied out.
        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
        // Radii below 1 are raised to 1. The intrinsic accepts at most 25, and the callers' 20 and
        // 24 stay within that.
        blurScript.setRadius(radius < 1 ? 1 : radius);
        blurScript.setInput(inAlloc);
        blurScript.forEach(outAlloc);
        // The blurred pixels sit in the output allocation until copyTo writes them into outBitmap,
        // which has to happen before the context is destroyed.
        outAlloc.copyTo(outBitmap);
        rs.destroy();
        return outBitmap;
    }

    // Doubles the blue channel.
    public final Bitmap boostBlue(Bitmap bitmap) {
        // ColorMatrix values are 4 rows by 5 columns in row-major order for R, G, B and A. Here
        // the blue row's blue factor is 2 and the rest is identity. Results clamp at 255, so blue
        // 100 becomes 200 and blue 200 becomes 255.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return result;
    }

    // Doubles the green channel.
    public final Bitmap boostGreen(Bitmap bitmap) {
        // Same layout as boostBlue, with the factor of 2 on the green row's green entry; green 90
        // becomes 180, and anything from 128 up saturates at 255.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return result;
    }

    // Doubles the red channel.
    public final Bitmap boostRed(Bitmap bitmap) {
        // Same layout again, with the factor of 2 in the first entry, red times red; red 60
        // becomes 120.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return result;
    }

    /**
     * Handlers bound to the layout through setActivityContext; both act on this activity's
     * binding.
     */
    public class ActivityContext {
        public Context context;

        public ActivityContext(Activity context) {

            this.context = context;
        }

        /** Opens the effect list in place of the menu; back closes it again. */
        public void onEffects() {
            // onBackPressed checks filterList's visibility to decide whether back closes the list.
            binding.menuLayout.setVisibility(View.INVISIBLE);
            binding.filterLayout.setVisibility(View.VISIBLE);
            binding.filterList.setVisibility(View.VISIBLE);
        }

        /** Takes the picture as shown, the effect at its opacity under the person, to the save screen. */
        public void onSave() {
            View container = binding.imageContainer;
            Bitmap picture = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing the container renders its children as currently shown, including effectImage
            // at the alpha set by the seek bar.
            container.draw(new Canvas(picture));
            // The picture is handed to the save screen through a static field, not through the
            // intent.
            SaveActivity.image = picture;
            // The key is "blur_" followed by the current time in milliseconds, so saves made in
            // different milliseconds get different keys.
            SaveKey.current = "blur_" + System.currentTimeMillis();
            // Request 101 pairs with onActivityResult, which finishes this activity when the save
            // screen returns 999.
            startActivityForResult(new Intent(BlurBgActivity.this, SaveActivity.class), 101);
        }
    }

}
