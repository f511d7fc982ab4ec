/*
 * Sets up the Umeng analytics SDK with an app key and channel, automatic page collection and
 * process events enabled. onCreate must run before sendEvent, which reads the stored activity, and
 * before getInstance, which returns null until then.
 */
package com.wd.cn;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.wd.base.BaseActivity;

public class UmengUtils {
    private static UmengUtils singleInstance;

    private BaseActivity mActivity = null;

    public static UmengUtils getInstance() {
        return singleInstance;
    }

    public void onCreate(BaseActivity a, String key, String channel) {
        singleInstance = this;

        mActivity = a;

        UMConfigure.setLogEnabled(true);
        UMConfigure.init(mActivity.getApplicationContext(), key, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//友盟页面统计
        UMConfigure.setProcessEvent(true);
    }

    public void sendEvent(String key) {
        MobclickAgent.onEvent(mActivity.getApplicationContext(), key);
    }
}
