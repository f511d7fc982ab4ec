/*
 * Stand-in for the device security SDK (net.security.device.api), which no registry serves: init
 * always succeeds and makes a random session token, with no security server behind it.
 */
package net.security.device.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class SecurityDevice {
    private static final int CODE_SUCCESS = 10000;
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private SecuritySession session;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        Log.i("SecurityDevice", "init " + context.getPackageName());
        session = new SecuritySession(CODE_SUCCESS, UUID.randomUUID().toString().replace("-", ""));
        listener.onInitFinish(CODE_SUCCESS);
    }

    /**
     * Null until init has run.
     */
    public SecuritySession getSession() {
        return session;
    }
}
