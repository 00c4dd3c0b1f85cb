package com.zalmera.autoblur.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.zalmera.autoblur.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.common.SaveKey;
import app.ui.binding.SaveScreenBinding;
import app.ui.model.ImageDataHolder;

/**
 * The save screen: shows the picture that the editor sends, saves and shares it.
 */
public class SaveActivity extends AppCompatActivity {

    /** The picture that the editor sends to be saved, under the key SaveKey.current. */
    public static Bitmap image;

    public SaveScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save);
        binding.setImageData(new ImageDataHolder(this, image));
        binding.setHolder(new SaveActivityHolder(this));
    }

    public static SaveScreenBinding getBinding(SaveActivity activity) {
        return activity.binding;
    }

    /** Back to the editor, which still holds the same picture. */
    public static void openEditor(SaveActivity activity, String key, String extra) {
        activity.finish();
    }

    /** Shares the picture's file, writing it first if it has not been saved. */
    public static void openShare(SaveActivity activity) {
        File file = imageFile(activity, SaveKey.current);
        if (!file.exists()) {
            writeImage(file, image);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** Opens the store's search for the named feature. */
    public static void openFeature(SaveActivity activity, String name) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(name))));
    }

    /** The home dialog needs nothing more from this screen once it shows. */
    public static void onHomeDialogShown(SaveActivity activity) {
    }

    /** The picture's file in the app's pictures folder, named from its key. */
    public static File imageFile(Context context, String key) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), key + ".png");
    }

    public static boolean writeImage(File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** What the save screen's listeners act on. */
    public static class SaveActivityHolder {
        public final SaveActivity activity;
        public final Context context;

        public SaveActivityHolder(SaveActivity activity) {
            this.activity = activity;
            this.context = activity;
        }
    }

    /** Writes the picture to its file, then marks it saved. */
    public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        public final File file;

        public SaveImageTask(Context context, String key) {
            this.file = imageFile(context, key);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return writeImage(file, binding.mImageData.bitmap);
        }

        @Override
        public void onPostExecute(Boolean saved) {
            if (saved) {
                binding.mImageData.isSaved = true;
                binding.mImageData.notifyChange();
            }
        }
    }
}
