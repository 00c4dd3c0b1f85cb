/*
 * Runs the home screen: the open button asks the system for any image under the request code
 * REQUEST_PHOTO, and onActivityResult decodes the returned content into a bitmap, places it in
 * d_2.i_2 and starts BlurBgActivity. The menu button opens the drawer, and the drawer binding
 * receives a HomeActivityHandlers through setActions; those handlers open links or the store page,
 * or send an ACTION_SEND invite. The static helpers let other code reach the binding and the help
 * dialog.
 */
package com.zalmera.autoblur.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.zalmera.autoblur.R;
import com.zalmera.autoblur.databinding.ActivityHomeBinding;

import java.io.IOException;
import java.io.InputStream;

import c.c.b.a.b.l.d_2;

/**
 * The home screen: opens a photo in the editor and holds the drawer.
 */
public class HomeActivity extends AppCompatActivity {

    public static final int REQUEST_PHOTO = 1;

    public ActivityHomeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView inflates activity_home and returns its ActivityHomeBinding, which the
        // click handlers below reach through the binding field.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.drawer.setActions(new HomeActivityHandlers(this));
        binding.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.rootLayout.openDrawer(GravityCompat.START);
            }
        });
        binding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
            }
        });
    }

    /** Opens the chosen photo in the editor; without one, the home screen stays as it is. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code pass through untouched.
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        Bitmap photo = null;
        // A cancelled pick, a missing intent or an intent without a URI all leave photo null and
        // fall through to the toast.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null when the content is not a decodable image, which
                // reaches the same toast; the try block closes the stream either way.
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // The FileNotFoundException from openInputStream is an IOException, so a URI that
                // cannot be opened also ends up here.
                photo = null;
            }
        }
        if (photo == null) {
            Toast.makeText(this, "No photo was opened.", Toast.LENGTH_SHORT).show();
            return;
        }
        d_2.i_2 = photo;
        // The intent carries no extras; the photo is handed over only through d_2.i_2.
        startActivity(new Intent(this, BlurBgActivity.class));
    }

    public static ActivityHomeBinding getBinding(HomeActivity activity) {
        return activity.binding;
    }

    /** Shows the app's short how-to. */
    public static void openHelp(HomeActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Help")
                .setMessage(R.string.help_text)
                .setPositiveButton("OK", null)
                .show();
    }

    /** What the drawer's rows do. */
    public static class HomeActivityHandlers {
        public final HomeActivity activity;

        public HomeActivityHandlers(HomeActivity activity) {
            this.activity = activity;
        }

        public void onPolicy() {
            view(activity.getString(R.string.privacy_policy_url));
        }

        public void onMore() {
            view(activity.getString(R.string.more_apps_url));
        }

        public void onRate() {
            view(storeLink());
        }

        public void onInvite() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The store link is appended directly to invite_text, with no separator added here.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_text) + storeLink());
            activity.startActivity(intent);
        }

        /** This app's page in the store, as the rate dialog opens it. */
        private String storeLink() {
            return "market://details?id=" + activity.getPackageName();
        }

        private void view(String address) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        }
    }
}
