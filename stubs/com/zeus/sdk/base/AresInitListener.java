/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls.
 */
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, AresToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSwitchAccount(AresToken token);
}
