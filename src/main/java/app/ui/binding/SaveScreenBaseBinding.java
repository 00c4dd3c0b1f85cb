/*
 * Holds final references to the save screen's nineteen views, four ConstraintLayouts, ten
 * ImageViews and five TextViews, plus two variable slots, mImageData and mHolder. The constructor
 * only stores the views it is handed, and a subclass must implement the two setters that fill the
 * slots. SaveActivity.onCreate calls setImageData with a fresh ImageDataHolder and then setHolder
 * with a SaveActivityHolder for that screen.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.model.ImageDataHolder;

import com.zalmera.autoblur.view.SaveActivity.SaveActivityHolder;

/**
 * Base save-screen binding: the bound views, the image data and the holder.
 */
public abstract class SaveScreenBaseBinding extends ViewDataBinding {
  public final ConstraintLayout clHeader;

  public final ConstraintLayout clSaveShare;

  public final ConstraintLayout constraintLayout;

  public final ConstraintLayout footerLayout;

  public final ImageView btnShare;

  public final ImageView btnEdit;

  public final ImageView btnSave;

  public final ImageView ivBack;

  public final ImageView ivStickerMaker;

  public final ImageView ivHome;

  public final ImageView ivBlendPhoto;

  public final ImageView ivPreview;

  public final ImageView ivEmojiBackground;

  public final ImageView ivDripEffect;

  public final TextView tvStickerMaker;

  public final TextView tvBlendPhoto;

  public final TextView tvTitle;

  public final TextView tvEmojiBackground;

  public final TextView tvDripEffect;

  /**
   * This constructor leaves it null, and nothing in this class assigns it, so any reader depends
   * on the subclass's setImageData having run.
   */
  public ImageDataHolder mImageData;

  /**
   * The constructor leaves it null as well; only the subclass's setHolder can fill it.
   */
  public SaveActivityHolder mHolder;

  public SaveScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeader, ConstraintLayout clSaveShare, ConstraintLayout constraintLayout,
      ConstraintLayout footerLayout, ImageView btnShare, ImageView btnEdit, ImageView btnSave,
      ImageView ivBack, ImageView ivStickerMaker, ImageView ivHome, ImageView ivBlendPhoto,
      ImageView ivPreview, ImageView ivEmojiBackground, ImageView ivDripEffect,
      TextView tvStickerMaker, TextView tvBlendPhoto, TextView tvTitle, TextView tvEmojiBackground,
      TextView tvDripEffect) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed local fields
    // by it; the views arrive already found, so no lookup happens here.
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeader = clHeader;
    this.clSaveShare = clSaveShare;
    this.constraintLayout = constraintLayout;
    this.footerLayout = footerLayout;
    this.btnShare = btnShare;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.ivStickerMaker = ivStickerMaker;
    this.ivHome = ivHome;
    this.ivBlendPhoto = ivBlendPhoto;
    this.ivPreview = ivPreview;
    this.ivEmojiBackground = ivEmojiBackground;
    this.ivDripEffect = ivDripEffect;
    this.tvStickerMaker = tvStickerMaker;
    this.tvBlendPhoto = tvBlendPhoto;
    this.tvTitle = tvTitle;
    this.tvEmojiBackground = tvEmojiBackground;
    this.tvDripEffect = tvDripEffect;
  }

  /**
   * SaveActivity.onCreate calls this before setHolder, each time with a new ImageDataHolder
   * wrapping the static SaveActivity.image.
   */
  public abstract void setImageData(ImageDataHolder imageData);

  public abstract void setHolder(SaveActivityHolder holder);
}
