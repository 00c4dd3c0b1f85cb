package com.zalmera.autoblur.databinding;

import android.view.View;

import com.zalmera.autoblur.R;

/**
 * Binding for the home screen's header, a layout without variables: the badge on its menu button.
 */
public final class HomeHeaderBinding {
  public final View badge;

  private HomeHeaderBinding(View badge) {
    this.badge = badge;
  }

  public static HomeHeaderBinding bind(View rootView) {
    return new HomeHeaderBinding(rootView.findViewById(R.id.badge));
  }
}
