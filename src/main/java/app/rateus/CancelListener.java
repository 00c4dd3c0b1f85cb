/*
 * Cancel callback that runs the owner's dismissDialog, closing RateDialog's static dialog and
 * zeroing its open counter.
 */
package app.rateus;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final RateDialog owner;

    public CancelListener(final RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.dismissDialog();
    }
}
