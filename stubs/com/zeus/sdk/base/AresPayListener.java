/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls.
 */
package com.zeus.sdk.base;

public interface AresPayListener {

    void onResult(int code, String msg);
}
