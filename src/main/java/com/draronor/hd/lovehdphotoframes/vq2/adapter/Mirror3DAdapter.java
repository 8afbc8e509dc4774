package com.draronor.hd.lovehdphotoframes.vq2.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.hd.lovehdphotoframes.vq2.frames.model.ThreeDFrame;
import com.draronor.hd.lovehdphotoframes.vq2.listener.MirrorSelectionListener;

import java.util.ArrayList;

/**
 * The 3D mirror list: one thumbnail per 3D frame. A tap hands the frame's position to the
 * context, which must be a MirrorSelectionListener.
 */
public class Mirror3DAdapter extends RecyclerView.Adapter<ThumbnailHolder> {

    private final Context context;
    private final ArrayList<ThreeDFrame> frames;

    public Mirror3DAdapter(Context context, ArrayList<ThreeDFrame> frames) {
        this.context = context;
        this.frames = frames;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ThumbnailHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailHolder holder, int position) {
        holder.imageView.setImageResource(frames.get(position).getThumbnail());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position, not the bound one: rows are reused.
                ((MirrorSelectionListener) context).onThreeDSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
