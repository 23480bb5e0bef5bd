/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls. No ad network is reached: each ad shown or closed is logged under the tag
 * "AresAdSdk" with its placement, a video plays to the end at once, and a video is always on offer.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

public class AresAdSdk {

    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private IAdCallbackListener callbackListener;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
        listener.onInitResult(0, "init success");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    /** For tests only: the ad network reports an event, such as a click on an interstitial. */
    public void reportAdEvent(AdType adType, AdCallbackType adCallbackType, String placement) {
        callbackListener.onAdCallback(adType, adCallbackType, placement);
    }

    public void showVideo(Activity activity, String placement, boolean award) {
        Log.d(TAG, "showVideo " + placement);
        reportAdEvent(AdType.VIDEO, AdCallbackType.PLAY_FINISH, placement);
    }

    public void showInterstitial(Activity activity, String placement) {
        showInterstitial(activity, placement, false);
    }

    public void showInterstitial(Activity activity, String placement, boolean award) {
        Log.d(TAG, "showInterstitial " + placement);
    }

    public void showBanner(Activity activity, int gravity, String placement) {
        Log.d(TAG, "showBanner " + gravity + " " + placement);
    }

    public void closeAd(AdType adType) {
        Log.d(TAG, "closeAd " + adType);
    }

    public AdType hasAwardAd(String placement) {
        return AdType.VIDEO;
    }

    public boolean isIncludeAd() {
        return true;
    }

    public void exit() {
    }
}
