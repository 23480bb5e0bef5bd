/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls.
 */
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/** The lifecycle calls that the activity forwards; here they do nothing. */
public class AresSDK {

    private static final AresSDK INSTANCE = new AresSDK();

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
