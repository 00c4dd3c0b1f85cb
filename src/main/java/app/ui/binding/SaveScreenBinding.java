/*
 * Binds the save screen to a SaveActivityHolder and an observable ImageDataHolder, and supplies
 * the click behaviour for the screen's actions. setImageData sets bit 0x1, setHolder sets 0x2 and
 * invalidateAll sets 0x4. executeBindings reads and clears these bits; it rewires the click
 * listeners when 0x2 or 0x4 is set and rebuilds the preview drawable when 0x1 or 0x4 is set. The
 * image data is registered as local field 0, so its own change notifications also set 0x1. The
 * nested listeners send clicks to SaveActivity helpers, a confirmation dialog, the save task or
 * the rate dialog.
 */
package app.ui.binding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.SaveKey;
import app.prefs.PreferenceHelper;
import app.rateus.CancelListener;
import app.rateus.DismissClickListener;
import app.rateus.FinishClickListener;
import app.rateus.IdRes;
import app.rateus.LayoutRes;
import app.rateus.RateDialog;
import app.rateus.RatingChangeListener;
import app.ui.model.HomeNavDialogListener;
import app.ui.model.ImageDataHolder;

import com.zalmera.autoblur.R;
import com.zalmera.autoblur.view.SaveActivity;
import com.zalmera.autoblur.view.SaveActivity.SaveActivityHolder;

public class SaveScreenBinding extends SaveScreenBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // Views without bindings take slots 15 to 19. Slots 1 to 14 are tagged views and slot 0 is
        // the root, so there are 20 slots in all.
        sViewsWithIds.put(R.id.cl_header, 15);
        sViewsWithIds.put(R.id.tvTitle, 16);
        sViewsWithIds.put(R.id.constraintLayout, 17);
        sViewsWithIds.put(R.id.clSaveShare, 18);
        sViewsWithIds.put(R.id.footerLayout, 19);
    }
    
    // views
    public final ConstraintLayout rootLayout;
    // listeners
    public EditListener mEditListener;
    public ShareListener mShareListener;
    public StickerMakerListener mStickerMakerListener;
    public BlendPhotoListener mBlendPhotoListener;
    public BackPressListener mBackPressListener;
    public DripEffectListener mDripEffectListener;
    public EmojiBackgroundListener mEmojiBackgroundListener;
    public HomeDialogListener mHomeDialogListener;
    public RateUsListener mRateUsListener;
    public long mDirtyFlags = -1L;
    
    public SaveScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private SaveScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setImageData uses for
        // the image data.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[18]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[19]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[9]
            , (ImageView) bindings[3]
            , (ImageView) bindings[13]
            , (ImageView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            );
        // Clears the binding tags on the tagged views and on the root once references to them are
        // held.
        this.btnSave.setTag(null);
        this.btnEdit.setTag(null);
        this.ivPreview.setTag(null);
        this.ivBack.setTag(null);
        this.ivBlendPhoto.setTag(null);
        this.ivHome.setTag(null);
        this.ivEmojiBackground.setTag(null);
        this.btnShare.setTag(null);
        this.ivDripEffect.setTag(null);
        this.ivStickerMaker.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBlendPhoto.setTag(null);
        this.tvEmojiBackground.setTag(null);
        this.tvDripEffect.setTag(null);
        this.tvStickerMaker.setTag(null);
        setRootTag(root);
        // Flag 0x4 makes the first pass set both the listeners and the preview.
        invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // holders
        SaveActivityHolder holder = mHolder;
        ImageDataHolder data = mImageData;
        
        // variables
        long holderFlags = dirtyFlags & 0x6L;
        EditListener editListener;
        ShareListener shareListener;
        StickerMakerListener stickerMakerListener;
        BlendPhotoListener blendPhotoListener;
        BackPressListener backPressListener;
        DripEffectListener dripEffectListener;
        EmojiBackgroundListener emojiBackgroundListener;
        HomeDialogListener homeDialogListener;
        RateUsListener rateUsListener;
    
        if (holderFlags != 0L && holder != null) {
            // Listeners are created once and cached in fields; later passes only repoint value at
            // the current holder.
            editListener = mEditListener;
            if (editListener == null) {
                editListener = new EditListener();
                mEditListener = editListener;
            }
            editListener.value = holder;

            shareListener = mShareListener;
            if (shareListener == null) {
                shareListener = new ShareListener();
                mShareListener = shareListener;
            }
            shareListener.value = holder;

            stickerMakerListener = mStickerMakerListener;
            if (stickerMakerListener == null) {
                stickerMakerListener = new StickerMakerListener();
                mStickerMakerListener = stickerMakerListener;
            }
            stickerMakerListener.value = holder;

            blendPhotoListener = mBlendPhotoListener;
            if (blendPhotoListener == null) {
                blendPhotoListener = new BlendPhotoListener();
                mBlendPhotoListener = blendPhotoListener;
            }
            blendPhotoListener.value = holder;

            backPressListener = mBackPressListener;
            if (backPressListener == null) {
                backPressListener = new BackPressListener();
                mBackPressListener = backPressListener;
            }
            backPressListener.value = holder;

            dripEffectListener = mDripEffectListener;
            if (dripEffectListener == null) {
                dripEffectListener = new DripEffectListener();
                mDripEffectListener = dripEffectListener;
            }
            dripEffectListener.value = holder;

            emojiBackgroundListener = mEmojiBackgroundListener;
            if (emojiBackgroundListener == null) {
                emojiBackgroundListener = new EmojiBackgroundListener();
                mEmojiBackgroundListener = emojiBackgroundListener;
            }
            emojiBackgroundListener.value = holder;

            homeDialogListener = mHomeDialogListener;
            if (homeDialogListener == null) {
                homeDialogListener = new HomeDialogListener();
                mHomeDialogListener = homeDialogListener;
            }
            homeDialogListener.value = holder;

            rateUsListener = mRateUsListener;
            if (rateUsListener == null) {
                rateUsListener = new RateUsListener();
                mRateUsListener = rateUsListener;
            }
            rateUsListener.value = holder;
        } else {
            // Without a holder every listener is null, so a dirty pass removes the clicks from all
            // action views.
            rateUsListener = null;
            editListener = null;
            shareListener = null;
            homeDialogListener = null;
            stickerMakerListener = null;
            blendPhotoListener = null;
            backPressListener = null;
            dripEffectListener = null;
            emojiBackgroundListener = null;
        }
        // The preview rebinds on an image data change or a full invalidation: 0x1 & 0x5 and 0x4 &
        // 0x5 are non-zero, while 0x2 & 0x5 is zero.
        long dataFlags = dirtyFlags & 0x5L;
        // Builds a new BitmapDrawable from the data's bitmap on each such pass; with no data the
        // preview is set to null.
        BitmapDrawable imageDataImageBitmapDrawable = dataFlags != 0L && data != null
                ? new BitmapDrawable(data.context.getResources(), data.bitmap) : null;
        if (holderFlags != 0L) {
            // The save button uses RateUsListener, which saves when the image is not yet saved and
            // runs the rate flow when it is.
            this.btnSave.setOnClickListener(rateUsListener);
            this.btnEdit.setOnClickListener(editListener);
            this.ivBack.setOnClickListener(backPressListener);
            this.ivBlendPhoto.setOnClickListener(blendPhotoListener);
            this.ivHome.setOnClickListener(homeDialogListener);
            this.ivEmojiBackground.setOnClickListener(emojiBackgroundListener);
            this.btnShare.setOnClickListener(shareListener);
            this.ivDripEffect.setOnClickListener(dripEffectListener);
            this.ivStickerMaker.setOnClickListener(stickerMakerListener);
            // Each text label shares the listener of its matching icon, so clicking either one
            // opens the same feature.
            this.tvBlendPhoto.setOnClickListener(blendPhotoListener);
            this.tvEmojiBackground.setOnClickListener(emojiBackgroundListener);
            this.tvDripEffect.setOnClickListener(dripEffectListener);
            this.tvStickerMaker.setOnClickListener(stickerMakerListener);
        }
        if (dataFlags != 0L) {
            this.ivPreview.setImageDrawable(imageDataImageBitmapDrawable);
        }
    }

    @Override
    public void setImageData(ImageDataHolder imageData) {
        // Registers the data as observable local field 0 before storing it, so that its property
        // changes reach onFieldChange.
        updateRegistration(0, imageData);
        this.mImageData = imageData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The holder is not registered for observation, so only this setter or invalidateAll rewires
     * the listeners.
     */
    @Override
    public void setHolder(SaveActivityHolder holder) {
        this.mHolder = holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only local field 0, the image data, is observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeImageData(fieldId);
    }

    public final boolean onChangeImageData(int fieldId) {
        // Only field id 0 marks the preview dirty and returns true; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Listeners read value at click time, so each one follows the holder assigned by the last
     * binding pass.
     */
    public static class EditListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            // Opens the editor with the current SaveKey and an empty string as the third argument.
            SaveActivity.openEditor(value.activity, SaveKey.current, "");
        }
    }

    public static class ShareListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            SaveActivity.openShare(value.activity);
        }
    }

    public static class StickerMakerListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            // The four feature listeners differ only in the name they pass to
            // SaveActivity.openFeature.
            SaveActivity.openFeature(value.activity, "Sticker Maker");
        }
    }

    public static class BlendPhotoListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            SaveActivity.openFeature(value.activity, "Blend Photo");
        }
    }

    public static class BackPressListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            value.activity.onBackPressed();
        }
    }

    public static class DripEffectListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            SaveActivity.openFeature(value.activity, "Drip Effect");
        }
    }

    public static class EmojiBackgroundListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            SaveActivity.openFeature(value.activity, "Emoji Background");
        }
    }

    public static class HomeDialogListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            SaveActivityHolder holder = value;
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.context);
            // The dialog is not cancelable, so only the buttons close it; No has no listener and
            // simply dismisses.
            builder.setCancelable(false);
            // An empty vertical layout is set as the dialog's custom view.
            LinearLayout layout = new LinearLayout(holder.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The title and message colours come from inline HTML font tags.
            Spanned title = Html.fromHtml("<font color='#2196F3'>HEY!</font>");
            builder.setTitle(title);
            Spanned message = Html.fromHtml("<font color='#FFFFFF'>Do you want to go to home page?</font>");
            builder.setMessage(message);
            builder.setView(layout);
            builder.setNegativeButton("No", null);
            // Yes hands the holder to HomeNavDialogListener.
            builder.setPositiveButton("Yes", new HomeNavDialogListener(holder));
            Dialog dialog = builder.create();
            dialog.show();
            // The window background is set after show() and replaces the default dialog background
            // with the app's background colour.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(holder.activity.getResources()
                    .getColor(R.color.backgroundColor)));
            // SaveActivity is notified only after the dialog is showing.
            SaveActivity.onHomeDialogShown(holder.activity);
        }
    }

    public static class RateUsListener implements View.OnClickListener {
        public SaveActivityHolder value;

        @Override
        public void onClick(View arg0) {
            SaveActivityHolder holder = value;
            // Branches on the image data's isSaved flag. An unsaved image starts SaveImageTask; a
            // saved one shows a toast and then runs the rate-dialog flow.
            if (SaveActivity.getBinding(holder.activity).mImageData.isSaved) {
                Toast toast = Toast.makeText(holder.context, "Image saved!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // RateDialog is a lazily created singleton, but every click reapplies all of its
                // settings and builds a new Dialog.
                if (RateDialog.INSTANCE == null) {
                    RateDialog.INSTANCE = new RateDialog();
                }
                RateDialog rateDialog = RateDialog.INSTANCE;
                // A launchTimes of 3 means the dialog appears on the third counted open.
                rateDialog.launchTimes = 3;
                rateDialog.backgroundColorRes = R.color.rateus_white;
                rateDialog.iconRes = R.drawable.rateus_star;
                rateDialog.notNowTextColorRes = R.color.rateus_grey500;
                rateDialog.messageTextColorRes = R.color.colorAccent;
                rateDialog.notNowBackgroundRes = R.color.rateus_white;
                rateDialog.message = "Loved Rating App? Please rate us";
                SaveActivity activity = holder.activity;
                rateDialog.activity = activity;
                rateDialog.context = activity;
                // A private preferences file named after the package with a "_preferences" suffix.
                PreferenceHelper.preferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences",
                        Context.MODE_PRIVATE);
                // Resets the counter to 0 only the first time, guarded by is_dialog_initialized,
                // so later clicks keep adding to it.
                if (!PreferenceHelper.getBoolean("is_dialog_initialized", false)) {
                    PreferenceHelper.putInt("counts_for_dialog_open", 0);
                    PreferenceHelper.putBoolean("is_dialog_initialized", true);
                }
                // A new Dialog is stored statically and its views are found by id; they are then
                // styled with the resource fields just set.
                RateDialog.dialog = new Dialog(activity);
                RateDialog.dialog.setContentView(LayoutRes.rateus_dialog);
                rateDialog.messageView = RateDialog.dialog.findViewById(IdRes.default_rating_msg);
                rateDialog.notNowView = RateDialog.dialog.findViewById(IdRes.default_not_now);
                rateDialog.neverView = RateDialog.dialog.findViewById(IdRes.default_never);
                rateDialog.ratingBar = RateDialog.dialog.findViewById(IdRes.default_rate_bar);
                rateDialog.appIcon = RateDialog.dialog.findViewById(IdRes.default_app_icon);
                rateDialog.background = RateDialog.dialog.findViewById(IdRes.rate_dialog_bg);
                rateDialog.background.setBackgroundColor(activity.getResources().getColor(rateDialog.backgroundColorRes));
                rateDialog.appIcon.setImageDrawable(activity.getResources().getDrawable(rateDialog.iconRes));
                rateDialog.notNowView.setTextColor(activity.getResources().getColor(rateDialog.notNowTextColorRes));
                rateDialog.messageView.setTextColor(activity.getResources().getColor(rateDialog.messageTextColorRes));
                rateDialog.notNowView.setBackground(activity.getResources().getDrawable(rateDialog.notNowBackgroundRes));
                rateDialog.messageView.setText(rateDialog.message);
                // Count this open and show the dialog when the count reaches launchTimes
                if (!PreferenceHelper.getBoolean("is_job_finished", false)) {
                    // For example, starting from 0 the third counted click stores 3 and shows the
                    // dialog. The fourth click stores 4, which never equals 3 again. Once
                    // is_job_finished is true, counting stops.
                    PreferenceHelper.putInt("counts_for_dialog_open",
                            PreferenceHelper.getInt("counts_for_dialog_open", 0) + 1);
                    if (PreferenceHelper.getInt("counts_for_dialog_open", 0) == rateDialog.launchTimes) {
                        RateDialog.dialog.show();
                    }
                }
                // The button, cancel and rating listeners are attached on every click, whether or
                // not the dialog was shown.
                rateDialog.notNowView.setOnClickListener(new DismissClickListener(rateDialog));
                rateDialog.neverView.setOnClickListener(new FinishClickListener(rateDialog));
                RateDialog.dialog.setOnCancelListener(new CancelListener(rateDialog));
                rateDialog.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(rateDialog));
            } else {
                // SaveImageTask is an inner class of the activity, so it is created through the
                // activity instance, here with the current SaveKey.
                holder.activity.new SaveImageTask(holder.context, SaveKey.current).execute();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4, which is inside both mask 0x6 and mask 0x5, so the next pass rebinds
            // both the listeners and the preview.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
