package app.rateus;

import android.os.Handler;
import android.widget.RatingBar;
import android.widget.Toast;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateDialog owner;
    public final Handler handler = new Handler();

    public RatingChangeListener(final RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only the latest rating counts: a store prompt still waiting from an earlier one is dropped.
        handler.removeCallbacksAndMessages(null);
        // Any rating below 4 goes to feedback. A float joined to a string keeps its decimal, so 3
        // becomes "3.0 Star".
        if (rating < 4) {
            owner.dismissDialog();

            String ratingText = rating + " Star";
            owner.showFeedbackPrompt(owner.context, owner.activity, ratingText);
            Toast.makeText(owner.context, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
        } else {
            // high ratings lead to the store prompt after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog closes only when the delay fires, so the chosen stars stay
                    // visible for 500 ms.
                    owner.dismissDialog();

                    owner.showRatePrompt(owner.context, owner.activity);
                }
            }, 500L);

        }
    }
}
