/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls.
 */
package com.zeus.sdk;

public interface DataCallback<T> {

    void onFailed(int code, String msg);

    void onSuccess(T data);
}
