/*
 * Checks AppActivity's startup and teardown wiring under Robolectric with the stubs. A launch
 * publishes the instance, gets both full-screen ads loaded, adds a hidden AdView as the frame
 * layout's first child and starts Firebase Analytics. Destroy turns messaging auto-init and
 * analytics off. Without the Play services package, the Firebase calls tested log nothing and the
 * token stays empty.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest extends AppTest {
    @Test
    public void launchInitializesAdsAndFirebase() {
        AppActivity activity = launch().get();

        assertSame(activity, AppActivity.getInstance());
        // Both 1s come from the startup loads, which fill because the network is on.
        assertEquals(Arrays.asList("nativecanSeeChaping(1)", "nativecanSeeVideo(1)"), luaHeard());
        View banner = activity.getFrameLayout().getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());
        FirebaseMng.getInstance().firebaseLogEvent("start", "a=1");
        assertEquals(List.of("event start a=1"), heard("FirebaseAnalytics"));
    }

    @Test
    public void destroyTurnsFirebaseOff() {
        launch().pause().stop().destroy();

        // Analytics being off is checked by logging an event afterwards and hearing nothing.
        assertTrue(heard("FirebaseMessaging").contains("auto-init false"));
        FirebaseMng.getInstance().firebaseLogEvent("after", "a=1");
        assertEquals(List.of(), heard("FirebaseAnalytics"));
    }

    @Test
    public void withoutPlayServicesFirebaseCallsDoNothing() {
        // Built directly instead of through launch, so the com.google.android.gms package is not
        // installed.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        FirebaseMng firebase = FirebaseMng.getInstance();

        firebase.firebaseLogEvent("start", "a=1");
        firebase.firebaseSetUserProperty("userid", "42");
        assertEquals("", firebase.requestNotificationToken());
        idle();
        controller.pause().stop().destroy();

        assertTrue(heard("hgkdjlkpy").contains("google play service not available"));
        assertEquals(List.of(), heard("FirebaseAnalytics"));
        assertEquals(List.of(), heard("FirebaseMessaging"));
        assertEquals("", firebase.getNotificationToken());
        // Ads still load without Play services; only the Firebase side is skipped.
        assertEquals(Arrays.asList("nativecanSeeChaping(1)", "nativecanSeeVideo(1)"), luaHeard());
    }
}
