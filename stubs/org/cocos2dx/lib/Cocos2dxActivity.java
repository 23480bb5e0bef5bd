/*
 * Stand-in for the Java side of the Cocos2d-x engine, which no registry serves: only what
 * AppActivity uses. No native game and no GL thread run here: the view of onCreateView() becomes
 * the content view, and runOnGLThread posts to the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private final Handler glThread = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * This stub runs the runnable on the main thread, whereas Cocos2d-x queues it on the GL render
     * thread.
     */
    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
