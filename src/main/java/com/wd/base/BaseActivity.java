package com.wd.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Unity activity that starts a WDUtils instance and forwards its lifecycle to it. Subclasses
 * supply the instance and start their SDKs in initSdk.
 */
public abstract class BaseActivity<T extends WDUtils> extends WDUnityPlayerActivity implements WDUtilsInterface {
    private static final String TAG = "BaseActivity";

    private T instance;

    protected abstract T getWDUtilsInstance();

    protected abstract void initSdk(T instance);

    public abstract boolean isDebugLog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lifecycle method below uses instance, so it must be set here before anything else
        // runs.
        instance = getWDUtilsInstance();
        // start sets WDUtils.activityObj, which getMetaData in initSdk reads.
        instance.start(this);
        initSdk(instance);
    }

    @Override
    protected void onStart() {
        super.onStart();
        instance.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        instance.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first here, as in the other forwards, so the instance is told after the
        // activity has finished the step.
        instance.onDestory();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The message goes last, as it may itself hold '|'.
     */
    @Override
    public void unityCallback(int tag, String msg, int state) {
        if (isDebugLog()) {
            Log.d(TAG, "unityCallback tag:" + tag + " state:" + state + " msg:" + msg);
        }
        // The callback is tag, state and message, joined by '|'; for example, tag 1, state 140 and
        // message "1" give "1|140|1".
        UnityPlayer.UnitySendMessage("WDSDK", "OnPlatformCallback", tag + "|" + state + "|" + msg);
    }
}
