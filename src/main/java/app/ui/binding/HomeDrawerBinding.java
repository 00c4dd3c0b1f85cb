/*
 * Binds the home drawer layout to a HomeActivityHandlers instance. setActions stores the handlers
 * and sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings reads and clears both bits
 * under the object lock. When either bit is set and handlers exist, it reuses or creates one
 * listener per drawer action, points each at the handlers and attaches them to the clickable
 * views. When handlers are absent, those views get null listeners instead. Each listener forwards
 * its click to the activity or to the handlers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmera.autoblur.R;
import com.zalmera.autoblur.view.HomeActivity;
import com.zalmera.autoblur.view.HomeActivity.HomeActivityHandlers;

public class HomeDrawerBinding extends HomeDrawerBaseBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views without binding expressions take slots 7 to 14. Slots 1 to 6 are the tagged clickable
    // views and slot 0 is the root, so there are 15 slots in all.
    sViewsWithIds.put(R.id.cl_header, 7);
    sViewsWithIds.put(R.id.iv_help, 8);
    sViewsWithIds.put(R.id.iv_rate, 9);
    sViewsWithIds.put(R.id.iv_invite, 10);
    sViewsWithIds.put(R.id.iv_policy, 11);
    sViewsWithIds.put(R.id.iv_more, 12);
    sViewsWithIds.put(R.id.imageView, 13);
    sViewsWithIds.put(R.id.textView, 14);
  }

  // views
  public final ConstraintLayout rootLayout;

  // listeners
  public HelpListener helpListener;

  public PolicyListener policyListener;

  public MoreListener moreListener;

  public RateListener rateListener;

  public InviteListener inviteListener;

  public HideBadgeListener hideBadgeListener;

  // dirty flag
  public long dirtyFlags = -1;

  public HomeDrawerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root,
        15, sIncludes, sViewsWithIds));
  }

  private HomeDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order: clHelp is slot 2,
    // constraintLayout slot 3 and ivBanner slot 1. If the layout changes, these indices must
    // change with it.
    super(bindingComponent, root, 0,
        (ConstraintLayout) bindings[7],
        (ConstraintLayout) bindings[2],
        (ConstraintLayout) bindings[4],
        (ConstraintLayout) bindings[6],
        (ConstraintLayout) bindings[5],
        (ConstraintLayout) bindings[3],
        (ImageView) bindings[13],
        (ImageView) bindings[1],
        (ImageView) bindings[8],
        (ImageView) bindings[10],
        (ImageView) bindings[12],
        (ImageView) bindings[11],
        (ImageView) bindings[9],
        (TextView) bindings[14]);
    this.clHelp.setTag(null);
    this.clInvite.setTag(null);
    this.clMore.setTag(null);
    this.clPolicy.setTag(null);
    this.constraintLayout.setTag(null);
    this.ivBanner.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets flag 0x2 so that the first executeBindings assigns every click listener, even if
    // setActions has not been called yet.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copies and clears the flags in one locked step, so a change made during this pass stays
      // pending for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final HomeActivityHandlers actions = mActions;
    HelpListener helpListener = null;
    // Either new handlers (0x1) or a full invalidation (0x2) rebinds the listeners. For example,
    // right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero.
    long actionsFlags = dirtyFlags & 0x3L;
    PolicyListener policyListener;
    MoreListener moreListener;
    RateListener rateListener;
    InviteListener inviteListener;
    HideBadgeListener hideBadgeListener;
    if (actionsFlags != 0L && actions != null) {
      // Listener objects are cached in fields and only their value is updated, so rebinds after
      // the first one allocate no new listeners.
      helpListener = this.helpListener;
      if (helpListener == null) {
        helpListener = new HelpListener();
        this.helpListener = helpListener;
      }
      helpListener.value = actions;

      policyListener = this.policyListener;
      if (policyListener == null) {
        policyListener = new PolicyListener();
        this.policyListener = policyListener;
      }
      policyListener.value = actions;

      moreListener = this.moreListener;
      if (moreListener == null) {
        moreListener = new MoreListener();
        this.moreListener = moreListener;
      }
      moreListener.value = actions;

      rateListener = this.rateListener;
      if (rateListener == null) {
        rateListener = new RateListener();
        this.rateListener = rateListener;
      }
      rateListener.value = actions;

      inviteListener = this.inviteListener;
      if (inviteListener == null) {
        inviteListener = new InviteListener();
        this.inviteListener = inviteListener;
      }
      inviteListener.value = actions;

      hideBadgeListener = this.hideBadgeListener;
      if (hideBadgeListener == null) {
        hideBadgeListener = new HideBadgeListener();
        this.hideBadgeListener = hideBadgeListener;
      }
      hideBadgeListener.value = actions;
    } else {
      // Null handlers give null listeners, so a dirty pass removes the clicks from every drawer
      // entry; helpListener is already null from its declaration.
      policyListener = null;
      moreListener = null;
      rateListener = null;
      inviteListener = null;
      hideBadgeListener = null;
    }
    // Views are touched only when a relevant bit is dirty, so a pass with nothing pending leaves
    // the current listeners in place.
    if (actionsFlags != 0L) {
      this.clHelp.setOnClickListener(helpListener);
      this.clInvite.setOnClickListener(inviteListener);
      this.clMore.setOnClickListener(moreListener);
      this.clPolicy.setOnClickListener(policyListener);
      // The rate action goes on constraintLayout, and the banner image gets the badge-hiding
      // listener.
      this.constraintLayout.setOnClickListener(rateListener);
      this.ivBanner.setOnClickListener(hideBadgeListener);
    }
  }

  @Override
  public void setActions(HomeActivityHandlers actions) {
    this.mActions = actions;
    synchronized(this) {
      // ORs the bit rather than assigning it, so a pending full invalidation (0x2) is not lost.
      dirtyFlags |= 0x1L;
    }
    // Notifies property id 3 and then requests a rebind; the listeners see the new handlers only
    // after executeBindings runs.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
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
        // Assigns rather than ORs, which replaces a pending 0x1. This does no harm because mask
        // 0x3 covers both bits.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Each listener reads value when clicked, and executeBindings sets value before attaching the
   * listener; onClick dereferences value directly.
   */
  public static class HelpListener implements View.OnClickListener {
    public HomeActivityHandlers value;

    @Override
    public void onClick(View arg0) {
      HomeActivity.openHelp(value.activity);
    }
  }

  public static class PolicyListener implements View.OnClickListener {
    public HomeActivityHandlers value;

    @Override
    public void onClick(View arg0) {
      value.onPolicy();
    }
  }

  public static class MoreListener implements View.OnClickListener {
    public HomeActivityHandlers value;

    @Override
    public void onClick(View arg0) {
      value.onMore();
    }
  }

  public static class RateListener implements View.OnClickListener {
    public HomeActivityHandlers value;

    @Override
    public void onClick(View arg0) {
      value.onRate();
    }
  }

  public static class InviteListener implements View.OnClickListener {
    public HomeActivityHandlers value;

    @Override
    public void onClick(View arg0) {
      value.onInvite();
    }
  }

  public static class HideBadgeListener implements View.OnClickListener {
    public HomeActivityHandlers value;

    @Override
    public void onClick(View arg0) {
      // Looks up the activity's binding and hides the header badge with INVISIBLE, so the badge
      // keeps its space in the layout.
      HomeActivity.getBinding(value.activity).header.badge.setVisibility(View.INVISIBLE);
    }
  }
}
