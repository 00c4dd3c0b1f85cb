/*
 * Click handler that closes the owner's dialog, zeroes the open counter, then stores
 * is_job_finished as true in preferences.
 */
package app.rateus;

import android.view.View;

import app.prefs.PreferenceHelper;

public class FinishClickListener implements View.OnClickListener {
    public final RateDialog owner;

    public FinishClickListener(final RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
        PreferenceHelper.putBoolean("is_job_finished", true);
    }
}
