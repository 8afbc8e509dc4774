/*
 * Inflates the shared thumbnail row and keeps its ImageView so each adapter can bind and click it.
 */
package com.draronor.hd.lovehdphotoframes.vq2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draronor.hd.lovehdphotoframes.vq2.R;

/**
 * The one row every horizontal list here shows: a square thumbnail (item_thumbnail).
 */
class ThumbnailHolder extends RecyclerView.ViewHolder {

    final ImageView imageView;

    private ThumbnailHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    static ThumbnailHolder create(ViewGroup parent) {
        // The layout's root must itself be an ImageView, or this cast fails. attachToRoot is false
        // because RecyclerView attaches rows itself.
        return new ThumbnailHolder((ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumbnail, parent, false));
    }
}
