/*
 * Hosts the game as the cocos2d-x activity and ties the ad and Firebase managers to its lifecycle.
 * onCreate publishes the instance for getInstance, initializes ads before asking for the banner,
 * then starts Firebase. Pause and resume go to the ads manager, and Firebase is shut down before
 * the engine's own destroy. Video results reach native code on the GL thread.
 */
package org.cocos2dx.lua;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;

    public static AppActivity getInstance() {
        return instance;
    }

    public static native void nativeOnVideoResult(int type, int result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        AdmobAdsMgr.getInstance().Initialize(this);
        AdmobAdsMgr.getInstance().createGoogleBanner();
        FirebaseMng.getInstance().Initialize(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdmobAdsMgr.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdmobAdsMgr.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        FirebaseMng.getInstance().onDestroy();
        super.onDestroy();
    }

    public void jniNativeOnVideoResult(int type, int result) {
        Log.i("hgkscmj", "AppActivity jniNativeOnVideoResult " + type + " " + result);
        // Posting instead of calling directly keeps the native callback on the engine's GL thread;
        // type and result are captured as effectively final values.
        runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        nativeOnVideoResult(type, result);
                    }
                });
    }
}
