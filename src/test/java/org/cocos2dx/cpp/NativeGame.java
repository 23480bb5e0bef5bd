/*
 * Robolectric shadow whose methods replace AppActivity's static native ones. Each @Implementation
 * is matched to a native method by name, static modifier and parameter types. Tests compare calls
 * against whole expected lists, so the argument order and the ", " separator here are part of
 * every assertion. @DoNotInstrument keeps Robolectric from rewriting this class itself.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the native game, which is not in this project: the shadow of AppActivity records each
 * call of its native methods, in order, as "name(args)".
 */
@DoNotInstrument
@Implements(AppActivity.class)
public class NativeGame extends ShadowActivity {

    /**
     * Static, so it is shared by every test in the run; AppActivityTest.launch clears it before
     * each test.
     */
    public static final List<String> calls = new ArrayList<String>();

    @Implementation
    protected static void notificationEnterGame(int id) {
        calls.add("notificationEnterGame(" + id + ")");
    }

    /**
     * By the tests, result is 0 for pay code 10, 1 for 11, 2 for 33 and 3 for 34.
     */
    @Implementation
    protected static void purchaseItemComplete(int result, String purchaseId) {
        calls.add("purchaseItemComplete(" + result + ", " + purchaseId + ")");
    }

    @Implementation
    protected static void watchVideoComplete() {
        calls.add("watchVideoComplete()");
    }

    @Implementation
    protected static void gameExitComplete() {
        calls.add("gameExitComplete()");
    }

    @Implementation
    protected static void onConvertCodeSuccess(int goodsId) {
        calls.add("onConvertCodeSuccess(" + goodsId + ")");
    }

    /**
     * purchaseId also carries the SDK's message when no order is paid, as in "no paid order".
     */
    @Implementation
    protected static void checkItemComplete(int result, String purchaseId) {
        calls.add("checkItemComplete(" + result + ", " + purchaseId + ")");
    }

    @Implementation
    protected static void onConvertCodeFail(int errorCode) {
        calls.add("onConvertCodeFail(" + errorCode + ")");
    }

    /**
     * Takes the goods id as a String, while onConvertCodeSuccess takes an int.
     */
    @Implementation
    protected static void exchangeSuccess(String goodsId) {
        calls.add("exchangeSuccess(" + goodsId + ")");
    }

    /**
     * The name must match the native method's spelling exactly, or Robolectric leaves that method
     * unshadowed.
     */
    @Implementation
    protected static void exchangeFaild(int code, String msg) {
        calls.add("exchangeFaild(" + code + ", " + msg + ")");
    }
}
