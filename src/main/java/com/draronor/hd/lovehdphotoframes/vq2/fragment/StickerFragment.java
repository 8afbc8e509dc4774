/*
 * Shows the stickers of one category at a time in a four-column grid, and each category button
 * swaps in a new grid adapter. onCreateView must run before any category is shown, because
 * showCategory draws into the RecyclerView that onCreateView looks up. A pick hands control to
 * ApiClient.downloadToFile, and only its onSaved listener records the sticker and calls back.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.draronor.hd.lovehdphotoframes.vq2.R;
import com.draronor.hd.lovehdphotoframes.vq2.adapter.RemoteItemAdapter;
import com.draronor.hd.lovehdphotoframes.vq2.api.ApiClient;
import com.draronor.hd.lovehdphotoframes.vq2.api.db.StickerRepository;
import com.draronor.hd.lovehdphotoframes.vq2.api.model.StickerResponse;
import com.draronor.hd.lovehdphotoframes.vq2.listener.StickerCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * The sticker picker: the item server's sticker categories, one button each over the stickers of
 * the chosen one (the first at the start). Picking a sticker downloads its image into the app's
 * files, stores it in StickerRepository and hands its local path to the callback.
 */
public class StickerFragment extends Fragment {

    /**
     * Gets the sticker's local path, and only after the download has been saved.
     */
    private final StickerCallback callback;
    private final ArrayList<StickerResponse.Category> categories;
    // Given by the caller but read by nothing here.
    private final boolean flag;
    /**
     * Set in onCreateView and used by showCategory, so stickers can only be shown once the view
     * exists.
     */
    private RecyclerView recyclerView;

    public StickerFragment(StickerCallback callback, ArrayList<StickerResponse.Category> categories, boolean flag) {
        this.callback = callback;
        this.categories = categories;
        this.flag = flag;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_item_picker, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.itemRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        LinearLayout categoryList = (LinearLayout) root.findViewById(R.id.categoryList);
        // Buttons follow the order of the categories list, and each click replaces the grid's
        // contents with that category's stickers.
        for (final StickerResponse.Category category : categories) {
            Button button = new Button(inflater.getContext());
            button.setText(category.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(category);
                }
            });
            categoryList.addView(button);
        }
        // categories must hold at least one entry, since the first one is shown before any button
        // is pressed.
        showCategory(categories.get(0));
        return root;
    }

    private void showCategory(StickerResponse.Category category) {
        // The URLs are built in the order of this same list, so grid position i is stickers.get(i)
        // when onPick maps a tap back to its sticker.
        final ArrayList<StickerResponse.Category.Sticker> stickers = category.getStickers();
        ArrayList<String> urls = new ArrayList<>();
        for (StickerResponse.Category.Sticker sticker : stickers) {
            urls.add(sticker.getUrl());
        }
        // Each category gets a fresh adapter, which drops the previous category's items from the
        // grid.
        recyclerView.setAdapter(new RemoteItemAdapter(urls, new RemoteItemAdapter.PickListener() {
            @Override
            public void onPick(int position) {
                pick(stickers.get(position));
            }
        }));
    }

    private void pick(final StickerResponse.Category.Sticker sticker) {
        // The application context outlives the picker, which may be closed before the download ends.
        final Context context = getContext().getApplicationContext();
        // The file name comes from the sticker id, so a given id always maps to the same file, for
        // example id 12 to stickers/12.png under the app's files directory.
        File file = new File(context.getFilesDir(), "stickers/" + sticker.getId() + ".png");
        ApiClient.downloadToFile(context, sticker.getUrl(), file, new ApiClient.SaveListener() {
            @Override
            public void onSaved(String path) {
                // The local path is set before the sticker is stored, so the repository records
                // where the image now lives, and the callback runs only after both.
                sticker.setPath(path);
                new StickerRepository().add(context, sticker);
                callback.onStickerLoaded(path);
            }
        });
    }
}
