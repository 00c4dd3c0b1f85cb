/*
 * Covers SaveActivity under Robolectric: writing the shown picture to a file, sharing it, leaving
 * the screen, feature links, and a rate dialog driven by two shared-preference keys. setUp puts a
 * 20x10 picture in SaveActivity.image and sets SaveKey.current before building the activity. The
 * background save runs only when save() drains the paused executor and idles the main looper.
 * counts_for_dialog_open goes up with each Save tap after saving, and the dialog shows on count 3,
 * while is_job_finished stops the counting. Tests set the counter to 7 so they can see a dialog
 * action reset it to 0.
 */
package com.zalmera.autoblur.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zalmera.autoblur.R;

import app.common.SaveKey;
import app.rateus.RateDialog;
import app.ui.binding.SaveScreenBinding;

import java.io.FileInputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
    final PausedExecutorService executor = new PausedExecutorService();
    SaveActivity activity;
    SaveScreenBinding binding;
    /**
     * Blue with one red pixel at (3,3), so the saved file can be checked for pixel positions.
     */
    Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
        picture.eraseColor(Color.BLUE);
        picture.setPixel(3, 3, Color.RED);
        SaveActivity.image = picture;
        // SaveKey.current names the saved file; the share test expects picture.png under this key.
        SaveKey.current = "picture";
        activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        binding = activity.binding;
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        executor.shutdownNow();
    }

    void save() {
        binding.btnSave.performClick();
        // Runs the background save, then delivers its result on the main thread.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences preferences() {
        // Opens the app's default preference file by name, the one whose counter and flag the
        // tests read.
        return activity.getSharedPreferences("com.zalmera.autoblur_preferences", 0);
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Saves, then taps Save three times: the third tap shows the rate dialog. */
    RateDialog rateDialog() {
        save();
        // After save(), taps 1 and 2 only count and tap 3 shows the dialog.
        for (int tap = 0; tap < 3; tap++) {
            binding.btnSave.performClick();
        }
        assertTrue(RateDialog.dialog.isShowing());
        // Sets the counter to 7 so a later read of 0 shows that a dialog action reset it.
        preferences().edit().putInt("counts_for_dialog_open", 7).commit();
        return RateDialog.INSTANCE;
    }

    @Test
    public void saveWritesTheShownPictureToAFileAndMarksItSaved() throws Exception {
        BitmapDrawable preview = (BitmapDrawable) binding.ivPreview.getDrawable();
        assertSame(picture, preview.getBitmap());
        save();
        // imageFile maps the key to the file the save wrote, so the test can decode it again.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(SaveActivity.imageFile(activity, "picture")));
        assertEquals(20, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(3, 3));
        assertEquals(Color.BLUE, saved.getPixel(4, 3));
        // isSaved on the bound image data turns true once the save completes.
        assertTrue(binding.mImageData.isSaved);
        // the binding heard of the change and bound the preview again
        assertNotSame(preview, binding.ivPreview.getDrawable());
    }

    @Test
    public void tapsAfterSavingShowTheRateDialogOnTheThirdCountOnly() {
        save();
        for (int count = 1; count <= 4; count++) {
            binding.btnSave.performClick();
            // Every tap after saving toasts and adds one to the counter; only count 3 shows the
            // dialog.
            assertEquals("Image saved!", ShadowToast.getTextOfLatestToast());
            assertEquals(count, preferences().getInt("counts_for_dialog_open", 0));
            assertEquals(count == 3, RateDialog.dialog.isShowing());
        }
        // With is_job_finished set, a tap neither counts nor shows the dialog, even though a
        // counter of 2 would otherwise reach 3.
        preferences().edit().putInt("counts_for_dialog_open", 2).putBoolean("is_job_finished", true).commit();
        binding.btnSave.performClick();
        assertFalse(RateDialog.dialog.isShowing());
        assertEquals(2, preferences().getInt("counts_for_dialog_open", 0));
    }

    @Test
    public void shareSendsTheImageFile() {
        binding.btnShare.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's file provider, and the file must exist on disk
        // so the receiving app can open it.
        assertEquals("content://com.zalmera.autoblur.fileprovider/pictures/picture.png", image.toString());
        assertTrue(SaveActivity.imageFile(activity, "picture").exists());
    }

    @Test
    public void editGoesBackToTheEditor() {
        binding.btnEdit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheSaveScreen() {
        binding.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachFeatureIconAndLabelOpensItsStoreSearch() {
        View[][] features = {{binding.ivStickerMaker, binding.tvStickerMaker}, {binding.ivBlendPhoto, binding.tvBlendPhoto},
                {binding.ivDripEffect, binding.tvDripEffect}, {binding.ivEmojiBackground, binding.tvEmojiBackground}};
        // Spaces are encoded as %20; the icon and the label of each feature open the same store
        // search.
        String[] names = {"Sticker%20Maker", "Blend%20Photo", "Drip%20Effect", "Emoji%20Background"};
        for (int i = 0; i < 4; i++) {
            for (View view : features[i]) {
                view.performClick();
                assertEquals("market://search?q=" + names[i], shadowOf(activity).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void homeAsksThenClosesTheSaveScreenAndTheEditor() {
        binding.ivHome.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        binding.ivHome.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming sets result 999, the code the editor treats as a request to close, so the
        // editor closes too.
        assertEquals(999, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingsShowTheStorePromptAfterHalfASecond() {
        RateDialog rate = rateDialog();
        rate.ratingBar.setRating(4);
        // At 4 stars the dialog stays up for 499 ms and closes at exactly 500 ms, and then an
        // AlertDialog prompt appears.
        idle(499);
        assertTrue(RateDialog.dialog.isShowing());
        idle(1);
        assertFalse(RateDialog.dialog.isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button dismisses the prompt and resets the counter without marking the job
        // finished.
        prompt.findViewById(R.id.proceed_neutral_btn).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(0, preferences().getInt("counts_for_dialog_open", 7));
        assertFalse(preferences().getBoolean("is_job_finished", false));

        rate.ratingBar.setRating(5);
        // Moves past the 500 ms delay before setting the counter back to 7, so the 7 is what the
        // positive button then resets.
        idle(500);
        preferences().edit().putInt("counts_for_dialog_open", 7).commit();
        // On a high rating the positive button opens the store page, marks the job finished and
        // resets the counter.
        rate.positiveButton.performClick();
        assertEquals("market://details?id=com.zalmera.autoblur", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(preferences().getBoolean("is_job_finished", false));
        assertEquals(0, preferences().getInt("counts_for_dialog_open", 7));
    }

    @Test
    public void lowRatingsShowTheFeedbackPromptThatSendsAMail() {
        RateDialog rate = rateDialog();
        rate.ratingBar.setRating(3);
        // A rating of 3 closes the dialog at once, with no delay, and shows the feedback prompt.
        assertFalse(RateDialog.dialog.isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        preferences().edit().putInt("counts_for_dialog_open", 7).commit();
        prompt.findViewById(R.id.proceed_neutral_btn).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(0, preferences().getInt("counts_for_dialog_open", 7));
        assertFalse(preferences().getBoolean("is_job_finished", false));

        // the bar already holds 3: a change away and back opens the prompt again, bound to "3.0 Star"
        rate.ratingBar.setRating(2);
        rate.ratingBar.setRating(3);
        rate.positiveButton.performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback mail has one recipient, a fixed subject and a body that already holds the
        // rating.
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback: Blur photo background", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\n Rating: 3.0 Star\n Feedback : ", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(preferences().getBoolean("is_job_finished", false));
    }

    @Test
    public void notNowNeverAndCancelCloseTheRateDialog() {
        RateDialog rate = rateDialog();
        // Not now and cancel close the dialog and reset the counter, while never closes it and
        // sets is_job_finished.
        rate.notNowView.performClick();
        assertFalse(RateDialog.dialog.isShowing());
        assertEquals(0, preferences().getInt("counts_for_dialog_open", 7));
        assertFalse(preferences().getBoolean("is_job_finished", false));

        RateDialog.dialog.show();
        preferences().edit().putInt("counts_for_dialog_open", 7).commit();
        RateDialog.dialog.cancel();
        // idle(0) lets queued dismiss work run before the checks.
        idle(0);
        assertFalse(RateDialog.dialog.isShowing());
        assertEquals(0, preferences().getInt("counts_for_dialog_open", 7));

        RateDialog.dialog.show();
        rate.neverView.performClick();
        assertFalse(RateDialog.dialog.isShowing());
        assertTrue(preferences().getBoolean("is_job_finished", false));
    }
}
