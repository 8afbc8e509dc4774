package com.draronor.hd.lovehdphotoframes.vq2.listener;

/**
 * A sticker was picked: path is its downloaded image's local path.
 */
public interface StickerCallback {
    void onStickerLoaded(String path);
}
