package com.draronor.hd.lovehdphotoframes.vq2.listener;

/**
 * A border was picked: its id, its downloaded image's local path and whether the frame list is
 * to be rebuilt.
 */
public interface BorderCallback {
    void onBorderLoaded(int id, String path, Boolean apply);
}
