/*
 * Shows a splash ad over the Unity player view and tells the platform when the splash ends.
 * onCreate stores the activity and makes this object the shared instance. loadSplashAD then adds
 * an overlay, sizes its ad container to the current orientation, and either shows a ready ad or
 * requests one. The SDK callbacks drive the rest: a load that did not time out shows the ad, while
 * no-ad, dismissal and load time-out all go to jumpToMainActivity, which acts only once.
 */
package com.wd.cn;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashUtils implements  ATSplashAdListener {
    private static  SplashUtils singleInstance;
    private static final String TAG = "anyThink";
    private BaseActivity mActivity = null;
    private View splashView;
    FrameLayout container;
    ATSplashAd splashAd;
    public static SplashUtils getInstance() {
        return singleInstance;
    }
    
    public void onCreate(BaseActivity context) {
        // The last created instance replaces the static one returned by getInstance; onCreate must
        // run before loadSplashAD, or mActivity is null.
        singleInstance = this;
        mActivity = context;
    }
    

    public void loadSplashAD(String id) {
        splashView = LayoutInflater.from(mActivity.getApplicationContext()).inflate(R.layout.splash_ad_show, null, false);
        // The overlay sits on top of the Unity player view until jumpToMainActivity removes it
        // from its parent.
        mActivity.getmUnityPlayer().addView(splashView);
        container = splashView.findViewById(R.id.splash_ad_container);
        int orientation = mActivity.getResources().getConfiguration().orientation;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // The sensor variant of the current orientation is requested so the screen keeps that
        // orientation. For example, a 2400x1080 landscape screen gives a width of
        // (int)(0.9*2400)=2160 and a height of 1080.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = (int) (0.9 * mActivity.getResources().getDisplayMetrics().widthPixels);
            layoutParams.height = mActivity.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels;
            // For example, a 1080x2400 portrait screen gives a width of 1080 and a height of
            // (int)(0.85*2400)=2040.
            layoutParams.height = (int) (0.85 * mActivity.getResources().getDisplayMetrics().heightPixels);
        } else {
            //设置为竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // Any other orientation value is sized and locked like portrait.
            layoutParams.width = mActivity.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) (0.85 * mActivity.getResources().getDisplayMetrics().heightPixels);
        }
        // The 5000 is passed to the SDK as the load time-out in milliseconds.
        splashAd = new ATSplashAd(mActivity.getApplicationContext(), id, null, this, 5000);
        Map<String, Object> localExtra = new HashMap<>();
        // The container size computed above is handed to the SDK through these extras.
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        localExtra.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localExtra);
        // A ready ad is shown at once; otherwise onAdLoaded shows it when the load finishes.
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(mActivity, container);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
        //开关广告支持自定义配置
        ATSplashAd.checkSplashDefaultConfigList(mActivity.getApplicationContext(), id, null);
    }
    /**
     * Once set, this flag is never reset, so this instance ends only one splash.
     */
    boolean hasHandleJump = false;

    /**
     * 无广告错误，不能展示广告。
     */
    @Override
    public void onNoAdError(AdError adError) {
        Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
        // With no ad to show, the splash ends at once.
        jumpToMainActivity();
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {
        jumpToMainActivity();
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // An ad that arrives after the time-out comes too late: the game is already shown.
        if (!isTimeout) {
            splashAd.show(mActivity, container);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // The game continues without waiting for the ad.
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Log.i(TAG, "onAdShow:\n" + entity.toString());
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Log.i(TAG, "onAdClick:\n" + entity.toString());
        // A click is also reported to the platform, with the ad info text as its payload.
        WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_AD_CLICK);
    }

    /**
     * 如果有失败回调，建议进行跳转
     */
    public void jumpToMainActivity() {
        // No-ad, time-out and dismissal can each reach this method, so the flag lets only the
        // first call act.
        if (!hasHandleJump) {
            hasHandleJump = true;
            ((ViewGroup) splashView.getParent()).removeView(splashView);
            if (splashAd != null) splashAd.onDestory();
            // The platform gets the splash-end action with an empty payload.
            WDUtils.callbackPlatform(1, "", WDUtilsCN.ACTION_VOID_CALLBACK_SPLASH_END);
        }
    }

    public void onDestroy() {
        // This may release the ad a second time if jumpToMainActivity has already done so.
        if (splashAd != null) splashAd.onDestory();
    }
}
