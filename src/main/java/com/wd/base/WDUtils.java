package com.wd.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unity 与平台之间的工具类
 * unity调用cpp_actionvoid时，消息经handler分发处理，结果通过call_cpp_back回调
 * 同步查询通过cpp_action_retstring直接返回字符串
 */
public abstract class WDUtils implements Handler.Callback {
    static final String TAG = "WDUtils";

    /**
     * Action codes shared with Unity. RETSTR codes are answered synchronously by
     * cpp_action_retstring. VOID codes go through the handler in handleMessage.
     */
    public static final int ACTION_RETSTR_GET_PACKAGENAME = 1;
    public static final int ACTION_RETSTR_CHECK_NETWORK_AVAILABLE = 2;
    public static final int ACTION_VOID_CALLBACK_VIBRATE = 3;
    public static final int ACTION_VOID_SENDMAIL = 4;
    public static final int ACTION_VOID_TRY_GET_GAID = 5;
    public static final int ACTION_RETSTR_IS_GAID_GOT = 6;
    public static final int ACTION_RETSTR_GET_GAID = 8;
    public static final int ACTION_RETSTR_GET_APPFLYER_ID = 9;
    public static final int ACTION_RETSTR_GET_UUID = 10;
    public static final int ACTION_RETSTR_GET_DEVICE_INFO = 11;
    public static final int ACTION_RETSTR_GET_VERSION_CODE = 12;
    public static final int ACTION_RETSTR_GET_VERSION_NAME = 13;
    public static final int ACTION_RETSTR_HAS_NOTCH_IN_SCREEN = 15;
    public static final int ACTION_RETSTR_GET_TIME_ZONE = 16;
    public static final int ACTION_RETSTR_GET_LANGUAGE = 17;
    public static final int ACTION_VOID_GOTO_MARKET_DETAIL = 18;
    public static final int ACTION_VOID_SET_CLIP_TEXT = 19;
    /**
     * Negative codes keep app lifecycle events apart from the positive action codes.
     */
    public static final int _UNITY_ACTION_VOID_APP_ENTER_BACKGROUND = -1000;
    public static final int _UNITY_ACTION_VOID_APP_ENTER_FOREGROUND = -1001;


    private static WDUtils singleInstance;

    public static Activity activityObj;
    public static WDUtilsInterface activityInterface;

    // Written by tryGetGAID's background thread and read by the retstring calls.
    volatile boolean gaidGot = false;
    volatile String gaid = "";


    /**
     * Must run before any static entry point, because those use handler, activityInterface and
     * activityObj. The handler is created only once, on the calling thread's looper. Later calls
     * reuse it but replace the instance and activity, and its messages go to the newest instance.
     */
    public void start(WDUtilsInterface activity) {
        singleInstance = this;
        activityInterface = activity;
        activityObj = activity.getActivity();

        if (WDUtils.handler == null) {
            // The handler outlives this instance, so it hands each message to the current one.
            WDUtils.handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return getInstance().handleMessage(msg);
                }
            });
        }

        onActivityCreate();
        tryGetGAID();
    }

    public static WDUtils getInstance() {
        return singleInstance;
    }

    ///////////////////////////////////////////////////////////////////////////

    public void onStart() {
        onActivityStart();
    }


    public void onPause() {
        onActivityPause();
    }


    public void onResume() {
        onActivityResume();
    }


    public void onStop() {
        onActivityStop();
    }


    public void onDestory() {
        onActivityDestory();
    }



    //调用方法 均由handler回调
    protected static Handler handler;

    /**
     * 异步回调
     */
    private static int lastCallbackTag = -1;

    /**
     * Reuses the tag from the last cpp_actionvoid_callback call. It is -1 if none has been made.
     */
    public static void cpp_actionvoid(int msgWhat, String param) {
        cpp_actionvoid_callback(msgWhat, WDUtils.lastCallbackTag, param);
    }

    public static void cpp_actionvoid_callback( int msgWhat, int callbackTag, String param) {
        // Only the most recent tag is kept. call_cpp_back(String) always replies to that tag.
        WDUtils.lastCallbackTag = callbackTag;
        Message msg = new Message();
        msg.what = msgWhat;
        Bundle data = new Bundle();
        data.putString("param", param);
        msg.setData(data);
        // The action runs later on the handler's thread, so this returns before it completes.
        WDUtils.handler.sendMessage(msg);
    }


    /////////////////////////////////////////////////// 回调


    public static void callbackPlatform(int callbackTag, String msg, int state) {
        // A subclass may consume the callback. Otherwise it goes to the activity interface.
        if(getInstance().onHandleCallbackToPlatform(callbackTag, msg, state))
            return;

        activityInterface.unityCallback(callbackTag,msg,state);
    }

    protected boolean onHandleCallbackToPlatform(int callbackTag, String msg, int state){
        return false;
    }

    public static void call_cpp_back(String msg) {
        int tag = WDUtils.lastCallbackTag;
        // Nothing is sent while the tag is negative, that is, before any tagged call.
        if (tag >= 0) {
            callbackPlatform(tag, msg, -1);
        }
    }

    public static void call_cpp_back(int tag, String msg) {
        callbackPlatform(tag, msg, -1);
    }

    /**
     * 此处补充平台专属的回调
     */
    public static void call_cpp_back(int tag, String msg, int state) {
        callbackPlatform(tag, msg, state);
    }

    /////////////////////////////////////////////////////// 同步返回数据
    public static String cpp_action_retstring(int msgWhat, String param) {
        {
            // Lookup order: activity first, then subclass, then the built-in switch. The first
            // non-null answer wins. Flags come back as "Y"/"N". An unknown code yields null.
            String retMsgPlatform = activityInterface.onBeforeHandleRetStringMessage(msgWhat,param);
            if (retMsgPlatform != null)
                return retMsgPlatform;
        }
        {
            String retMsg = getInstance().onHandleRetStringMessage(msgWhat,param);
            if (retMsg != null)
                return retMsg;
        }

        switch (msgWhat) {
            case ACTION_RETSTR_GET_PACKAGENAME:
                return activityObj.getPackageName();
            case ACTION_RETSTR_CHECK_NETWORK_AVAILABLE:
                if (isInternetConnected()) return "Y";
                return "N";
            case ACTION_RETSTR_IS_GAID_GOT:
                if (WDUtils.getInstance().isGAIDGot()) {
                    return "Y";
                }
                return "N";

            case ACTION_RETSTR_GET_GAID:
                return WDUtils.getInstance().getGAID();
            case ACTION_RETSTR_GET_UUID:
                return WDUtils.getInstance().getUUID();
            case ACTION_RETSTR_GET_DEVICE_INFO:
                return WDUtils.getInstance().getDeviceInfo();
            case ACTION_RETSTR_GET_VERSION_CODE:
                return WDUtils.getInstance().getVersionCode();
            case ACTION_RETSTR_GET_VERSION_NAME:
                return getVersionName();

            case ACTION_RETSTR_HAS_NOTCH_IN_SCREEN:
                if (WDUtils.getInstance().hasNotchInScreen()) return "Y";
                return "N";
            case ACTION_RETSTR_GET_TIME_ZONE:
                return WDUtils.getInstance().getTimeZone();
            case ACTION_RETSTR_GET_LANGUAGE:
                return WDUtils.getInstance().getLanguage();
        }

        return null;
    }



    /////////////////////////////////////////////////// handler中的处理


    protected String onHandleRetStringMessage(int msgWhat, String param){
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Always reports the message as handled, even for unknown codes.
        if(activityInterface.onBeforeHandleMessage(msg)){
            return true;
        }
        if(onHandleMessage(msg))
            return true;

        String param = msg.getData().getString("param");
        switch (msg.what) {
            case ACTION_VOID_CALLBACK_VIBRATE:
                // param must be a decimal millisecond count, for example "200". Anything else
                // throws NumberFormatException here.
                long timeInMS = Long.parseLong(param);
                vibrator(timeInMS);
                break;
            case ACTION_VOID_SENDMAIL:
                sendMail(param);
                break;
            case ACTION_VOID_TRY_GET_GAID:
                tryGetGAID();
                break;
            case ACTION_VOID_GOTO_MARKET_DETAIL:
                gotoMarketDetail(param);
                break;
            case ACTION_VOID_SET_CLIP_TEXT:
                setClipText(param);
                break;
            default:
                break;
        }
        return true;
    }
    protected boolean onHandleMessage(Message msg){
        return false;
    }

    /////////////////////////////////////////////////////// 生命周期
    protected abstract void onActivityCreate();

    protected abstract void onActivityStart();

    protected abstract void onActivityPause();

    protected abstract void onActivityResume();

    protected abstract void onActivityStop();

    protected abstract void onActivityDestory();

    ///////////////////////////////////////////////////////////////////////////

    private String getVersionCode() {
        // Falls back to "1" if the package lookup fails.
        PackageManager manager = activityObj.getPackageManager();
        int version = 1;
        try {
            PackageInfo info = manager.getPackageInfo(activityObj.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version + "";

    }

    /**
     * Returns null if the package lookup fails.
     */
    public static String getVersionName() {
        PackageManager manager = activityObj.getPackageManager();
        String version = null;
        try {
            PackageInfo info = manager.getPackageInfo(activityObj.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getUUID() {
        return DeviceUuidFactory.getInstance(activityObj.getApplicationContext()).getDeviceUuid().toString();
    }

    public String getDeviceInfo() {
        return Build.MODEL + "(" + Build.VERSION.RELEASE + ")";
    }

    public static boolean isInternetConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) activityObj.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetWorkInfo = manager.getActiveNetworkInfo();
            return activeNetWorkInfo != null && activeNetWorkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 接口 震动
     *
     * @param ms 震动时长(毫秒)
     */
    public void vibrator(long ms) {
        try {
            Vibrator vibrator = (Vibrator) activityObj.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邮箱字段格式
     * to|subject|body 收件人|主题|内容
     *
     * @param info
     */
    public void sendMail(String info) {
        String[] strs = info.split("\\|", -1);

        String to = null;
        String subject = null;
        String body = null;
        if (!"".equals(strs[0])) {
            to = strs[0];
        }
        if (strs.length >= 2) {
            subject = strs[1];
        }
        if (strs.length >= 3) {
            body = strs[2];
        }
        sendMail(activityObj.getApplicationContext(), to, subject, body);

    }

    static void sendMail(Context context, String to, String subject, String body) {
        try {

            // Subject and body are attached only when non-empty.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            emailIntent.setType("*/*");
            if (!TextUtils.isEmpty(subject))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (!TextUtils.isEmpty(body))
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            Intent chooserIntent = createEmailOnlyChooserIntent(context, emailIntent, to, "Send Email");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds apps that handle mailto:, then copies source once per app package. The first copy
     * becomes the chooser target and the rest are offered as initial intents. If no mail app is
     * found, it falls back to a chooser over the plain ACTION_SEND intent.
     */
    static Intent createEmailOnlyChooserIntent(Context context, Intent source, String to, String chooserTitle) {
        Stack<Intent> intents = new Stack<>();
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        List<ResolveInfo> activities = context.getPackageManager()
                .queryIntentActivities(i, 0);

        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }

        if (!intents.isEmpty()) {
            Intent chooserIntent = Intent.createChooser(intents.remove(0),
                    chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[]{}));

            return chooserIntent;
        } else {
            return Intent.createChooser(source, chooserTitle);
        }
    }

    /**
     * 读取meta-data
     *
     * @param name
     * @return
     */
    public static String getMetaData(String name) {
        // Returns "" when the package, the meta-data bundle or the key is missing. Non-string
        // values, such as numbers, come back through toString().
        ApplicationInfo info = null;
        try {
            info = activityObj.getPackageManager().getApplicationInfo(activityObj.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (info.metaData == null) return "";
        Object obj = info.metaData.get(name);
        if (obj == null) return "";
        return obj.toString();

    }


    public void tryGetGAID() {
        // Each call creates its own single-thread executor, shut down so that its thread ends after
        // the one task. gaidGot is set even after an exception, so "Y" means the attempt finished,
        // and gaid may still be "".
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    gaid = AdvertisingIdClient.getGoogleAdId(activityObj.getApplicationContext());
                    Log.e(TAG, "GAID:  " + gaid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gaidGot = true;

            }
        });
        executor.shutdown();
    }

    public boolean hasNotchInScreen() {

        // From API 28, the platform display cutout is used. Below that, a vendor-specific check is
        // chosen by manufacturer, and unknown vendors report no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return activityObj.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null;
        } else {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null || manufacturer.isEmpty()) {
                return false;
            }
            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                return hasNotchHw(activityObj);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                return hasNotchXiaoMi(activityObj);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                return hasNotchOPPO(activityObj);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                return hasNotchVIVO(activityObj);
            } else {
                return false;
            }
        }

    }

    private static boolean hasNotchVIVO(Activity activity) {
        try {
            Class mClass = Class.forName("android.util.FtFeature");
            Method method = mClass.getMethod("isFeatureSupport", int.class);
            return (boolean) method.invoke(mClass, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * OPPO 是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchOPPO(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 小米 是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        try {
            Class mClass = Class.forName("android.os.SystemProperties");
            Method method = mClass.getMethod("getInt", String.class, int.class);
            // True only when the property reads exactly 1. A missing property defaults to 0.
            return (int) method.invoke(mClass, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 华为是否有刘海屏
     *
     * @param activity
     * @return
     */
    private static boolean hasNotchHw(Activity activity) {
        try {
            ClassLoader mClassLoader = activity.getClassLoader();
            Class mClass = mClassLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method = mClass.getMethod("hasNotchInScreen");
            // Any reflection failure means no notch.
            return (boolean) method.invoke(mClass);
        } catch (Exception e) {
            return false;
        }
    }

    public String getGAID() {
        return gaid;
    }

    public boolean isGAIDGot() {
        return gaidGot;
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getLanguage() {
        return Locale.getDefault().toString();
    }

    public void gotoMarketDetail(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "market://details?id=" + packageName;
            intent.setData(Uri.parse(url));

            // Tries the store app's market: scheme first, then the web details page. If neither
            // resolves, nothing is opened.
            if (intent.resolveActivity(activityObj.getPackageManager()) != null) {
                activityObj.startActivity(intent);
            } else {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                String preTeamUrl = "https://play.google.com/store/apps/details?id=";
                intent2.setData(Uri.parse(preTeamUrl + packageName));
                if (intent2.resolveActivity(activityObj.getPackageManager()) != null) {
                    activityObj.startActivity(intent2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClipText(String text) {
        ClipboardManager clipboard = (ClipboardManager) activityObj.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * "" or any value containing "*" counts as an unset key.
     */
    public static boolean isKeyEmpty(String key) {
        if ("".equals(key)) {
            return true;
        }
        if (key.contains("*")) {
            return true;
        }

        return false;

    }
}
