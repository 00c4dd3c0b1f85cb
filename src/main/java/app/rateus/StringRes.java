package app.rateus;

import com.zalmera.autoblur.R;

/**
 * String resource ids that RateDialog reads.
 */
public final class StringRes {
  public static final int app_name = R.string.app_name;
}
