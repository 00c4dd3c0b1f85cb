/*
 * Each constant holds the same value as its R.color namesake, so either name gives the same colour
 * resource.
 */
package app.rateus;

import com.zalmera.autoblur.R;

/**
 * Colour resource ids that RateDialog reads.
 */
public final class ColorRes {
  public static final int rateus_white = R.color.rateus_white;

  public static final int rateus_grey500 = R.color.rateus_grey500;

  public static final int rateus_black = R.color.rateus_black;
}
