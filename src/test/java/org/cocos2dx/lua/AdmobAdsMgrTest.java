/*
 * Tests AdmobAdsMgr against the ad stubs under Robolectric. Each test launches AppActivity, drains
 * the main looper with idle, and compares what Lua received (luaHeard, which also clears the log)
 * with the expected calls. The stub ads fill only with a network and fail to show on a finishing
 * activity, so tests switch those conditions to reach the failure paths. Banners are checked
 * through the first child of the activity's frame layout.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsMgrTest extends AppTest {
    private AdmobAdsMgr ads;

    @Before
    public void takeManager() {
        ads = AdmobAdsMgr.getInstance();
    }

    private static View banner(ActivityController<AppActivity> controller) {
        return controller.get().getFrameLayout().getChildAt(0);
    }

    @Test
    public void interstitialShowsThenReloadsOnClose() {
        launch();
        // Drops the startup reports so the assertion sees only this test's calls.
        luaHeard();

        ads.setChapingIndex(2);
        ads.canSeeChaping();
        ads.showInterstitialAd();
        // idle runs the stub's shown step and its later-posted dismissal in one pass, so the list
        // already ends with the reload's nativecanSeeChaping(1).
        idle();

        assertEquals(Arrays.asList("nativecanSeeChaping(1)", "nativeOnChaPing(1)", "nativecanSeeChaping(0)",
                "nativeOnChaPing(2)", "nativecanSeeChaping(0)", "nativecanSeeChaping(1)"), luaHeard());
    }

    @Test
    public void rewardedVideoLoadsPlaysAndRewards() {
        launch();
        luaHeard();

        ads.setVideoIndex(2);
        assertTrue(ads.isVideoLoaded());
        assertTrue(ads.checkVideoLoaded());
        idle();
        ads.videoOperation(2);
        // Runs a single main-looper task, so the stub's dismissal, posted after the shown step, is
        // still pending and the video is not yet finished.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse("rewarded but still showing", ads.isVideoFinish());
        idle();
        assertTrue(ads.isVideoFinish());
        ads.canSeeVideo();
        idle();

        assertEquals(Arrays.asList("nativeOnVideoResult(1, 0)", "nativecanSeeVideo(0)", "nativecanSeeVideo(1)",
                "nativeOnVideoResult(2, 0)", "nativecanSeeVideo(1)"), luaHeard());
        assertFalse(ads.isVideoFinish());
    }

    @Test
    public void bannerShowsHidesAndFollowsTheActivity() {
        ActivityController<AppActivity> controller = launch();

        ads.showGoogleBanner();
        assertEquals(View.VISIBLE, banner(controller).getVisibility());
        ads.hideGoogleBanner();
        assertEquals(View.GONE, banner(controller).getVisibility());
        // The launch already logged one resume, so pause then resume gives three AdView entries.
        controller.pause().resume();
        assertEquals(List.of("resume", "pause", "resume"), heard("AdView"));
    }

    @Test
    public void bannerRequestBeforeItExistsIsApplied() {
        // Asked before launch, when no banner exists yet; the request must still take effect once
        // the activity creates it.
        ads.showGoogleBanner();

        assertEquals(View.VISIBLE, banner(launch()).getVisibility());
    }

    @Test
    public void failedLoadsReportNothingToSeeAndLaterLoadsFill() {
        // The network goes off before launch, so both startup loads fail and report 0.
        Runnable networkOn = networkOff();
        launch();
        assertEquals(Arrays.asList("nativecanSeeChaping(0)", "nativecanSeeVideo(0)"), luaHeard());

        ads.canSeeChaping();
        ads.canSeeVideo();
        assertFalse(ads.isVideoLoaded());
        assertFalse(ads.checkVideoLoaded());
        ads.videoOperation(2);
        idle();
        assertFalse(ads.isVideoFinish());
        assertEquals(Arrays.asList("nativecanSeeChaping(0)", "nativecanSeeVideo(0)"), luaHeard());

        // With nothing loaded, these two calls are what lead to the nativecanSee...(1) reports now
        // that the network is back.
        networkOn.run();
        ads.showInterstitialAd();
        ads.videoOperation(1);
        idle();
        assertEquals(Arrays.asList("nativecanSeeChaping(1)", "nativecanSeeVideo(1)"), luaHeard());
    }

    @Test
    public void failedShowsReportAndAPendingResultCanBeDropped() {
        // A finished activity stays finishing, so every stub show on it fails to show.
        launch().get().finish();
        luaHeard();

        ads.showInterstitialAd();
        ads.videoOperation(2);
        idle();
        assertTrue(ads.isVideoFinish());
        idle();
        assertEquals(Arrays.asList("nativecanSeeChaping(0)", "nativecanSeeVideo(0)", "nativecanSeeChaping(1)",
                "nativeOnVideoResult(2, 1)"), luaHeard());

        // checkVideoFinish before the result is read drops the pending one: isVideoFinish is false
        // and no nativeOnVideoResult reaches Lua.
        ads.videoOperation(1);
        idle();
        ads.videoOperation(2);
        idle();
        ads.checkVideoFinish();
        assertFalse(ads.isVideoFinish());
        idle();
        assertEquals(Arrays.asList("nativecanSeeVideo(1)", "nativecanSeeVideo(0)"), luaHeard());
    }
}
