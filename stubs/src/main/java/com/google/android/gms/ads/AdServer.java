/*
 * Stand-in for the AdMob ad server, which can't be had here. Every answer comes later on the main
 * thread. A load fills when the device has an active network and fails with a LoadAdError when it
 * has none. Showing on a finishing activity fails to show; otherwise the ad reports shown, then
 * the reward (rewarded ads), and dismissed in a later step, as a user closes it.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AdServer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdServer() {
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Answers a load: filled with the ad, or failed without a network. */
    public static <AdT> void load(Context context, String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        boolean filled = hasNetwork(context);
        Log.i("AdServer", "load " + adUnitId + (filled ? " filled" : " failed"));
        post(() -> {
            if (filled) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    static boolean hasNetwork(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Shows a full-screen ad; reward, when not null, runs after shown and before the later dismissal. */
    public static void show(Activity activity, FullScreenContentCallback callback, Runnable reward) {
        boolean finishing = activity.isFinishing();
        post(() -> {
            if (finishing) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
                return;
            }
            callback.onAdShowedFullScreenContent();
            if (reward != null) {
                reward.run();
            }
            post(callback::onAdDismissedFullScreenContent);
        });
    }
}
