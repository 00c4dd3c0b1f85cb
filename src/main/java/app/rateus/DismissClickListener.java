/*
 * Click handler that closes the owner's shared dialog and zeroes the open counter, without setting
 * the finished flag.
 */
package app.rateus;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final RateDialog owner;

    public DismissClickListener(final RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
