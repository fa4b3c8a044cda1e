package org.cocos2dx.lua;

/**
 * Hands a token delivered to MyFirebaseMessagingService.onNewToken on to FirebaseMng.
 */
public class NewTokenRunnable implements Runnable {
    private final String token;

    public NewTokenRunnable(MyFirebaseMessagingService service, String token) {
        this.token = token;
    }

    @Override
    public void run() {
        FirebaseMng.getInstance().jniNativeOnUpdateNotificationToken(token);
    }
}
