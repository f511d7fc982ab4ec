/*
 * Initializes the SecurityDevice SDK with an app key. When the SDK reports that init has finished,
 * a Handler waits five seconds and then caches the session token. Until that runs, or if the
 * session is null or its code is not 10000, getSecuritySession returns an empty string.
 */
package com.wd.cn;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

public class SecurityUtils implements SecurityInitListener {
    private static final String TAG = "SecurityUtils";
    protected static Handler handler;
    private static SecurityUtils singleInstance;
    private String userSession="";

    public static SecurityUtils getInstance() {
        return singleInstance;
    }

    public void onCreate(Context ac,String appKey) {
        singleInstance = this;
        // The Handler is static and created only once, bound to the Looper of the thread that
        // first calls onCreate.
        if (handler == null) {
            handler = new Handler();
        }
        SecurityDevice.getInstance().init(ac, appKey, this);
    }



    @Override
    public void onInitFinish(final int code) {
        // The init result code is ignored; the session is fetched 5000 ms later whatever the code
        // was.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SecuritySession session = SecurityDevice.getInstance().getSession();
                if(session!=null) {
                    if (10000 == session.code) {
                        Log.d(TAG, "获取到的session");
                        userSession = session.session;
                    } else {
                        Log.d(TAG, "getSession error, code: " + session.code);
                    }
                }else{
                    Log.e(TAG, "getSession is null.");
                }

            }
        }, 5000);
    }


    public String getSecuritySession(){
        return userSession;

    }

}
