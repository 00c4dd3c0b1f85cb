/*
 * Exercises HomeActivity under Robolectric: starting it through the package's launch intent,
 * opening its navigation drawer, picking a photo through the system content picker and the drawer
 * rows' actions. pick() clicks Open, checks that the request is an image GET_CONTENT intent, and
 * feeds back a file Uri as the picker's answer. A readable image must open the editor with the
 * photo in d_2.i_2. A cancel or an unreadable file must leave d_2.i_2 unchanged and show a toast.
 */
package com.zalmera.autoblur.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import c.c.b.a.b.l.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    HomeActivity start() {
        // Starts with the package manager's launch intent so the activity opens as it would from
        // the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zalmera.autoblur");
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /** Picks a file as the system's picker would answer. */
    static void pick(HomeActivity home, int resultCode, File file) {
        home.binding.btnOpen.performClick();
        // getNextStartedActivity consumes the queued intent, so each pick answers the request its
        // own click produced.
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        // The same file Uri comes back even with a cancel code, so the activity must check the
        // result code and not only the data.
        shadowOf(home).receiveResult(request, resultCode, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void theAppStartsOnTheHomeScreenAndItsMenuOpensTheDrawer() {
        HomeActivity home = start();
        assertEquals(View.VISIBLE, home.binding.btnOpen.getVisibility());
        home.binding.btnMenu.performClick();
        // the drawer slides in frame by frame
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.binding.rootLayout.computeScroll();
        }
        assertTrue(home.binding.rootLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aPickedPhotoOpensInTheEditor() throws Exception {
        HomeActivity home = start();
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A real PNG on disk, so decoding goes through the same file Uri path as a picked photo.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(home, Activity.RESULT_OK, file);
        assertEquals(BlurBgActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The 30x20 photo should reach the editor at its own size.
        assertEquals(30, d_2.i_2.getWidth());
        assertEquals(Color.RED, d_2.i_2.getPixel(5, 5));
    }

    @Test
    public void aCancelledOrUnreadablePickLeavesTheHomeScreen() throws Exception {
        HomeActivity home = start();
        // Kept so the test can show that neither failed pick replaces the stored photo.
        Bitmap before = d_2.i_2;
        File text = File.createTempFile("notes", ".txt");
        pick(home, Activity.RESULT_CANCELED, text);
        // A text file returned with RESULT_OK cannot be decoded as an image; together with the
        // cancel this gives two toasts and no editor.
        pick(home, Activity.RESULT_OK, text);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertSame(before, d_2.i_2);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theDrawerRowsOpenWhatTheySay() {
        HomeActivity home = start();
        app.ui.binding.HomeDrawerBinding drawer = home.binding.drawer;

        drawer.clHelp.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        String howTo = home.getString(com.zalmera.autoblur.R.string.help_text);
        // Help opens a dialog whose message view shows the help_text string resource.
        assertEquals(howTo, ((TextView) help.findViewById(android.R.id.message)).getText().toString());

        drawer.clPolicy.performClick();
        assertEquals("https://example.com/privacy", shadowOf(home).getNextStartedActivity().getDataString());
        drawer.clMore.performClick();
        assertEquals("market://search?q=com.zalmera", shadowOf(home).getNextStartedActivity().getDataString());
        // The row bound as constraintLayout is the rate row, which opens the app's store page with
        // ACTION_VIEW.
        drawer.constraintLayout.performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zalmera.autoblur", rate.getDataString());
        drawer.clInvite.performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        // Invite shares plain text that ends with the app's store link.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=com.zalmera.autoblur"));

        drawer.ivBanner.performClick();
        // Tapping the banner hides the header badge, read here through the static getBinding
        // accessor.
        assertEquals(View.INVISIBLE, HomeActivity.getBinding(home).header.badge.getVisibility());
    }
}
