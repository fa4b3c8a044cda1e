/*
 * Sets up Firebase Crashlytics, Analytics and Messaging once Google Play services is available,
 * and exposes event logging, user properties and the messaging token to native code. Initialize
 * checks Play services, asks once for it to be made available, and returns early if it is still
 * unavailable, leaving mGooglePlayServiceAvailable false. The logging and token methods then
 * return early or return an empty string. Tokens arrive asynchronously from FirebaseMessaging or
 * jniNativeOnUpdateNotificationToken, are cached in mNewToken, and are forwarded to native code on
 * the GL thread once requestNotificationToken has been called.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FirebaseMng {
    public static FirebaseMng instance;
    boolean mGooglePlayServiceAvailable = false;
    boolean mLuaGetToken = false;
    String mNewToken = "";
    boolean mIsGetGoogleAdidFinish = false;
    boolean mLuaGetGoogleAdid = false;
    String mGoogldAdid = "";
    AppActivity mActivity = null;

    FirebaseCrashlytics mFirebaseCrashlytics;
    FirebaseAnalytics mFirebaseAnalytics;
    FirebaseMessaging mFirebaseMessaging;

    public static synchronized FirebaseMng getInstance() {
        try {
            if (instance == null)
                instance = new FirebaseMng();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public void Initialize(AppActivity activity) {
        mActivity = activity;
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(Cocos2dxActivity.getContext());
        if (code != ConnectionResult.SUCCESS) {
            // The status is read again right after the request without waiting for its Task, so a
            // repair that finishes later is not seen by this call.
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(AppActivity.getInstance());
            code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Cocos2dxActivity.getContext());
        }

        if (code == ConnectionResult.SUCCESS) {
            mGooglePlayServiceAvailable = true;
        } else {
            Log.e("hgkdjlkpy", "google play service not available");
            return;
        }

        // FirebaseCrashlytics初始化
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();

        // FirebaseAnalytics初始化
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Cocos2dxActivity.getContext());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // FirebaseMessaging初始化
        mFirebaseMessaging = FirebaseMessaging.getInstance();
        mFirebaseMessaging.setAutoInitEnabled(true);
    }

    /**
     * paraMapStr is parsed as comma-separated key=value pairs with all spaces removed first, and
     * every value is stored as a string. For example, "level = 3, mode=hard" becomes level=3 and
     * mode=hard. Pieces that do not split into exactly two parts, such as "a=b=c" or "flag", are
     * skipped.
     */
    public void firebaseLogEvent(String eventp, String paraMapStr) {
        if (!mGooglePlayServiceAvailable) {
            Log.e("hgkdjlkpy", "firebaseLogEvent service is not available");
            return;
        }

        String compactStr = paraMapStr.replaceAll(" ", "");
        Log.i("hgkdjlkpy", "paraMapStr is " + paraMapStr);
        if (mFirebaseAnalytics == null) return;
        Bundle bundle = new Bundle();

        String[] strs = compactStr.split(",");
        for (int i = 0; i < strs.length; i++) {
            String[] subStrs = strs[i].split("=");
            if (subStrs.length == 2) {
                bundle.putString(subStrs[0], subStrs[1]);
            }
        }

        mFirebaseAnalytics.logEvent(eventp, bundle);
    }

    /**
     * The key "userid" is routed to setUserId; every other key becomes an ordinary user property.
     */
    public void firebaseSetUserProperty(String key, String value) {
        if (!mGooglePlayServiceAvailable) {
            Log.e("hgkdjlkpy", "firebaseSetUserProperty service is not available");
            return;
        }

        Log.i("hgkdjlkpy", "user key is " + key + " value " + value);
        if (mFirebaseAnalytics == null) return;

        // 注意，userid属性特殊处理
        if ("userid".equals(key)) {
            mFirebaseAnalytics.setUserId(value);
        } else {
            mFirebaseAnalytics.setUserProperty(key, value);
        }
    }

    /**
     * Returns only the cached token and never requests one; the result stays empty until a token
     * has arrived.
     */
    public String getNotificationToken() {
        if (!mGooglePlayServiceAvailable) {
            Log.e("hgkdjlkpy", "getNotificationToken service is not available");
            return "";
        }
        Log.i("hgkdjlkpy", "getNotificationToken");
        if (mNewToken != null && !mNewToken.equals("")) {
            return mNewToken;
        }
        return "";
    }

    /**
     * Returns an empty string at once; the real token reaches native code later through
     * nativeOnUpdateNotificationToken. Setting mLuaGetToken here also makes later token updates
     * get forwarded.
     */
    public String requestNotificationToken() {
        if (!mGooglePlayServiceAvailable) {
            Log.e("hgkdjlkpy", "requestNotificationToken service is not available");
            return "";
        }
        Log.i("hgkdjlkpy", "requestNotificationToken");
        mLuaGetToken = true; // 有LUA要坚持一下token,方便lua通知
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure nothing is forwarded and mNewToken keeps its previous value.
                if (!task.isSuccessful()) {
                    Log.w("hgkdjlkpy", "100 Fetching FCM registration token failed", task.getException());
                    return;
                }
                String token = task.getResult();
                mNewToken = token;
                Log.d("hgkdjlkpy", "token received");
                if (mLuaGetToken) {
                    AppActivity.getInstance().runOnGLThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    nativeOnUpdateNotificationToken(mNewToken);
                                }
                            }
                    );
                }
            }
        });
        return "";
    }

    /**
     * The token is always cached, but it is only forwarded if native code has already asked
     * through requestNotificationToken.
     */
    public void jniNativeOnUpdateNotificationToken(String token) {
        Log.i("hgkdjlkpy", "jniNativeOnUpdateNotificationToken");
        mNewToken = token;
        if (mLuaGetToken) {
            // 如果lua填过angetToken就听一下，否则不听
            AppActivity.getInstance().runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            nativeOnUpdateNotificationToken(mNewToken);
                        }
                    }
            );
        }
    }

    public static native void nativeOnUpdateNotificationToken(String token);

    /**
     * Turns off analytics collection and messaging auto-init, but only if Initialize got past the
     * Play services check and created both instances.
     */
    public void onDestroy() {
        if (mGooglePlayServiceAvailable) {
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
            mFirebaseMessaging.setAutoInitEnabled(false);
        }
    }
}
