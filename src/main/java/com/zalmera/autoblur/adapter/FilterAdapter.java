/*
 * Shows one coloured square for each entry of THUMBNAILS and reports a tap to the listener given
 * at construction, as that item's index. RecyclerView creates each holder by inflating blur_item
 * and wrapping it in a BlurItemBinding, then binds a position by setting that entry's colour and a
 * click listener that passes the same position to applyFilter. Both the item count and the range
 * of indices come from THUMBNAILS, so with sixteen colours the indices run from 0 to 15.
 */
package com.zalmera.autoblur.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmera.autoblur.R;

import app.ui.binding.BlurItemBinding;

/**
 * The editor's effect list: one item for each effect index, a tap applies that effect.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface OnFilterSelectedListener {
        void applyFilter(int index);
    }

    /** The placeholder thumbnail of each effect, by index. */
    private static final int[] THUMBNAILS = {
            Color.GRAY, Color.rgb(0, 150, 136), Color.rgb(63, 81, 181), Color.rgb(156, 39, 176),
            Color.rgb(233, 30, 99), Color.rgb(255, 152, 0), Color.rgb(121, 85, 72), Color.rgb(0, 188, 212),
            Color.rgb(205, 220, 57), Color.rgb(96, 125, 139), Color.rgb(103, 58, 183), Color.WHITE,
            Color.rgb(255, 235, 59), Color.RED, Color.GREEN, Color.BLUE};

    public final OnFilterSelectedListener listener;

    public FilterAdapter(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed so the item's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blur_item, parent, false);
        return new ViewHolder(new BlurItemBinding(null, view));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes THUMBNAILS directly, which stays in range because getItemCount returns
        // the array's length.
        holder.binding.ivItemBlur.setImageDrawable(new ColorDrawable(THUMBNAILS[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.applyFilter(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return THUMBNAILS.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final BlurItemBinding binding;

        public ViewHolder(BlurItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
