/*
 * Stand-in for the cocos2d-x engine's activity. The engine itself (GL surface, renderer, Lua) is not
 * here: the content is a plain FrameLayout, and with no GL thread running, runOnGLThread queues its
 * runnables on the main looper, in order. It loads the native side's stand-in library
 * (stubs/src/main/c/cocos2dlua.c).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    static {
        System.loadLibrary("cocos2dlua");
    }

    private static Context sContext;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());
    private FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }
}
