package app.ui.model;

import android.content.DialogInterface;

import com.zalmera.autoblur.view.SaveActivity.SaveActivityHolder;

/**
 * The home dialog's "Yes": closes the save screen with result 999, on which the editor closes too
 * and the home screen shows.
 */
public class HomeNavDialogListener implements DialogInterface.OnClickListener {
    public final SaveActivityHolder holder;

    public HomeNavDialogListener(SaveActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.setResult(999);
        holder.activity.finish();
    }
}
