/*
 * Drives BlurBgActivity under Robolectric with a synthetic 100x100 photo through opening, the
 * effect list, the opacity slider, back handling, activity results, saving and the fit-size
 * helper. Every AsyncTask runs on a PausedExecutorService, so background steps happen only when
 * the test calls executor.runAll(). open() alternates that call with idling the main looper so
 * that work posted back to the UI thread also finishes. The photo is stored in d_2.i_2 before the
 * activity is built, and results are read from the binding's views and from static fields such as
 * d_2.j and SaveActivity.image.
 */
package com.zalmera.autoblur.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmera.autoblur.adapter.FilterAdapter;

import c.c.b.a.b.l.d_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlurBgActivityTest {
    /**
     * Two clearly different colours, so a test can tell whether a result pixel came from the
     * square or from its surroundings.
     */
    static final int PERSON = Color.rgb(100, 40, 30);
    static final int BACKGROUND = Color.rgb(60, 200, 220);

    final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void setUp() {
        // Must happen before any activity is built so every AsyncTask it starts is queued in the
        // paused executor; tearDown resets this so later tests get the default behaviour.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        // shutdownNow drops any tasks a test left queued so they cannot run into the next test.
        executor.shutdownNow();
    }

    /** A 100x100 photo: a person-coloured square from 30 to 70 on a plain background. */
    static Bitmap photo(boolean withPerson) {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BACKGROUND);
        // withPerson is part of the loop condition, so with false the body never runs and the
        // photo stays one flat colour.
        for (int y = 30; withPerson && y < 70; y++) {
            for (int x = 30; x < 70; x++) {
                photo.setPixel(x, y, PERSON);
            }
        }
        return photo;
    }

    BlurBgActivity open(Bitmap photo) {
        // Set before buildActivity so the photo is already in place when the activity is created.
        d_2.i_2 = photo;
        BlurBgActivity activity = Robolectric.buildActivity(BlurBgActivity.class).setup().get();
        // Two rounds let results posted to the main thread start further background work and still
        // have it finish before the test looks at the views.
        for (int i = 0; i < 2; i++) {
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; a null or different drawable fails here rather
        // than in the assertion.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void openFitsThePhotoCutsOutThePersonAndBlursTheBackground() {
        BlurBgActivity activity = open(photo(true));
        View container = activity.binding.imageContainer;
        // The square photo gives a square container whose side equals the fitted source bitmap's
        // width.
        assertEquals(container.getLayoutParams().width, container.getLayoutParams().height);
        assertEquals(container.getLayoutParams().width, activity.sourceBitmap.getWidth());
        Bitmap person = shown(activity.binding.personImage);
        // (50,50) lies inside the 30-70 square and (10,10) lies in the background, so the cut-out
        // keeps only the person.
        assertEquals(PERSON, person.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, person.getPixel(10, 10));
        assertEquals(PERSON, d_2.j.getPixel(50, 50));
        assertEquals(activity.sourceBitmap.getWidth(), shown(activity.binding.effectImage).getWidth());
        assertEquals(View.INVISIBLE, activity.binding.progressView.getVisibility());
        assertNotNull(activity.binding.adView);
    }

    @Test
    public void aPlainPhotoHasNoPersonButTheBlurStillShows() {
        BlurBgActivity activity = open(photo(false));
        // A photo without the person colour makes the activity toast this exact text and leave the
        // person layer empty, while the blurred effect is still drawn.
        assertEquals("Person not detected, please click Focus.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.binding.personImage.getDrawable());
        assertNotNull(activity.binding.effectImage.getDrawable());
        assertEquals(View.INVISIBLE, activity.binding.progressView.getVisibility());
    }

    @Test
    public void eachEffectItemGivesTheEffectLayerANewBitmap() {
        BlurBgActivity activity = open(photo(true));
        Bitmap source = activity.sourceBitmap;
        RecyclerView list = activity.binding.filterList;
        // Each of the 16 items is bound into a fresh holder and clicked, and each must replace the
        // effect bitmap with a new one of the source's size.
        assertEquals(16, activity.filterAdapter.getItemCount());
        for (int index = 0; index < 16; index++) {
            Bitmap before = shown(activity.binding.effectImage);
            FilterAdapter.ViewHolder holder = activity.filterAdapter.createViewHolder(list, 0);
            activity.filterAdapter.bindViewHolder(holder, index);
            holder.itemView.performClick();
            Bitmap effect = shown(activity.binding.effectImage);
            assertNotSame(before, effect);
            assertEquals(source.getWidth(), effect.getWidth());
            assertEquals(source.getHeight(), effect.getHeight());
            // Items 4 and 7 hide the original image under the effect; every other item leaves it
            // visible.
            assertEquals(index == 4 || index == 7 ? View.INVISIBLE : View.VISIBLE,
                    activity.binding.originalImage.getVisibility());
            int center = source.getPixel(source.getWidth() / 2, source.getHeight() / 2);
            int middle = effect.getPixel(source.getWidth() / 2, source.getHeight() / 2);
            if (index == 10) {
                // squares 25 px wide, each in the colour at its centre
                assertEquals(source.getPixel(12, 12), effect.getPixel(3, 3));
                // (44,20) falls in the second 25-px column and the first row, whose centre is
                // (37,12).
                assertEquals(source.getPixel(37, 12), effect.getPixel(44, 20));
            } else if (index == 11) {
                // Item 11 must give grey, with equal red, green and blue at the middle pixel.
                assertEquals(Color.red(middle), Color.green(middle));
                assertEquals(Color.green(middle), Color.blue(middle));
            } else if (index == 13) {
                // Items 13-15 each double one channel of the centre colour; for the person colour
                // (100,40,30) the doubled values 200, 80 and 60 stay within 0-255, so the
                // comparison is exact.
                assertEquals(Color.rgb(2 * Color.red(center), Color.green(center), Color.blue(center)), middle);
            } else if (index == 14) {
                assertEquals(Color.rgb(Color.red(center), 2 * Color.green(center), Color.blue(center)), middle);
            } else if (index == 15) {
                assertEquals(Color.rgb(Color.red(center), Color.green(center), 2 * Color.blue(center)), middle);
            }
        }
    }

    @Test
    public void theSliderSetsTheEffectOpacityAndItsNumber() {
        BlurBgActivity activity = open(photo(true));
        // setProgress reaches the listener as a drag would; 60 shows as the text "60" and becomes
        // an alpha of 0.6.
        activity.binding.opacitySeekBar.setProgress(60);
        assertEquals("60", activity.binding.opacityText.getText().toString());
        assertEquals(0.6F, activity.binding.effectImage.getAlpha(), 0.001F);
    }

    @Test
    public void backClosesTheEffectListThenAsksBeforeLeaving() {
        BlurBgActivity activity = open(photo(true));
        activity.binding.btnEffects.performClick();
        assertEquals(View.VISIBLE, activity.binding.filterList.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.menuLayout.getVisibility());
        // The first back only closes the effect panels and shows the menu again; no dialog may
        // appear yet.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.binding.filterList.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.filterLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.menuLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button keeps the editor open; idling lets the dismissal finish before the
        // checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void focusResultCutsThePersonFromTheMask() {
        BlurBgActivity activity = open(photo(true));
        // Transparent everywhere except one black pixel at (10,10).
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        mask.setPixel(10, 10, Color.BLACK);
        d_2.j = mask;
        // Request 100 with RESULT_OK reads d_2.j as the new mask: the person layer keeps source
        // pixels only where the mask is set, so (10,10) shows the background and the centre turns
        // transparent.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        Bitmap person = shown(activity.binding.personImage);
        assertEquals(BACKGROUND, person.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, person.getPixel(50, 50));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void result999OnTheSaveRequestsClosesTheEditor() {
        // Result 999 closes the editor after either request code; each pass opens a fresh
        // activity.
        for (int request : new int[]{499, 101}) {
            BlurBgActivity activity = open(photo(true));
            activity.onActivityResult(request, 999, null);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void saveTakesThePictureAsShownToTheSaveScreen() {
        BlurBgActivity activity = open(photo(true));
        // Applies item 11, the grey effect, directly, so the saved background should come out
        // grey.
        activity.applyFilter(11);
        activity.binding.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The save screen is started for result with request 101, the same code whose 999 result
        // closes the editor in the test above.
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Bitmap picture = SaveActivity.image;
        View container = activity.binding.imageContainer;
        // The saved picture takes the container's laid-out size, not the source bitmap's size.
        assertEquals(container.getWidth(), picture.getWidth());
        assertEquals(container.getHeight(), picture.getHeight());
        // the person on top, the black-and-white background around it
        assertEquals(PERSON, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        int corner = picture.getPixel(5, 5);
        // Compares red with both green and blue in one assertion; a grey pixel has all three
        // equal.
        assertArrayEquals(new int[]{Color.red(corner), Color.red(corner)}, new int[]{Color.green(corner), Color.blue(corner)});
    }

    @Test
    public void computeFitSizeKeepsTheAspectRatioInsideTheView() {
        BlurBgActivity activity = open(photo(true));
        // The arguments are the view's width and height, then the image's: fitting 400x200 into
        // 100x200 uses the scale min(100/400, 200/200) = 0.25, which gives 100x50.
        assertArrayEquals(new int[]{100, 50}, activity.computeFitSize(100, 200, 400, 200));
        // Here min(300/50, 200/100) = 2, so the 50x100 image grows to 100x200.
        assertArrayEquals(new int[]{100, 200}, activity.computeFitSize(300, 200, 50, 100));
        // A zero-sized view gives 0x0 rather than an error.
        assertArrayEquals(new int[]{0, 0}, activity.computeFitSize(0, 0, 50, 100));
    }
}
