/*
 * Stand-in for the AdMob SDK: initialization completes later on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdServer.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
