package androidx.databinding;

import android.view.View;

import app.ui.binding.SaveScreenBinding;

import com.zalmera.autoblur.R;
import com.zalmera.autoblur.databinding.ActivityBlurBgBinding;
import com.zalmera.autoblur.databinding.ActivityHomeBinding;

/**
 * The app's layout-to-binding mapper, as generated code would hold it: the binding class of each
 * layout that a screen sets with DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.activity_blur_bg) {
      return new ActivityBlurBgBinding(bindingComponent, view);
    } else if (layoutId == R.layout.activity_home) {
      return new ActivityHomeBinding(bindingComponent, view);
    } else if (layoutId == R.layout.activity_save) {
      return new SaveScreenBinding(bindingComponent, view);
    }
    return null;
  }
}
