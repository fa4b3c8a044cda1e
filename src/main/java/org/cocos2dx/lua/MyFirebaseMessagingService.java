/*
 * Turns Firebase Cloud Messaging pushes into system notifications and passes refreshed
 * registration tokens to the running activity. onMessageReceived reads the notification title and
 * body and posts them under a fixed id. On Android O and later it first registers channel "1",
 * since newer Android versions require a channel before a notification can be posted. onNewToken
 * runs a NewTokenRunnable carrying the token on the activity's UI thread.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.coolgame.djlkpy.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages carrying a notification payload are shown
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.i("hgkdjlkpy", "From: " + (remoteMessage.getFrom() != null ? remoteMessage.getFrom() : "null"));
        Log.i("hgkdjlkpy", "Message Notification Body: " + (remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "null"));
        // A missing body or title becomes an empty string for display, while the log lines above
        // print the text "null" instead.
        String messageBody = remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "";
        String messageTitle = remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : "";
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(messageTitle)
                            .setContentText(messageBody)
                            .setAutoCancel(true);
            // DEFAULT_ALL asks for the default sound, vibration and lights on these pre-O devices.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            // The fixed id 0 means a newer message replaces one still on screen rather than
            // stacking beside it.
            mNotificationManager.notify(0, mBuilder.build());
        } else {
            String CHANNEL_ID = "1";// The id of the channel.
            CharSequence name = CHANNEL_ID;// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Running this on every message with the same id reuses the existing channel instead
            // of adding another.
            mNotificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true);
            // On O and later, the channel's importance rather than these defaults decides sound
            // and vibration.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mNotificationManager.notify(0, mBuilder.build());
        }

    }


    @Override
    public void onNewToken(String token) {
        //firebase方法，这里它也包含了token，也就是你得到token的地方
        Log.i("hgkdjlkpy", "onNewToken token received");
        // With no activity instance the token only reaches the log line above.
        if (AppActivity.getInstance() != null) {
            AppActivity.getInstance().runOnUiThread(new NewTokenRunnable(this,token));
        }
    }
}
