package com.draronor.hd.lovehdphotoframes.vq2.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draronor.hd.lovehdphotoframes.vq2.activity.MirrorActivity;

/**
 * Network checks made before the item server is asked and before an ad step.
 */
public class NetworkUtils {

    /**
     * True when the active network is connected. It asks through the editor's context, so the
     * editor must have been created.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MirrorActivity.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
