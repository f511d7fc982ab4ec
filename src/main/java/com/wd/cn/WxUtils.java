/*
 * Wraps the WeChat open SDK for login, install checks and sharing of images and text. onCreate
 * stores the instance in the static field read by getInstance and creates the IWXAPI for the given
 * app id. It also registers a receiver that calls registerApp on each refresh broadcast.
 * getInstance is null and api unset until onCreate runs, and the other methods use api, so
 * onCreate must come first.
 */
package com.wd.cn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.wd.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

public class WxUtils {
    private static final String TAG = "WxUtils";

    /**
     * Set by onCreate; a later onCreate on another instance replaces it.
     */
    private static WxUtils singleInstance;

    public static WxUtils getInstance()
    {
        return singleInstance;
    }

    private static final int THUMB_SIZE = 150;

    private BaseActivity mActivity = null;
    public IWXAPI api;

    public void onCreate(BaseActivity mBaseActivity, String wxAPPID)
    {
        singleInstance = this;
        mActivity = mBaseActivity;
        initWxSDK( wxAPPID);
    }


    private void initWxSDK(String wxAPPID){
        api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), wxAPPID , true);
        // registerApp is called only from this receiver, once per refresh broadcast, not directly
        // here.
        mActivity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(wxAPPID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public void loginWeChat(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in whole seconds as text, so requests made in different
        // seconds carry different values.
        req.state = "" + getCurrentTimestamp();
        api.sendReq(req);
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Returns false when the file is missing or not a decodable image; true only means the request
     * was handed to sendReq.
     */
    public boolean sendImage(int destScene, String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            return false;
        }

        WXImageObject imgObj = new WXImageObject();
        Uri imgUri = null;
        Context context = UnityPlayer.currentActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0
            if (context != null) {
                imgUri = FileProvider.getUriForFile(context, context.getPackageName() + ".wxsdk.unity.FileProvider", file);
            }
        }
        else {
            imgUri = Uri.fromFile(file);
        }

        if (null != imgUri) {
            if (context != null ) {
                // Grants the WeChat package read access to the Uri so it can open the file.
                context.grantUriPermission("com.tencent.mm", imgUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            imgObj.setImagePath(imgUri.toString());
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // decodeFile returns null for a file that is no readable image; then nothing is sent.
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        if (bmp == null) {
            return false;
        }

        // Scales both sides to 150 without keeping the aspect ratio, so a 600x300 image becomes a
        // stretched 150x150 thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The full bitmap is released right after the 150x150 thumbnail is made, unless it already
        // is that size and so is the thumbnail itself; the thumbnail is released inside bmpToByteArray.
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.thumbData = bmpToByteArray(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = destScene;
        api.sendReq(req);
        return true;
    }

    public void sendText(int destScene, String content) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = destScene;
        api.sendReq(req);
    }

    private byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The input bitmap is recycled here
        // and must not be used by the caller afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        bmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, so "img" at 42 ms gives "img42"; a
        // null type gives the bare time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
    }


    protected static int getCurrentTimestamp() {
        // Integer division cuts milliseconds to whole seconds, and the result is turned back into
        // an int through a string, so 5999 ms gives 5.
        return Integer.valueOf(String.valueOf(new Date().getTime()/1000L));
    }
}
