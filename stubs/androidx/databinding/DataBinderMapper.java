// Stand-in for the androidx.databinding runtime (not served): maps a layout id to the binding
// class of that layout. The app holds the implementation, as generated code would.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
