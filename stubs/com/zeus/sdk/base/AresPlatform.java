/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls. Billing answers unpaid (code 11) unless a test's own call of setPayResult
 * sets the answer of the next pay; the orders paid that way live as long as the session that init
 * starts. Exit is confirmed at once.
 */
package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.sdk.param.PayParams;

import java.util.ArrayList;
import java.util.List;

public class AresPlatform {

    public static final int PAY_SUCCESS = 10;
    public static final int PAY_FAILED = 11;

    private static final AresPlatform INSTANCE = new AresPlatform();

    private AresInitListener listener;
    private int nextPayResult = PAY_FAILED;
    private final List<String> paidProducts = new ArrayList<String>();

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.listener = listener;
        paidProducts.clear();
        listener.onInitResult(0, "init success");
    }

    /** For tests only: the code that the next pay answers with. */
    public void setPayResult(int code) {
        nextPayResult = code;
    }

    public void pay(Activity activity, PayParams params) {
        int code = nextPayResult;
        nextPayResult = PAY_FAILED;
        if (code == PAY_SUCCESS) {
            paidProducts.add(params.getProductId());
        }
        listener.onPayResult(code, params.getProductId());
    }

    public void checkPay(AresPayListener payListener) {
        if (paidProducts.isEmpty()) {
            payListener.onResult(PAY_FAILED, "no paid order");
        }
        for (String productId : paidProducts) {
            payListener.onResult(PAY_SUCCESS, productId);
        }
    }

    public void exitSDK(AresExitListener exitListener) {
        exitListener.onGameExit();
    }
}
