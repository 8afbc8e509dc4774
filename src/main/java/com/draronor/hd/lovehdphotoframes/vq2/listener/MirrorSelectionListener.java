package com.draronor.hd.lovehdphotoframes.vq2.listener;

/**
 * A frame was tapped in the mirror list or the 3D list; the argument is its position.
 */
public interface MirrorSelectionListener {
    void onMirrorSelected(int selectedIndex);

    void onThreeDSelected(int selectedIndex);
}
