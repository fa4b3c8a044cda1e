/*
 * Stand-in for Firebase Analytics and its server: while collection is on, each event, user property
 * and user id it receives is reported through android.util.Log, tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /**
     * Unlike Firebase, which accepts a null bundle and rejects invalid event names, this stub
     * checks no name and throws on null params.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder("event " + name);
        for (String key : new TreeSet<>(params.keySet())) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        report(event.toString());
    }

    public void setUserProperty(String name, String value) {
        report("user property " + name + "=" + value);
    }

    public void setUserId(String id) {
        report("user id " + id);
    }

    private void report(String message) {
        if (collectionEnabled) {
            Log.i(TAG, message);
        }
    }
}
