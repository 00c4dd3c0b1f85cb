/*
 * Shows one of two follow-up dialogs after a star rating and records the outcome in preferences.
 * showRatePrompt offers the store page, showFeedbackPrompt a mail prefilled with the rating; both
 * inflate the same proceed layout, style its positive button with proceedBackground and wire two
 * buttons. Each button zeroes counts_for_dialog_open, and in both prompts only the positive button
 * also sets is_job_finished. The static dialog and the context field are shared state that must be
 * set before dismissDialog or the mail path runs.
 */
package app.rateus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.prefs.PreferenceHelper;

public class RateDialog {

    // static reference to self
    public static RateDialog INSTANCE;
    /**
     * Static, so every RateDialog shares it; dismissDialog closes whatever Dialog is stored here,
     * and nothing in this class assigns it, so it must be set first or dismissDialog throws
     * NullPointerException.
     */
    public static Dialog dialog;
    public Activity activity;
    /**
     * Used by showFeedbackPrompt's mail click for resources and for starting the activity, instead
     * of the context argument passed to that method.
     */
    public Context context;
    public String message;
    public int backgroundColorRes = ColorRes.rateus_white;
    public int launchTimes = 3;
    public int iconRes = DrawableRes.rateus_star;
    public int notNowTextColorRes = ColorRes.rateus_grey500;
    public int messageTextColorRes = ColorRes.rateus_black;
    public int ratingStarAlt = DrawableRes.rateus_star;
    public int proceedBackground = DrawableRes.rateus_bg_proceed;
    public int notNowBackgroundRes;
    public ImageView appIcon;
    public TextView titleView;
    public TextView messageView;
    public RelativeLayout background;
    public RatingBar ratingBar;
    public TextView positiveButton, notNowView, neverView;
    /**
     * Called by the cancel and click listeners and by RatingChangeListener; counts_for_dialog_open
     * is zeroed after each close.
     */
    public final void dismissDialog() {
        dialog.dismiss();
        PreferenceHelper.putInt("counts_for_dialog_open", 0);
    }

    /**
     * context builds the dialog and launches the store intent; activity only supplies the
     * LayoutInflater, so both must belong to a live screen.
     */
    public final void showRatePrompt(final Context context, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the root's layout params from XML are dropped;
        // builder.setView hosts the view instead.
        final View dialoglayout = inflater.inflate(LayoutRes.rateus_custom_proceed_dialog, null);
        builder.setView(dialoglayout);
        TextView textMessage = dialoglayout.findViewById(IdRes.textMessage);
        final String msg = "Hi User, would you take 1 minute to leave a review about your experience? Thanks for your help!";
        textMessage.setText(msg);
        positiveButton = dialoglayout.findViewById(IdRes.proceed_positive_btn);
        final TextView neutralButton = dialoglayout.findViewById(IdRes.proceed_neutral_btn);
        positiveButton.setBackground(context.getResources().getDrawable(proceedBackground));
        // Created before the listeners are wired so each can capture the final ad and dismiss it.
        final AlertDialog ad = builder.create();
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // With no app for the market scheme, startActivity throws
                // ActivityNotFoundException; the toast replaces the store page and the flags below
                // are still written.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(context.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                ad.dismiss();
                PreferenceHelper.putBoolean("is_job_finished", true);
                PreferenceHelper.putInt("counts_for_dialog_open", 0);
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                // Unlike the positive button, this leaves is_job_finished as it was.
                PreferenceHelper.putInt("counts_for_dialog_open", 0);

            }
        });

        ad.show();
    }

    /**
     * rating is plain text put into the mail body, e.g. RatingChangeListener passes "2.0 Star" for
     * a 2-star rating.
     */
    public final void showFeedbackPrompt(final Context context, final Activity activity,
            final String rating) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialoglayout = inflater.inflate(LayoutRes.rateus_custom_proceed_dialog, null);
        builder.setView(dialoglayout);
        TextView textMessage = dialoglayout.findViewById(IdRes.textMessage);
        final String msg = "Dear User, can you take 1 minute to leave a review about your experience with us? Thanks for your help!";
        textMessage.setText(msg);
        positiveButton = dialoglayout.findViewById(IdRes.proceed_positive_btn);
        final TextView neutralButton = dialoglayout.findViewById(IdRes.proceed_neutral_btn);
        positiveButton.setBackground(context.getResources().getDrawable(proceedBackground));
        final AlertDialog ad = builder.create();
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                // With rating "2.0 Star" the body becomes a newline, " Rating: 2.0 Star", a
                // newline and " Feedback : ".
                String emailBody = "\n Rating: " + rating;
                emailBody = emailBody + "\n Feedback : ";
                // the mail is sent through the dialog's own context, not the prompt's
                Resources resources = RateDialog.this.context.getResources();
                String emailSubject = "Feedback: " + resources.getString(StringRes.app_name);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects a String array, read here from the FeedbackRes id; a missing
                // array throws Resources.NotFoundException before anything starts.
                intent.putExtra(Intent.EXTRA_EMAIL, resources.getStringArray(FeedbackRes.receipients));
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                intent.putExtra(Intent.EXTRA_TEXT, emailBody);
                intent.setType("message/rfc822");
                // startActivity is called on the application context, which is not an Activity, so
                // without this flag Android throws instead of starting the mail app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ResolveInfo target = null;
                PackageManager packageManager = RateDialog.this.context.getApplicationContext().getPackageManager();
                List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
                // The last matching entry wins: a match is a package name ending in ".gm" or a
                // lowercased class name containing the checked text.
                for (ResolveInfo info : infos) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        target = info;
                    }
                }

                // With no match the intent stays implicit and the system picks the handler.
                if (target != null) {
                    intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                }
                try {
                    RateDialog.this.context.getApplicationContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(RateDialog.this.context.getApplicationContext(), "You do not have Gmail installed", Toast.LENGTH_SHORT).show();
                }
                ad.dismiss();
                PreferenceHelper.putBoolean("is_job_finished", true);
                PreferenceHelper.putInt("counts_for_dialog_open", 0);
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                PreferenceHelper.putInt("counts_for_dialog_open", 0);

            }
        });

        ad.show();
    }
}
