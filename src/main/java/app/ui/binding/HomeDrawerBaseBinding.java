/*
 * Abstract base for the home drawer binding. It keeps six drawer views as public fields and
 * declares the setter for the activity handlers, which a subclass wires into click listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalmera.autoblur.view.HomeActivity.HomeActivityHandlers;

public abstract class HomeDrawerBaseBinding extends ViewDataBinding {
  public final ConstraintLayout clHelp;

  public final ConstraintLayout clInvite;

  public final ConstraintLayout clMore;

  public final ConstraintLayout clPolicy;

  public final ConstraintLayout constraintLayout;

  public final ImageView ivBanner;

  /**
   * Handlers stored by setActions and read on the next executeBindings pass.
   */
  public HomeActivityHandlers mActions;

  /**
   * Takes fourteen views in layout order but keeps only the six that receive click listeners; the
   * other views are passed in and not stored.
   */
  public HomeDrawerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeader, ConstraintLayout clHelp, ConstraintLayout clInvite,
      ConstraintLayout clMore, ConstraintLayout clPolicy, ConstraintLayout constraintLayout,
      ImageView imageView, ImageView ivBanner, ImageView ivHelp, ImageView ivInvite,
      ImageView ivMore, ImageView ivPolicy, ImageView ivRate, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHelp = clHelp;
    this.clInvite = clInvite;
    this.clMore = clMore;
    this.clPolicy = clPolicy;
    this.constraintLayout = constraintLayout;
    this.ivBanner = ivBanner;
  }

  public abstract void setActions(HomeActivityHandlers actions);
}
