package com.draronor.hd.lovehdphotoframes.vq2.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.draronor.hd.lovehdphotoframes.vq2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for the item server. Every call names its full URL, so the base URL
 * only has to be valid.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // Callbacks are posted to the main thread, as the editor's view changes need; off
            // Android's own platform Retrofit would deliver them on the network thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://service.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Hears where downloadToFile saved an image.
     */
    public interface SaveListener {
        void onSaved(String path);
    }

    /**
     * Downloads the image at url and writes it to file, making its folder if needed, then hands
     * the file's path to listener (on the main thread, as all callbacks here). A failed download
     * or write shows the no-internet message and calls nothing, so the picker stays open for
     * another try. Shared by the border and sticker pickers.
     */
    public static void downloadToFile(final Context context, String url, final File file,
                                      final SaveListener listener) {
        getClient().create(ApiService.class).download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // body() is null for a non-2xx answer; the body is already buffered in memory.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(response.body().bytes());
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                listener.onSaved(file.getAbsolutePath());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(context, context.getString(R.string.no_internet_message), Toast.LENGTH_LONG).show();
            }
        });
    }
}
