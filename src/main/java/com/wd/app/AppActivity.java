package com.wd.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;
import com.wd.cn.MacAddressUtils;
import com.wd.cn.NotificationUtils;
import com.wd.cn.RangersUtils;
import com.wd.cn.TopOnUtils;
import com.wd.cn.UmengUtils;
import com.wd.cn.WDUtilsCN;
import com.wd.cn.WxUtils;

/**
 * Binds the shared base activity to WDUtilsCN, the instance that getWDUtilsInstance below
 * supplies.
 */
public class AppActivity extends BaseActivity<WDUtilsCN> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WDUtilsCN getWDUtilsInstance() {
        return new WDUtilsCN();
    }

    /**
     * Starts each SDK wrapper in this order. Keys come from manifest meta-data, and getMetaData
     * returns "" for a missing entry, never null.
     */
    @Override
    protected void initSdk(WDUtilsCN instance) {
        Log.d("AppActivity", "-----是否是debug模式------"+ isDebugLog() );
        //MacAddressUtils是用来获取网卡、wifi的mac地址
        new MacAddressUtils().onCreate(this);
        //将游戏通知发送到手机
        new NotificationUtils().onCreate(this);
        //广告AD
        new TopOnUtils().onCreate(this,WDUtils.getMetaData("TOPON_ID"),WDUtils.getMetaData("TOPON_KEY"));
        TopOnUtils.initAdShowListener(instance);
        //埋点analytics
        new RangersUtils().onCreate(this,WDUtils.getMetaData("RANGERS_ID"),WDUtils.getMetaData("RANGERS_NAME"));
        //微信
        new WxUtils().onCreate(this,WDUtils.getMetaData("WX_APP_ID"));
        //umeng SDK
        new UmengUtils().onCreate(this,WDUtils.getMetaData("UMENG_KEY"),"Umeng");
    }


    @Override
    public boolean onBeforeHandleMessage(Message msg) {
        String param = msg.getData().getString("param");
        switch (msg.what) {

        }
        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 是否为DEBUG模式
     */
    @Override
    public boolean isDebugLog() {
        return false;
    }
    /**
     * Returning null passes every synchronous query on to WDUtils.cpp_action_retstring.
     */
    @Override
    public String onBeforeHandleRetStringMessage(int msgWhat, String param){
        return null;
    }

}
