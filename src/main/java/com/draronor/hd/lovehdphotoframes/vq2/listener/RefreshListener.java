package com.draronor.hd.lovehdphotoframes.vq2.listener;

/**
 * The photo was edited: the current frame is to be built again from it.
 */
public interface RefreshListener {
    void refreshAfterEdit();
}
