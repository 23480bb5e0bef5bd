/*
 * Stand-in for the ad, billing and remote-switch SDK, which no registry serves: only what
 * AppActivity calls.
 */
package com.zeus.sdk.param;

/** A signed-in account; nobody signs in here. */
public class AresToken {
}
