/*
 * Binds the editor layout: mapBindings fills fourteen slots, three from tagged views and eleven
 * from the ids in sViewsWithIds, and the private constructor casts each slot into a field. The
 * only variable, mActivityContext, becomes two reusable click listeners in executeBindings, one
 * sending btnEffects taps to onEffects and one sending btnSave taps to onSave. dirtyFlags records
 * what changed since the last run.
 */
package com.zalmera.autoblur.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalmera.autoblur.R;
import com.zalmera.autoblur.view.BlurBgActivity.ActivityContext;

/**
 * Binding for the editor. Dirty bit 0x1 means the activity context changed, and 0x2 means
 * everything was invalidated.
 */
public class ActivityBlurBgBinding extends ViewDataBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; these slot numbers must match the casts
   * in the private constructor.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 0..2 are the root and the menu's two buttons.
    sViewsWithIds.put(R.id.adView, 3);
    sViewsWithIds.put(R.id.menuLayout, 4);
    sViewsWithIds.put(R.id.filterList, 5);
    sViewsWithIds.put(R.id.filterLayout, 6);
    sViewsWithIds.put(R.id.opacitySeekBar, 7);
    sViewsWithIds.put(R.id.opacityText, 8);
    sViewsWithIds.put(R.id.imageContainer, 9);
    sViewsWithIds.put(R.id.originalImage, 10);
    sViewsWithIds.put(R.id.effectImage, 11);
    sViewsWithIds.put(R.id.personImage, 12);
    sViewsWithIds.put(R.id.progressView, 13);
  }

  // views
  public final RelativeLayout rootLayout;

  public final Button btnEffects;

  public final Button btnSave;

  public final AdView adView;

  public final LinearLayout menuLayout;

  public final RecyclerView filterList;

  public final LinearLayout filterLayout;

  public final SeekBar opacitySeekBar;

  public final TextView opacityText;

  public final FrameLayout imageContainer;

  public final ImageView originalImage;

  public final ImageView effectImage;

  public final ImageView personImage;

  public final ProgressBar progressView;

  public ActivityContext mActivityContext;

  // listeners
  public EffectsListener effectsListener;

  public SaveListener saveListener;

  // dirty flag
  public long dirtyFlags = -1;

  public ActivityBlurBgBinding(DataBindingComponent bindingComponent, View root) {
    // The slot count 14 has to cover the highest slot used, 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityBlurBgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (RelativeLayout) bindings[0];
    // These first three views were found by tag, not by id, so each tag is cleared once the view
    // has been read.
    this.rootLayout.setTag(null);
    this.btnEffects = (Button) bindings[1];
    this.btnEffects.setTag(null);
    this.btnSave = (Button) bindings[2];
    this.btnSave.setTag(null);
    this.adView = (AdView) bindings[3];
    this.menuLayout = (LinearLayout) bindings[4];
    this.filterList = (RecyclerView) bindings[5];
    this.filterLayout = (LinearLayout) bindings[6];
    this.opacitySeekBar = (SeekBar) bindings[7];
    this.opacityText = (TextView) bindings[8];
    this.imageContainer = (FrameLayout) bindings[9];
    this.originalImage = (ImageView) bindings[10];
    this.effectImage = (ImageView) bindings[11];
    this.personImage = (ImageView) bindings[12];
    this.progressView = (ProgressBar) bindings[13];
    // setRootTag links the root view back to this binding, then invalidateAll replaces the field's
    // initial -1 with 0x2 and schedules the first run.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ActivityContext activityContext = mActivityContext;
    EffectsListener effectsListener = null;
    SaveListener saveListener = null;
    long contextFlags = dirtyFlags & 0x3L;
    // With a null context the listener locals stay null, so the buttons below get a null click
    // listener and lose any earlier one.
    if (contextFlags != 0L && activityContext != null) {
      effectsListener = this.effectsListener;
      // The listener objects are built once and then reused; later runs only repoint their value,
      // so a new context creates no new objects.
      if (effectsListener == null) {
        effectsListener = new EffectsListener();
        this.effectsListener = effectsListener;
      }
      effectsListener.value = activityContext;

      saveListener = this.saveListener;
      if (saveListener == null) {
        saveListener = new SaveListener();
        this.saveListener = saveListener;
      }
      saveListener.value = activityContext;
    }
    // Example: right after construction the flags are 0x2 and the context is null, so both buttons
    // are cleared; setActivityContext(ctx) then sets 0x1, and the next run points both listeners
    // at ctx.
    if (contextFlags != 0L) {
      this.btnEffects.setOnClickListener(effectsListener);
      this.btnSave.setOnClickListener(saveListener);
    }
  }

  public void setActivityContext(ActivityContext activityContext) {
    this.mActivityContext = activityContext;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Property id 1 is announced to observers, then requestRebind schedules executeBindings
    // instead of running it here.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // With a local field count of 0 no observable field is tracked, so no field change can mark
    // this binding dirty.
    return false;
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
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public static class EffectsListener implements View.OnClickListener {
    public ActivityContext value;

    @Override
    public void onClick(View arg0) {
      // executeBindings sets value before it attaches this listener to btnEffects.
      value.onEffects();
    }
  }

  public static class SaveListener implements View.OnClickListener {
    public ActivityContext value;

    @Override
    public void onClick(View arg0) {
      value.onSave();
    }
  }
}
