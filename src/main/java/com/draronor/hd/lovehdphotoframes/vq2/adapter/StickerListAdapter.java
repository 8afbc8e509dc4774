package com.draronor.hd.lovehdphotoframes.vq2.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.hd.lovehdphotoframes.catalog.BitmapLoader;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.StickerResponse;
import com.draronor.hd.lovehdphotoframes.vq2.listener.StickerCallback;

import java.util.ArrayList;

/**
 * The sticker list: the stickers already downloaded, each shown from its local file. A tap hands
 * the sticker's local path to the callback.
 * The context is not kept: rows inflate from their parent.
 */
public class StickerListAdapter extends RecyclerView.Adapter<ThumbnailHolder> {

    private final ArrayList<StickerResponse.Category.Sticker> stickers;
    private final StickerCallback callback;

    public StickerListAdapter(Context context, ArrayList<StickerResponse.Category.Sticker> stickers,
                              StickerCallback callback) {
        this.stickers = stickers;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ThumbnailHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailHolder holder, int position) {
        holder.imageView.setImageBitmap(BitmapLoader.load(stickers.get(position).getPath()));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onStickerLoaded(stickers.get(holder.getAdapterPosition()).getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
