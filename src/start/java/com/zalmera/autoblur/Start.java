package com.zalmera.autoblur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zalmera.autoblur.view.BlurBgActivity;
import com.zalmera.autoblur.view.HomeActivity;
import com.zalmera.autoblur.view.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: the home screen opens the photo given by
 * -Dphoto, the editor shows it and sends it to the save screen. Each screen goes to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shot(home, "home");
        home.binding.btnOpen.performClick();
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));

        BlurBgActivity editor = Robolectric.buildActivity(BlurBgActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The fitting and the segmentation run in the background; wait until the editor shows them.
        for (int i = 0; i < 600 && editor.binding.progressView.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shot(editor, "editor");

        editor.binding.btnSave.performClick();
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        shot(save, "save");
    }

    private static void shot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
