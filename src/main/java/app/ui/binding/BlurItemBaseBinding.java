/*
 * Abstract data binding base for a blur list item layout that exposes its only image view to
 * subclasses and callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class BlurItemBaseBinding extends ViewDataBinding {
  public final ImageView ivItemBlur;

  public BlurItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemBlur) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemBlur = ivItemBlur;
  }
}
