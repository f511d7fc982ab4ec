/*
 * Connects the AppLog analytics SDK to the activity. onCreate publishes the instance, asks for
 * phone-state and storage permissions that are missing on API 23+, then initializes AppLog.
 * Initialization runs on the UI thread and, in order, starts the SDK, sends the login and register
 * events and two custom events, then installs an OAID observer that forwards the id to OaidUtils.
 * The pause and resume hooks use the activity stored by onCreate.
 */
package com.wd.cn;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.wd.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RangersUtils {

    private BaseActivity mActivity = null;
    private static RangersUtils singleInstance;
    private static final String TAG = "Rangers";

    public static RangersUtils getInstance() {
        return singleInstance;
    }

    public void onCreate(BaseActivity ac,String appID,String appName) {
        singleInstance = this;
        mActivity = ac;
        // The permission request is asynchronous, so the initialization below goes ahead without
        // waiting for the user's answer.
        rangersPermission();
        initRangersApp(appID,appName);
    }

    private void rangersPermission() {
        //如果 API level 是大于等于 23(Android 6.0) 时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            //申请权限
            if (permissions.size() != 0) {
                String[] permissionsStr=new String[permissions.size()];
                permissions.toArray(permissionsStr);
                mActivity.requestPermissions(permissionsStr,1024);
            }
        }
    }

    public void initRangersApp(String appID, String appName) {
        // An empty id or name skips all AppLog setup, so no events are sent and no OAID observer
        // is set; a null value passes this check.
        if("".equals(appID)||"".equals(appName)){
            Log.e(TAG, "巨量appID或appName为空");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //appId为申请的appId， appName为app的名字（APP全称）
                InitConfig config = new InitConfig(appID, appName);
                config.setUriConfig(0);
                config.setEnablePlay(true);
                config.setAutoStart(true);
                // The events below are sent only after init, inside the same runnable.
                AppLog.init(mActivity, config);
                SendRangersLogin();
                SendRangersRegister();
                sendRangersAppEvent("App_init");
                sendRangersAppEvent("Game_start");
                // The observer is installed last; its callback does nothing if OaidUtils has not
                // been created.
                getOAID();
            }
        });
    }

    private void getOAID() {
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                // oaid 为获取到的oaid的结果
                if (OaidUtils.getInstance() != null) {
                    OaidUtils.getInstance().setOaid(oaid.id);
                }
            }
        });
    }

    public void sendRangersAppEvent(String eventID) {
        // Sends the event with an empty parameter object.
        AppLog.onEventV3(eventID, new JSONObject());
    }

    public void SendRangersLogin() {
        GameReportHelper.onEventLogin("login", true);
    }

    public void SendRangersRegister() {
        GameReportHelper.onEventRegister("WeChat", true);
    }

    public void SendRangersPurchase() {
        // Every argument is a constant, so each call reports the same purchase.
        GameReportHelper.onEventPurchase("ads", "flower", "008", 1, "WeChat", "¥", true, 0);
    }

    public void onActivityPause() {
        AppLog.onPause(mActivity.getApplicationContext());
    }

    public void onActivityResume() {
        AppLog.onResume(mActivity.getApplicationContext());
    }
}
