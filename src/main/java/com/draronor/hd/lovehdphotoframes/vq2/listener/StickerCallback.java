package com.draronor.hd.lovehdphotoframes.vq2.listener;

/**
 * A sticker was picked: name is its downloaded image's local path.
 */
public interface StickerCallback {
    void onStickerLoaded(String name);
}
