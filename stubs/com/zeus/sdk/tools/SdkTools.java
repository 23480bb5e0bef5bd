/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls. Every remote switch is off and no redemption code is valid until a test's own
 * call turns a switch on or registers a code; the market is not opened, its reward is given at once.
 */
package com.zeus.sdk.tools;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SdkTools {

    public static final int CODE_INVALID = 404;

    private static final Set<String> switchesOn = new HashSet<String>();
    private static final Map<String, String> goodsByCode = new HashMap<String, String>();

    /** For tests only. */
    public static void setSwitch(String name, boolean on) {
        if (on) {
            switchesOn.add(name);
        } else {
            switchesOn.remove(name);
        }
    }

    /** For tests only: code becomes a redemption code for goodsId. */
    public static void addRedemptionCode(String code, String goodsId) {
        goodsByCode.put(code, goodsId);
    }

    public static boolean swichState(String name) {
        return switchesOn.contains(name);
    }

    public static boolean showAdTip() {
        return true;
    }

    public static void gotoMarket(AresAwardCallback callback) {
        callback.onAward("market");
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        String goodsId = goodsByCode.get(code);
        if (goodsId == null) {
            callback.onFailed(CODE_INVALID, "invalid code: " + code);
        } else {
            callback.onSuccess(goodsId);
        }
    }
}
