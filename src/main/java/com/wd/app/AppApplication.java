package com.wd.app;

import android.app.Application;
import android.content.Context;

import com.wd.cn.OaidUtils;
import com.wd.cn.SecurityUtils;

/**
 * 一般用来初始化第三方组件
 */
public class AppApplication extends Application {

    /**
     * Runs before any activity exists, so OAID and security setup are done before AppActivity
     * starts its SDKs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //广告标识 监听设备唯一标识
        new OaidUtils().onCreate(this);
        //SecurityUtils：安全工具类
        new SecurityUtils().onCreate(this,"YOUR_SECURITY_KEY");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }


}
