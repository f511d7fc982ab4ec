/*
 * Wraps the ATSDK ad library for one BaseActivity, covering splash, rewarded video, two
 * interstitials, banner and native ads. onCreate must run first: it stores the activity and this
 * object as the shared instance, creates the static handler, and on the UI thread starts the SDK
 * and a splash load. This object is itself the listener for rewarded video, banner and the first
 * interstitial, while the second interstitial and native ads use anonymous listeners. Their
 * callbacks log, notify the AdShowListener and forward events to WDUtils.callbackPlatform with an
 * action code. Each init method must precede its load and play methods, which do nothing while
 * their ad object is still null.
 */
package com.wd.cn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Is registered as the SDK listener through getInstance(), so callbacks only reach this object if
 * onCreate was called on it.
 */
public class TopOnUtils implements ATBannerListener, ATRewardVideoExListener, ATInterstitialExListener {
    /**
     * Assigned only in onCreate; until then getInstance returns null and initAdShowListener does
     * nothing.
     */
    private static TopOnUtils singleInstance;
    private BaseActivity mActivity = null;
    private static final String TAG = "anythink";
    private AdShowListener adShowListener;

    ATRewardVideoAd mRewardVideoAd = null;
    ATBannerView mBannerView = null;
    ATInterstitial mInterstitialAd = null;
    ATInterstitial mFullInter = null;
    ATNativeAdView anyThinkNativeAdView;
    NativeRender anyThinkRender;
    ATNative atNative;
    NativeAd mNativeAd;
    ImageView mCloseView;
    private boolean native_load_success = false;
    /**
     * Static and created once by the first onCreate with the no-argument constructor, so it posts
     * to the looper of the thread that ran that onCreate; it delays the rewarded-video close
     * callbacks.
     */
    protected static Handler handler;
    private String userId;

    public static TopOnUtils getInstance() {
        return singleInstance;
    }

    /**
     * Stores the listener and fires OnInit on it at once, so the listener must be ready for that
     * call when it is passed in.
     */
    public static void initAdShowListener(AdShowListener listener){
        if(singleInstance != null){
            singleInstance.adShowListener = listener;
            singleInstance.adShowListener.OnInit();
        }
    }

    public void onCreate(BaseActivity a, final String appid, final String appkey) {
        singleInstance = this;
        mActivity = a;
        // Starts the 30-minute freshness clock at startup, so playRewardVideo measures from here
        // until the first successful rewarded load resets it.
        rewardAdSuccessTs = new Date().getTime();
        setTopOnWebview();
        ATSDK.setChannel("CN");
        ATSDK.setSubChannel("TT");
        ATSDK.setNetworkLogDebug(true);
        ATSDK.integrationChecking(mActivity.getApplicationContext());
        // SDK init and the splash load are posted to the UI thread, so they run after onCreate
        // returns when it is called from that thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATSDK.init(mActivity, appid, appkey);
                loadSplash();
            }
        });

        if (handler == null) {
            handler = new Handler();
        }
    }

    /**
     * Builds the app-notification settings intent, but only launches it when checkNotifySetting
     * reports that notifications are off.
     */
    public void openNotificationSetting(){
        Intent localIntent = new Intent();
//        直接跳转到应用通知设置的代码：
        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        localIntent.putExtra("android.provider.extra.APP_PACKAGE", mActivity.getPackageName());
        localIntent.putExtra("android.provider.extra.CHANNEL_ID", mActivity.getApplicationInfo().uid);
        localIntent.putExtra("app_package", mActivity.getPackageName());
        localIntent.putExtra("app_uid", mActivity.getApplicationInfo().uid);
        if(!checkNotifySetting()){
            mActivity.startActivity(localIntent);
        }
    }
    public boolean checkNotifySetting(){
        return NotificationManagerCompat.from(mActivity).areNotificationsEnabled();
    }

    public void setUserId(String id){
        userId = id;
    }

    /**
     * Reads the splash key persisted by setSplashKey, creates a SplashUtils bound to the activity,
     * then asks SplashUtils.getInstance to load that key.
     */
    private void loadSplash() {
        if (getSplashKey() != "") {
            new SplashUtils().onCreate(mActivity);
            SplashUtils.getInstance().loadSplashAD(getSplashKey());
        }
    }

    /**
     * From Android P on, WebView data directories cannot be shared between processes of one app,
     * so a process whose name differs from the package gets its own suffix; this must happen
     * before any WebView is used in that process.
     */
    private void setTopOnWebview() {
        // 非主进程中给WebView设置独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packName = Application.getProcessName();
            if (!mActivity.getPackageName().equals(packName)) {
                WebView.setDataDirectorySuffix(packName);
            }
        }
    }

    //-----------Rewarded Video-----------//
    public long rewardAdSuccessTs;//记录激励广告成功的时间戳
    /**
     * Reset when a rewarded video starts, raised on each click, and reported 500 ms after the
     * video closes.
     */
    private int clickTimes = 0;

    /**
     * The extra map set here holds only user_id; loadRewardVideo replaces it with the stored
     * userId plus a fresh user_custom_data token before each load.
     */
    public void initRewardAD(String user_id, String id) {
        mRewardVideoAd = new ATRewardVideoAd(mActivity, id);
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("user_id", user_id);
        mRewardVideoAd.setLocalExtra(extraMap);
        mRewardVideoAd.setAdListener(getInstance());
    }

    public boolean isRewardVideoReady() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        }
        return false;
    }

    /**
     * The age check uses the last successful load time; e.g. loaded at 10:00 and played at 10:31,
     * 1,860,000 ms exceeds 1,800,000, so a new load is requested. The ready check below still runs
     * on the same object in the same call.
     */
    public void playRewardVideo(String tip) {
        if ((new Date().getTime() - rewardAdSuccessTs) > 1800000) {//30分钟过期
            loadRewardVideo();
        }
        if (mRewardVideoAd != null) {
            if (mRewardVideoAd.isAdReady()) {
                // An empty tip skips the centered toast, and the ad is still shown.
                if (!tip.equals("")) {
                    Toast toast = Toast.makeText(mActivity, tip, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                mRewardVideoAd.show(mActivity);
            }
        }
    }

    /**
     * Shows the rewarded ad with id as the second argument to show; extra is not read here.
     */
    public void playRewardVideo(String id, String extra) {
        if (mRewardVideoAd != null) {
            if (mRewardVideoAd.isAdReady()) {
                mRewardVideoAd.show(mActivity, id);
            }
        }
    }

    /**
     * Called after init, on expiry and at every play start; without a prior initRewardAD it does
     * nothing.
     */
    public void loadRewardVideo() {
        if (mRewardVideoAd != null) {
            String dateMd5 = dateMd5();
            HashMap<String, Object> extraMap = new HashMap<>();
            extraMap.put("user_id", userId);
            extraMap.put("user_custom_data", dateMd5);
            mRewardVideoAd.setLocalExtra(extraMap);

            mRewardVideoAd.load();
        }
    }

    /**
     * Hashes "wd_cn_" plus four random characters plus the current millis with MD5 and returns 32
     * lowercase hex characters. If MD5 is unavailable it returns 16 random characters instead.
     */
    private String dateMd5() {
        String md5_data = "wd_cn_";
        String randomString = createRandom(4);
        md5_data += randomString + System.currentTimeMillis();
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] array = messageDigest.digest(md5_data.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte item : array) {
                // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"), and
                // single-digit values such as 0x0a are padded to "0a", so every byte yields two
                // characters.
                String hex = Integer.toHexString(item & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            md5 = createRandom(16);
        }

        return md5;
    }

    /**
     * Draws count characters from a 34-character alphabet that has no 'l' or 'o' and retries the
     * whole string until it holds at least two digits. count must therefore be at least 2, or the
     * loop never ends.
     */
    private String createRandom(int count) {
        String result = "";
        boolean isLetterNum = false;
        String rangeStr = "1234567890abcdefghijkmnpqrstuvwxyz";
        int signNum = 0;//数字
        do {
            result = "";
            signNum = 0;
            for (int i = 0; i < count; i++) {
                // Math.random is in [0, 1), so the index falls in 0..33 and never reaches the
                // string length.
                int rand = (int) Math.floor(Math.random() * rangeStr.length());
                char tempChar = rangeStr.charAt(rand);
                if (tempChar >= '0' && tempChar <= '9') {
                    signNum++;
                }


                result += rangeStr.charAt(rand);
            }

            isLetterNum = (signNum < 2);

        } while (isLetterNum); //重新生成,直至至少包含两个数字

        return result;
    }
    @Override
    public void onRewardedVideoAdLoaded() {
        // Resets the 30-minute expiry clock read by playRewardVideo.
        rewardAdSuccessTs = new Date().getTime();
        Log.i(TAG,"onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        // The click count is per playback, and the next ad is requested as soon as this one starts
        // so it can be ready for the following play.
        clickTimes = 0;
        Log.i(TAG,"onRewardedVideoAdPlayStart:\n" + entity.toString());
        adShowListener.OnAdShow(entity.toString());
        WDUtils.callbackPlatform(1, "", WDUtilsCN.ACTION_VOID_CALLBACK_VIDEO_START);
        loadRewardVideo();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        Log.i(TAG,"onRewardedVideoAdPlayEnd:\n" + entity.toString());
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
        Log.i(TAG,"onRewardedVideoAdPlayFailed error:" + adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(final ATAdInfo entity) {
        Log.i(TAG,"onRewardedVideoAdClosed:\n" + entity.toString());
        // The two callbacks run 500 ms after close, with the click count sent before the close
        // event; clickTimes is read when the runnable runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WDUtils.callbackPlatform(1, String.valueOf(clickTimes), WDUtilsCN.ACTION_VOID_CALLBACK_CLICKTIMES); //报点
                WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_VIDEO_CLOSE);
            }
        }, 500);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        clickTimes++;
        Log.i(TAG,"onRewardedVideoAdPlayClicked:\n" + entity.toString());
        WDUtils.callbackPlatform(2, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_AD_CLICK);
    }

    @Override
    public void onReward(ATAdInfo entity) {
        Log.e(TAG,"onReward:\n" + entity.toString());
        WDUtils.callbackPlatform(1, "", WDUtilsCN.ACTION_VOID_CALLBACK_VIDEO_REWARD);
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; e.g. 230 dp at
     * density 2.75 gives 632.5 + 0.5 = 633.
     */
    public int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //-----------Interstitial-----------//
    public void initInterAD(final String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new ATInterstitial(mActivity, id);
                mInterstitialAd.setAdListener(getInstance());
            }
        });
    }

    public void loadInterAD() {
        if (mInterstitialAd != null) {
            mInterstitialAd.load();
        }
    }

    public boolean isInterAdReady() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.isAdReady();
        } else {
            return false;
        }
    }

    public void playInterAd() {
        if (mInterstitialAd != null && isInterAdReady()) {
            mInterstitialAd.show(mActivity);
        }
    }

    /**
     * A second interstitial with its own listener; it mirrors the shared interstitial callbacks
     * but reloads itself on close and ignores load and video events.
     */
    public void initFullInter(final String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFullInter = new ATInterstitial(mActivity, id);
                mFullInter.setAdListener(new ATInterstitialExListener() {
                    @Override
                    public void onInterstitialAdLoaded() {

                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {

                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo entity) {
                        Log.i(TAG,"onInterstitialAdClicked:\n" + entity.toString());
                        WDUtils.callbackPlatform(3, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_AD_CLICK);
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo entity) {
                        adShowListener.OnAdShow(entity.toString());
                        WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_INTER_START);
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo entity) {
                        Log.i(TAG,"onInterstitialAdClose:\n" + entity.toString());
                        // Requests the next ad right after close so a later playFullInter finds
                        // one ready.
                        if (mFullInter != null) {
                            loadFullInter();
                        }
                        WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_INTER_END);
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {

                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                    }
                });
            }
        });
    }

    public void loadFullInter() {
        if (mFullInter != null) {
            mFullInter.load();
        }
    }

    public boolean isFullInterReady() {
        if (mFullInter != null) {
            return mFullInter.isAdReady();
        } else {
            return false;
        }
    }

    public void playFullInter() {
        if (mFullInter != null && isFullInterReady()) {
            mFullInter.show(mActivity);
        }
    }

    //-----------banner-----------//
    public void initBannerAD(final String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerView = new ATBannerView(mActivity);
                int width = mActivity.getResources().getDisplayMetrics().widthPixels;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) (width / 4f));
                layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                layoutParams.bottomMargin = 0;
                mBannerView.setLayoutParams(layoutParams);

                FrameLayout framelayout = new FrameLayout(mActivity);
                framelayout.addView(mBannerView);
                ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mActivity.addContentView(framelayout, linearParams);

                mBannerView.setPlacementId(id);
                mBannerView.setBannerAdListener(TopOnUtils.getInstance());
            }
        });
    }

    /**
     * Skips the request while a banner load is already in progress.
     */
    public void loadBannerVideo() {
        if (mBannerView != null && !mBannerView.checkAdStatus().isLoading()) {
            mBannerView.loadAd();
        }
    }

    public void destroyBannerVideo() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    public boolean isBannerVideoReady() {
        if (mBannerView != null) {
            return mBannerView.checkAdStatus().isReady();
        } else {
            return false;
        }
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailed(AdError adError) {
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
    }

    @Override
    public void onBannerShow(ATAdInfo entity) {
        adShowListener.OnAdShow(entity.toString());
    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo entity) {
        WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_BANNER_DISPLAY);
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
    }

    /**
     * INVISIBLE hides the banner but keeps its space in the layout.
     */
    public void setBannerVideo(boolean show) {
        if (mBannerView != null) {
            mBannerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    //-----------Native AD-----------//
    public void initNativeAD(String id) {

        initCloseView();

        anyThinkRender = new NativeRender(mActivity);
        anyThinkRender.setCloseView(mCloseView);

        atNative = new ATNative(mActivity, id, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                native_load_success = true;
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                native_load_success = false;
            }
        });

        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(mActivity);
        }
    }

    /**
     * Requests a native ad sized to the screen width minus 10 dp on each side and 230 dp minus the
     * same padding twice; at 1080 px and density 3 that is 1020 by 630 px.
     */
    public void loadNativeAD() {
        int padding = dip2px(10);
        int height = dip2px(230);
        int width = mActivity.getResources().getDisplayMetrics().widthPixels
                - padding * 2;
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", width);
        localParams.put("key_height", height - padding * 2);
        atNative.setLocalExtra(localParams);
        atNative.makeAdRequest();
    }

    /**
     * Takes the next loaded ad on every call; if none is available it only starts a load, so the
     * caller must call again later.
     */
    public void showNativeAD(float bottomMarginPercent) {
        int height = dip2px(220);
        // 每次展示都重新获取NativeAd
        final NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            if (anyThinkNativeAdView != null) {
                anyThinkNativeAdView.removeAllViews();
                // The ad view is attached only when it has no parent, with the screen height times
                // bottomMarginPercent used as its top margin; e.g. 2400 px times 0.7 gives 1680
                // px.
                if (anyThinkNativeAdView.getParent() == null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mActivity.getResources().getDisplayMetrics().widthPixels, height);
                    int bottomPix = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * bottomMarginPercent);
                    lp.width = mActivity.getResources().getDisplayMetrics().widthPixels;
                    lp.setMargins(0, bottomPix, 0, 0);

                    mActivity.addContentView(anyThinkNativeAdView, lp);
                }
            }

            // The previously shown ad is destroyed before the new one replaces it, so only one
            // native ad is held at a time.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            mNativeAd = nativeAd;
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView anyThinkNativeAdView, ATAdInfo entity) {
                    adShowListener.OnAdShow(entity.toString());
                    WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_NATIVE_DISPLAY);
                }

                @Override
                public void onAdClicked(ATNativeAdView anyThinkNativeAdView, ATAdInfo entity) {
                    WDUtils.callbackPlatform(4, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_AD_CLICK);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView anyThinkNativeAdView) {
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView anyThinkNativeAdView) {
                    // After a native video ends, a new ad is requested and the ready flag is
                    // cleared until the load callback sets it again.
                    loadNativeAD();
                    native_load_success = false;
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView anyThinkNativeAdView, int progress) {
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView anyThinkNativeAdView, ATAdInfo atAdInfo, boolean b) {
                    Log.i(TAG,"onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
                }
            });
            // 点击关闭按钮时移除广告视图
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView anyThinkNativeAdView, ATAdInfo entity) {
                    // Detaching the view on close means the next showNativeAD re-adds it, because
                    // its parent is then null.
                    if (anyThinkNativeAdView.getParent() != null) {
                        ViewGroup adContainer = (ViewGroup) anyThinkNativeAdView.getParent();
                        adContainer.removeView(anyThinkNativeAdView);
                        anyThinkNativeAdView.removeAllViews();
                    }
                }
            });
            anyThinkRender.setWhetherSettingDownloadConfirmListener(false);
            // A render failure is swallowed, and the close view and prepare below still run.
            try {
                nativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
            } catch (Exception e) {
            }

            // The earlier removeAllViews detached the close view, which must be done before it can
            // be added again without a parent conflict.
            anyThinkNativeAdView.addView(mCloseView);
            anyThinkNativeAdView.setVisibility(View.VISIBLE);

            // Binds click handling to the render's click view on the ad view.
            nativeAd.prepare(anyThinkNativeAdView, anyThinkRender.getClickView(), null);
        } else {
            loadNativeAD();
        }
    }

    /**
     * Leaves the ad view attached but empty, destroys the current ad and immediately requests a
     * replacement.
     */
    public void destroyNativeAD() {
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView.removeAllViews();
        }

        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        loadNativeAD();
    }

    /**
     * The close button is built once: 30 dp square with 5 dp padding and a 2 dp margin, pinned to
     * the top-right corner.
     */
    private void initCloseView() {
        if (mCloseView == null) {
            mCloseView = new ImageView(mActivity);
            mCloseView.setImageResource(R.drawable.ad_close);
            int padding = dip2px(5);
            mCloseView.setPadding(padding, padding, padding, padding);
            int width = dip2px(30);
            int margin = dip2px(2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
            lp.topMargin = margin;
            lp.rightMargin = margin;
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            mCloseView.setLayoutParams(lp);
        }
    }

    /**
     * Reflects the latest load callback and is cleared when a native video ends; getNativeAd may
     * still return null.
     */
    public boolean isNativeReady() {
        Log.d(TAG,"isNativeRead:" + native_load_success);
        return native_load_success;
    }

    /**
     * Persisted in preferences under "splash_key", so the value only takes effect when loadSplash
     * runs on a later onCreate.
     */
    public void setSplashKey(String key) {
        LocalDataUtils.setPrefString(mActivity.getApplicationContext(), "splash_key", key);
    }

    public String getSplashKey() {
        return LocalDataUtils.getPrefString(mActivity.getApplicationContext(), "splash_key", "");
    }

    @Override
    public void onInterstitialAdLoaded() {
        Log.i(TAG,"onInterstitialAdLoaded");
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        Log.i(TAG,"onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
        Log.i(TAG,"onInterstitialAdClicked:\n" + entity.toString());
        WDUtils.callbackPlatform(3, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_AD_CLICK);
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        adShowListener.OnAdShow(entity.toString());
        WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_INTER_START);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {
        Log.i(TAG,"onInterstitialAdClose:\n" + entity.toString());
        // Reloads the shared interstitial after each close so the next playInterAd can find it
        // ready.
        if (mInterstitialAd != null) {
            loadInterAD();
        }

        WDUtils.callbackPlatform(1, entity.toString(), WDUtilsCN.ACTION_VOID_CALLBACK_INTER_END);
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
        Log.i(TAG,"onInterstitialAdVideoStart:\n" + entity.toString());
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        Log.i(TAG,"onInterstitialAdVideoEnd:\n" + entity.toString());
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        Log.i(TAG,"onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
        Log.i(TAG,"onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }
}
