package app.ui.model;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.databinding.BaseObservable;

/**
 * The picture on the save screen and whether it has been saved. A change is told to the binding
 * through notifyChange.
 */
public class ImageDataHolder extends BaseObservable {
    public final Context context;
    public final Bitmap bitmap;
    public boolean isSaved;

    public ImageDataHolder(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}
