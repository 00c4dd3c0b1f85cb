/*
 * Each constant equals the R.id field of the same name and gives the rate dialog's code a short
 * view id to look up.
 */
package app.rateus;

import com.zalmera.autoblur.R;

/**
 * View ids of the rate dialog's two layouts.
 */
public final class IdRes {
  public static final int default_rating_msg = R.id.default_rating_msg;

  public static final int default_not_now = R.id.default_not_now;

  public static final int default_never = R.id.default_never;

  public static final int default_rate_bar = R.id.default_rate_bar;

  public static final int default_app_icon = R.id.default_app_icon;

  public static final int rate_dialog_bg = R.id.rate_dialog_bg;

  public static final int textMessage = R.id.textMessage;

  /**
   * Like every constant here this only copies an R value, so renaming the view id in a layout
   * breaks this line when it compiles.
   */
  public static final int proceed_positive_btn = R.id.proceed_positive_btn;

  public static final int proceed_neutral_btn = R.id.proceed_neutral_btn;
}
