/*
 * Stand-in for the AdMob SDK: a loaded rewarded ad (see AdServer).
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        AdServer.load(context, adUnitId, loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Grants the reward on every ad that shows, unlike AdMob, where the user must earn it.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        AdServer.show(activity, callback, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
