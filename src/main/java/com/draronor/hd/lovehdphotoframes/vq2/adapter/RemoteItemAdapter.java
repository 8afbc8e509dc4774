package com.draronor.hd.lovehdphotoframes.vq2.adapter;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.hd.lovehdphotoframes.vq2.api.ApiClient;
import com.draronor.hd.lovehdphotoframes.vq2.api.ApiService;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The border and sticker pickers' list: the item server's images, each fetched from its url as
 * its row is shown. A tap hands the row's position to the picker.
 */
public class RemoteItemAdapter extends RecyclerView.Adapter<ThumbnailHolder> {

    /**
     * Hears which row was tapped.
     */
    public interface PickListener {
        void onPick(int position);
    }

    private final ArrayList<String> urls;
    private final PickListener listener;

    public RemoteItemAdapter(ArrayList<String> urls, PickListener listener) {
        this.urls = urls;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ThumbnailHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ThumbnailHolder holder, int position) {
        final String url = urls.get(position);
        holder.imageView.setImageDrawable(null);
        // The tag tells a late answer whether its row still shows this url: rows are reused.
        holder.imageView.setTag(url);
        ApiClient.getClient().create(ApiService.class).download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null || !url.equals(holder.imageView.getTag())) {
                    return;
                }
                try {
                    byte[] bytes = response.body().bytes();
                    holder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The row stays blank; it can still be picked, which downloads it again.
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
