package com.wd.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.wd.base.WDUtils;
import com.wd.cn.WDUtilsCN;
import com.wd.cn.WxUtils;

/**
 * WeChat delivers its answers to this activity by name; a login answer goes back to the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest answer, not the one that first started the
        // activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // WxUtils exists once the game has started; without it there is no one to answer.
        if (WxUtils.getInstance() != null) {
            WxUtils.getInstance().api.handleIntent(intent, this);
        }
        // Always finishes, whether or not the answer was handled, so no empty screen is left over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only login answers go back to the game; other answers are dropped.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WDUtils.callbackPlatform(1, ((SendAuth.Resp) resp).code, WDUtilsCN.ACTION_VOID_CALLBACK_WX_SUCCESS_LOGIN);
            } else {
                // Every other result, a cancel included, reports failure with an empty code.
                WDUtils.callbackPlatform(1, "", WDUtilsCN.ACTION_VOID_CALLBACK_WX_FAIL_LOGIN);
            }
        }
    }
}
