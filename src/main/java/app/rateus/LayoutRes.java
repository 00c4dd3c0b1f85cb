package app.rateus;

import com.zalmera.autoblur.R;

/**
 * Layout resource ids of the rate dialog and of its two prompts.
 */
public final class LayoutRes {
  public static final int rateus_dialog = R.layout.rateus_dialog;

  public static final int rateus_custom_proceed_dialog = R.layout.rateus_custom_proceed_dialog;
}
