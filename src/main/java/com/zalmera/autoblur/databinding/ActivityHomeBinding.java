/*
 * Binds the home layout, which declares no variables: mapBindings fills five slots, the tagged
 * root and four views found by id, and the constructor turns two of them into nested bindings.
 * With nothing to bind, executeBindings only clears dirtyFlags, so that field matters only to
 * hasPendingBindings.
 */
package com.zalmera.autoblur.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.binding.HomeDrawerBinding;

import com.zalmera.autoblur.R;

/**
 * Binding for the home screen with no variables: the header, the drawer and the two buttons.
 */
public class ActivityHomeBinding extends ViewDataBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.header, 1);
    sViewsWithIds.put(R.id.drawer, 2);
    sViewsWithIds.put(R.id.btnMenu, 3);
    sViewsWithIds.put(R.id.btnOpen, 4);
  }

  // views
  public final DrawerLayout rootLayout;

  public final HomeHeaderBinding header;

  public final HomeDrawerBinding drawer;

  public final Button btnMenu;

  public final Button btnOpen;

  // dirty flag
  public long dirtyFlags = -1;

  public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (DrawerLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The header slot becomes a HomeHeaderBinding that finds its badge view by id, while the
    // drawer slot is wrapped in a HomeDrawerBinding built with the same component.
    this.header = HomeHeaderBinding.bind((View) bindings[1]);
    this.drawer = new HomeDrawerBinding(bindingComponent, (View) bindings[2]);
    this.btnMenu = (Button) bindings[3];
    this.btnOpen = (Button) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x1 keeps hasPendingBindings true until the next executeBindings; this call in
        // the constructor overwrites the field's initial -1.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
