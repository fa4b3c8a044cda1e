/*
 * Drives FirebaseMng and MyFirebaseMessagingService against the Firebase stubs after a normal
 * launch. Analytics calls are read from the stub's log, tokens from getNotificationToken and Lua's
 * log, and notifications from Robolectric's shadow NotificationManager. The token tests rely on
 * the messaging stub answering getToken only when there is a network, from one token per install.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.coolgame.djlkpy.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMngTest extends AppTest {
    private FirebaseMng firebase;
    private MyFirebaseMessagingService service;

    @Before
    public void launchApp() {
        launch();
        luaHeard();
        firebase = FirebaseMng.getInstance();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void analyticsLogsEventsPropertiesAndUserId() {
        // The params string is split on commas and trimmed around '=': "level = 3" gives level=3,
        // and "bad", with no '=', is dropped; the stub prints keys sorted.
        firebase.firebaseLogEvent("level_up", "level = 3, mode=easy,bad");
        firebase.firebaseSetUserProperty("vip", "1");
        // userid is not sent as a property; it becomes setUserId("42").
        firebase.firebaseSetUserProperty("userid", "42");

        assertEquals(Arrays.asList("event level_up level=3 mode=easy", "user property vip=1", "user id 42"),
                heard("FirebaseAnalytics"));
    }

    @Test
    public void requestedTokenReachesLuaAndIsCached() {
        // The request returns the cached token, still empty; the stub's token arrives only once
        // the main looper runs.
        assertEquals("", firebase.requestNotificationToken());
        assertEquals("", firebase.getNotificationToken());
        idle();

        String token = firebase.getNotificationToken();
        assertFalse(token.isEmpty());
        assertEquals(List.of("nativeOnUpdateNotificationToken(" + token + ")"), luaHeard());
    }

    @Test
    public void newTokensAreCachedAndSentOnlyAfterLuaAsked() {
        // A token that arrives before Lua has asked is cached but not sent.
        service.onNewToken("early");
        idle();
        assertEquals("early", firebase.getNotificationToken());
        assertEquals(List.of(), luaHeard());

        // With no network the stub's getToken fails, so the cached "early" survives and Lua hears
        // nothing.
        networkOff();
        firebase.requestNotificationToken();
        idle();
        assertEquals("early", firebase.getNotificationToken());
        assertEquals(List.of(), luaHeard());

        // Lua has now asked, so the next new token is forwarded even though the request itself
        // failed.
        service.onNewToken("later");
        idle();
        assertEquals(List.of("nativeOnUpdateNotificationToken(later)"), luaHeard());
    }

    @Test
    public void pushMessagesWithNotificationsArePosted() {
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

        // A message without a notification payload posts nothing.
        service.onMessageReceived(new RemoteMessage("sender", null));
        assertEquals(0, notifications.size());

        service.onMessageReceived(new RemoteMessage("sender", new RemoteMessage.Notification("Hi", "First")));
        service.onMessageReceived(new RemoteMessage("sender", new RemoteMessage.Notification("Hello", null)));
        // Two payloads leave one notification, so the second replaces the first; its null body is
        // shown as an empty string.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", notification.extras.getString(Notification.EXTRA_TEXT));
        // Posted on channel "1" with the launcher icon as its small icon.
        assertEquals("1", notification.getChannelId());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    }
}
