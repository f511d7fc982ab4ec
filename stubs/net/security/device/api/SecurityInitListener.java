/*
 * Stand-in for the device security SDK (net.security.device.api), which no registry serves: init
 * always succeeds and makes a random session token, with no security server behind it.
 */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
