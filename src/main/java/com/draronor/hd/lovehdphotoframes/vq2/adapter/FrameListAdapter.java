package com.draronor.hd.lovehdphotoframes.vq2.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.hd.lovehdphotoframes.catalog.BitmapLoader;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;
import com.draronor.hd.lovehdphotoframes.vq2.listener.BorderCallback;

import java.util.ArrayList;

/**
 * The frame list: the borders already downloaded, each shown from its local file. A tap hands
 * the border's id and local path to the callback without asking it to rebuild the list.
 * The context is not kept: rows inflate from their parent.
 */
public class FrameListAdapter extends RecyclerView.Adapter<ThumbnailHolder> {

    private final ArrayList<BorderResponse.Border> borders;
    private final BorderCallback callback;

    public FrameListAdapter(Context context, ArrayList<BorderResponse.Border> borders, BorderCallback callback) {
        this.borders = borders;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ThumbnailHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailHolder holder, int position) {
        holder.imageView.setImageBitmap(BitmapLoader.load(borders.get(position).getPath()));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BorderResponse.Border border = borders.get(holder.getAdapterPosition());
                // false: the border is already in the list, so the list need not be rebuilt.
                callback.onBorderLoaded(border.getId(), border.getPath(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return borders.size();
    }
}
