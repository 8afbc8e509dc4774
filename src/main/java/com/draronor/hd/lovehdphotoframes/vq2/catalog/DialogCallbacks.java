package com.draronor.hd.lovehdphotoframes.vq2.catalog;

/**
 * Callbacks of the dialogs DialogHelper shows.
 */
public class DialogCallbacks {

    public interface Listener {
        void onPositive();

        void onNegative();

        /** The dialog was cancelled without a button. */
        void onNeutral();
    }
}
