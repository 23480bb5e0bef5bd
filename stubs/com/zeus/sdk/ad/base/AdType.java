/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls.
 */
package com.zeus.sdk.ad.base;

public enum AdType {
    VIDEO, INTERSTITIAL, BANNER, SPLASH
}
