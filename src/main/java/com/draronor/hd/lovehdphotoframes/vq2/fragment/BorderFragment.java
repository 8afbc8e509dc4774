/*
 * Shows the offered borders as remote thumbnails in a four-column grid. A pick downloads the image
 * to borders/<id>.png under the app's files folder, records the border in BorderRepository and
 * reports its id and local path to the callback with the apply flag. A failed download reports
 * nothing.
 */
package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.adapter.RemoteItemAdapter;
import com.draronor.hd.lovehdphotoframes.vq2.api.ApiClient;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.BorderRepository;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.BorderResponse;
import com.draronor.hd.lovehdphotoframes.vq2.listener.BorderCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * The border picker: the borders the item server offered. Picking one downloads its image into
 * the app's files, stores the border in BorderRepository and hands its id and local path to the
 * callback, with the apply flag given here.
 */
public class BorderFragment extends Fragment {

    private final BorderCallback callback;
    private final ArrayList<BorderResponse.Border> borders;
    private final boolean apply;

    public BorderFragment(BorderCallback callback, ArrayList<BorderResponse.Border> borders, boolean apply) {
        this.callback = callback;
        this.borders = borders;
        this.apply = apply;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_item_picker, container, false);
        // The adapter receives only the urls, in the same order as borders, so a picked position
        // indexes straight back into borders.
        ArrayList<String> urls = new ArrayList<>();
        for (BorderResponse.Border border : borders) {
            urls.add(border.getUrl());
        }
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.itemRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        recyclerView.setAdapter(new RemoteItemAdapter(urls, new RemoteItemAdapter.PickListener() {
            @Override
            public void onPick(int position) {
                pick(borders.get(position));
            }
        }));
        return root;
    }

    private void pick(final BorderResponse.Border border) {
        // The application context outlives the picker, which may be closed before the download ends.
        final Context context = getContext().getApplicationContext();
        // The file is named by the server id, so picking the same border again writes over the
        // same file. downloadToFile creates the borders folder if needed.
        File file = new File(context.getFilesDir(), "borders/" + border.getId() + ".png");
        // The listener runs only after a successful write, on the main thread. On failure nothing
        // is stored and the callback never hears, so the user can pick again.
        ApiClient.downloadToFile(context, border.getUrl(), file, new ApiClient.SaveListener() {
            @Override
            public void onSaved(String path) {
                // The path is set before storing, so the repository row points at the local file
                // and FrameListAdapter can load it later.
                border.setPath(path);
                new BorderRepository().add(context, border);
                callback.onBorderLoaded(border.getId(), path, apply);
            }
        });
    }
}
