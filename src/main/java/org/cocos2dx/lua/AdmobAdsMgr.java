/*
 * Manages one interstitial, one rewarded video and one banner through the Google Mobile Ads SDK,
 * and reports availability and results to native code. Initialize must run first: it stores the
 * activity and, once MobileAds finishes initializing, starts loading an interstitial and a
 * rewarded ad. Load callbacks store the loaded ad and report 1 or 0 through the jniNativecanSee*
 * bridges, which post onto the GL thread. Full-screen callbacks clear the stored ad, report 0 and
 * in most cases start the next load. Rewarded playback sets two flags that the caller polls
 * through isVideoFinish to get the play result, while the mIsLoading* flags keep each ad type to
 * one load in flight.
 */
package org.cocos2dx.lua;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobAdsMgr implements IQueryVideo {
    private static final String ADMOB_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    private static final String ADMOB_INTERSTITIAL_UNIT_ID_NOFB = "ca-app-pub-0000000000000000/2222222222";
    private static final String ADMOB_REWARDED_VDIEO_UNIT_ID_NOFB = "ca-app-pub-0000000000000000/3333333333";
    private static final String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
    private static final String ADMOB_REWARDED_VDIEO_UNIT_ID = "ca-app-pub-0000000000000000/3333333333";
    /**
     * Operation codes: videoOperation switches on them, and they are the first argument passed to
     * jniNativeOnVideoResult, so download_ad marks a load result and play_ad marks a play result.
     */
    private static final int download_ad = 1;
    private static final int play_ad = 2;
    /**
     * Set from outside through setChapingIndex and setVideoIndex; the load methods read them only
     * to pick a branch, and both default to 1.
     */
    private int mChapingIndex = 1;
    private int mVideoIndex = 1;
    public static AdmobAdsMgr instance;
    public AppActivity mActivity = null;
    boolean mIsInBackground = false;
    boolean mIsShowBanner = false;
    boolean mIsAdsInitialized = false;
    boolean mIsLoadingVideo = false;
    /**
     * Both flags are written by the full-screen callbacks and UserRewardListener, read by
     * isVideoFinish, and reset once a finished play has been reported.
     */
    boolean mIsRewardedVideoRewared = false;
    boolean mIsRewardedVideoFinish = false;

    private InterstitialAd mAdmobInterstitial = null;
    private RewardedAd mAdmobRewardedVideo = null;
    private AdView mAdmobBannerAdView = null;

    // 防止reload插页面广告
    boolean mIsLoadingInterstitial = false;

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AdmobAdsMgr getInstance() {
        try {
            if (instance == null)
                instance = new AdmobAdsMgr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static native void nativecanSeeChaping(int ret);

    public static native void nativecanSeeVideo(int ret);

    /**
     * The loads run inside the completion listener, so no ad request is sent before MobileAds has
     * initialized; mActivity must be set here before any load or show call.
     */
    public void Initialize(AppActivity activity) {
        mActivity = activity;
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAds();
                loadRewardedAds();
            }
        });
    }

    /**
     * The new index only affects the next loadRewardedAds call; a rewarded ad that is already
     * loaded is kept.
     */
    public void setVideoIndex(int index) {
        Log.d("hgkscmj", "setVideoIndex " + index);
        if (mVideoIndex == index) {
            return;
        }
        mVideoIndex = index;
    }

    public void setChapingIndex(int index) {
        Log.d("hgkscmj", "setChapingIndex " + index);
        if (mChapingIndex == index) {
            return;
        }
        mChapingIndex = index;
    }

    /**
     * With no loaded ad this starts a load instead of showing anything, and the caller learns when
     * it is ready through nativecanSeeChaping. A fresh callback is attached before every show.
     */
    public void showInterstitialAd() {
        if (mAdmobInterstitial != null) {
            mAdmobInterstitial.setFullScreenContentCallback(new InterstitialFullScreenCallback());
            mAdmobInterstitial.show(mActivity);
        } else {
            loadInterstitialAds();
        }
    }

    /**
     * Does nothing when no rewarded ad is held; unlike the interstitial path, it does not start a
     * load.
     */
    public void showRewardedVideoAd() {
        if (mAdmobRewardedVideo != null) {
            mAdmobRewardedVideo.setFullScreenContentCallback(new RewardedFullScreenCallback());
            mAdmobRewardedVideo.show(mActivity, new UserRewardListener());
        }
    }

    /**
     * Reports the current state at once: 1 if a rewarded ad is held, otherwise 0.
     */
    public void canSeeVideo() {
        if (mAdmobRewardedVideo != null) {
            jniNativecanSeeVideo(1);
        } else {
            jniNativecanSeeVideo(0);
        }
    }

    public void canSeeChaping() {
        if (mAdmobInterstitial != null) {
            jniNativecanSeeChaping(1);
        } else {
            jniNativecanSeeChaping(0);
        }
    }

    /**
     * Posts the native call through AppActivity's runOnGLThread, so callers on the UI or SDK
     * callback threads never invoke the native side directly.
     */
    public void jniNativecanSeeVideo(int ret) {
        Log.i("hgkscmj", "AdmobAdsMgr jniNativecanSeeVideo " + ret);
        AppActivity.getInstance().runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        nativecanSeeVideo(ret);
                    }
                });
    }

    public void jniNativecanSeeChaping(int ret) {
        Log.i("hgkscmj", "AdmobAdsMgr jniNativecanSeeChaping " + ret);
        AppActivity.getInstance().runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        nativecanSeeChaping(ret);
                    }
                });
    }

    public void createGoogleBanner() {
        // A 320x50 dp banner, converted to pixels and pinned to the top-left of the activity's
        // frame layout.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(dip2px(320), dip2px(50));
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        mAdmobBannerAdView = new AdView(mActivity);
        mAdmobBannerAdView.setAdUnitId(ADMOB_BANNER_UNIT_ID);
        mAdmobBannerAdView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdmobBannerAdView.loadAd(adRequest);

        mActivity.getFrameLayout().addView(mAdmobBannerAdView, bannerParams);

        // Applies the last requested visibility, so a showGoogleBanner or hideGoogleBanner call
        // made before the view existed is still honoured.
        if (mIsShowBanner)
            showGoogleBanner();
        else
            hideGoogleBanner();
        Log.i("hgkscmj", "banner creategooglebanner");
    }

    /**
     * The requested state is recorded even when no banner view exists yet, so createGoogleBanner
     * can apply it later.
     */
    public void showGoogleBanner() {
        mIsShowBanner = true;
        if (mAdmobBannerAdView != null)
            mAdmobBannerAdView.setVisibility(View.VISIBLE);
        Log.i("myads.Banner", "banner showGoogleBanner");
    }

    public void hideGoogleBanner() {
        mIsShowBanner = false;
        if (mAdmobBannerAdView != null)
            mAdmobBannerAdView.setVisibility(View.GONE);
    }

    /**
     * Forwards the activity lifecycle to the banner so it pauses and resumes along with the app.
     */
    public void onPause() {
        mIsInBackground = true;
        if (mAdmobBannerAdView != null)
            mAdmobBannerAdView.pause();
    }

    public void onResume() {
        mIsInBackground = false;
        if (mAdmobBannerAdView != null)
            mAdmobBannerAdView.resume();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, with density
     * 2.625, 50 dp gives 131.25 + 0.5 = 131.75, which becomes 131, and 320 dp gives exactly 840.
     */
    public int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 视频广告
    @Override
    public boolean isVideoLoaded() {
        return mAdmobRewardedVideo != null;
    }

    /**
     * Clears both playback flags without reporting anything, so any pending result is discarded.
     */
    public void checkVideoFinish() {
        if (mIsRewardedVideoFinish) {
            Log.i("hgkscmj", "mIsRewardedVideoFinish is finished,  set two is false");
            mIsRewardedVideoRewared = false;
            mIsRewardedVideoFinish = false;
        }
    }

    /**
     * Returns false until a play has finished. After that it sends play_ad with 0 if the reward
     * was earned or 1 if the ad closed without a reward, then resets both flags so each play is
     * reported once. For example, watching to the reward and then dismissing sets both flags to
     * true, which gives result 0.
     */
    @Override
    public boolean isVideoFinish() {
        if (!mIsRewardedVideoFinish) {
            return false;
        }

        // 激励广告完毕
        int result = 0;
        if (mIsRewardedVideoRewared) {
            Log.i("hgkscmj", "RewardedVideo is finished, and ok...");
            result = 0;
        } else {
            Log.i("hgkscmj", "RewardedVideo is finished， but closed...");
            result = 1;
        }

        mActivity.jniNativeOnVideoResult(play_ad, result);
        mIsRewardedVideoRewared = false;
        mIsRewardedVideoFinish = false;
        return true;
    }

    /**
     * Reports download_ad with 0 only when an ad is held; otherwise it returns false and reports
     * nothing.
     */
    @Override
    public boolean checkVideoLoaded() {
        if (mAdmobRewardedVideo != null) {
            mActivity.jniNativeOnVideoResult(download_ad, 0);
            return true;
        }
        return false;
    }

    /**
     * Codes other than download_ad and play_ad are ignored.
     */
    public void videoOperation(int operation) {
        switch (operation) {
            case download_ad:
                loadRewardedAds();
                break;
            case play_ad:
                showRewardedVideoAd();
                break;
        }
    }

    public void loadRewardedAds() {
        // 防止重复加载
        if (mIsLoadingVideo) {
            Log.i("hgkscmj", "AdmobAdsMgr loadRewardedAds, but is loading...");
            return;
        }
        // Set before the request and cleared only in RewardedLoadCallback, so later calls return
        // early until that callback runs.
        mIsLoadingVideo = true;
        AdRequest adRequst = new AdRequest.Builder().build();
        RewardedLoadCallback cb = new RewardedLoadCallback();

        if (mVideoIndex == 1) {
            Log.i("hgkscmj", "AdmobAdsMgr loadRewardedAds 1");
            RewardedAd.load(mActivity.getApplicationContext(), ADMOB_REWARDED_VDIEO_UNIT_ID, adRequst, cb);
        } else {
            Log.i("hgkscmj", "AdmobAdsMgr loadRewardedAds 2");
            RewardedAd.load(mActivity.getApplicationContext(), ADMOB_REWARDED_VDIEO_UNIT_ID, adRequst, cb);
        }
    }

    public void loadInterstitialAds() {
        // 防止重复加载
        if (mIsLoadingInterstitial) {
            Log.i("hgkscmj", "AdmobAdsMgr loadInterstitialAds, but is loading...");
            return;
        }

        mIsLoadingInterstitial = true;
        AdRequest adRequst = new AdRequest.Builder().build();

        InterstitialLoadCallback cb = new InterstitialLoadCallback();
        if (mChapingIndex == 1) {
            Log.i("hgkscmj", "AdmobAdsMgr loadInterStitialAds 1");
            InterstitialAd.load(mActivity.getApplicationContext(), ADMOB_INTERSTITIAL_UNIT_ID, adRequst, cb);
        } else {
            Log.i("hgkscmj", "AdmobAdsMgr loadInterStitialAds 2");
            InterstitialAd.load(mActivity.getApplicationContext(), ADMOB_INTERSTITIAL_UNIT_ID, adRequst, cb);
        }
    }

    // 视频callback
    private class RewardedLoadCallback extends RewardedAdLoadCallback {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            Log.i("hgkscmj", "admob video onAdLoaded");
            mIsLoadingVideo = false;
            // This is the only place mAdmobRewardedVideo becomes non-null.
            mAdmobRewardedVideo = ad;
            jniNativecanSeeVideo(1);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.i("hgkscmj", "admob onAdLoadFailed");
            mIsLoadingVideo = false;
            // No retry is made here; the next load only starts when another call reaches
            // loadRewardedAds.
            mAdmobRewardedVideo = null;
            jniNativecanSeeVideo(0);
        }
    }

    private class RewardedFullScreenCallback extends FullScreenContentCallback {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("hgkscmj", "admob Ad was dismissed.");
            // Marks the play finished while leaving the reward flag as UserRewardListener set it,
            // so isVideoFinish can tell a completed watch from an early close. The shown ad is
            // dropped and a replacement load begins.
            mIsRewardedVideoFinish = true;
            mAdmobRewardedVideo = null;
            jniNativecanSeeVideo(0);
            loadRewardedAds();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("hgkscmj", "admob Ad failed to show.");
            // Recorded as a finished play without a reward, so isVideoFinish reports 1; unlike
            // dismissal, no reload starts here.
            mAdmobRewardedVideo = null;
            mIsRewardedVideoRewared = false;
            mIsRewardedVideoFinish = true;
            jniNativecanSeeVideo(0);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("hgkscmj", "admob Ad was shown.");
            // Clears results left over from an earlier play when a new one starts.
            mIsRewardedVideoRewared = false;
            mIsRewardedVideoFinish = false;
        }
    }

    private class UserRewardListener implements OnUserEarnedRewardListener {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            Log.d("hgkscmj", "admob The user earned the reward.");
            // Only sets the reward flag; the play counts as finished when the ad is dismissed.
            mIsRewardedVideoRewared = true;
        }
    }

    // 插页callback
    private class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            Log.i("hgkscmj", "admob interstitial onAdLoaded");
            mIsLoadingInterstitial = false;
            mAdmobInterstitial = interstitialAd;
            // Notifies native code that an interstitial is now available.
            jniNativecanSeeChaping(1);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.i("hgkscmj", "admob interstitial failed to load");
            mIsLoadingInterstitial = false;
            mAdmobInterstitial = null;
            jniNativecanSeeChaping(0);
        }
    }

    private class InterstitialFullScreenCallback extends FullScreenContentCallback {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("hgkscmj", "admob interstitial Ad was dismissed.");
            // Clears the ad, reports 0, starts a reload and then tells native code through
            // nativeOnChaPing(2) that the interstitial closed.
            mAdmobInterstitial = null;
            jniNativecanSeeChaping(0);
            loadInterstitialAds();
            nativeOnChaPing(2);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("hgkscmj", "admob interstitial Ad failed to show.");
            mAdmobInterstitial = null;
            jniNativecanSeeChaping(0);
            loadInterstitialAds();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called directly on the callback thread, not through runOnGLThread. The ad is cleared
            // as soon as it shows, so canSeeChaping reports 0 while it is on screen.
            nativeOnChaPing(1);
            Log.d("hgkscmj", "admob interstitial Ad was shown.");
            mAdmobInterstitial = null;
            jniNativecanSeeChaping(0);
        }
    }

    /**
     * Receives 1 when an interstitial is shown and 2 when it is dismissed.
     */
    public static native void nativeOnChaPing(int ret);
}
