package com.wd.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.unity3d.player.UnityPlayer;
import com.wd.app.AppActivity;
import com.wd.base.WDUtils;
import com.wd.cn.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each job of the game's, started as the game starts it: AppActivity opened from the manifest,
 * then the action codes through WDUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppTestCase {
    private void installWeChat() throws Exception {
        // WeChat counts as installed only if its package carries the certificate the SDK checks,
        // which is read here from the SDK's private field.
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the way it does on a device: an intent to the app's WXEntryActivity. */
    private void answerFromWeChat(BaseResp resp) {
        // Builds the same message WeChat would send back to this app.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // The intent MMessageActV2 started is taken and given the token, then opens
        // WXEntryActivity the way WeChat's answer would.
        Intent answer = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    private void addActivity(String pkg, String action, String scheme) {
        // Registers an app that handles this action and scheme, so intent resolution finds it.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Six ids in this order: reward, interstitial, banner, native, splash, full-screen
     * interstitial.
     */
    private static final String ALL_ADS = "r1;i1;b1;n1;s1;f1";

    // ---- jobs ----

    @Test
    public void job1AppStart() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity player is the first child of the content view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(WDUtils.getInstance() instanceof WDUtilsCN);
        assertNotNull(MacAddressUtils.getInstance());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("notification"));
        assertTrue(logged("ATSDK", "init appId=a_sample_topon_id appKey=sample_topon_key"));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.READ_PHONE_STATE));
        assertTrue(logged("AppLog", "init appId=100000 channel=wd_cn_sample"));
        assertTrue(logged("AppLog", "onEventV3 log_in"));
        assertTrue(logged("AppLog", "onEventV3 register"));
        assertTrue(logged("AppLog", "onEventV3 App_init"));
        assertTrue(logged("AppLog", "onEventV3 Game_start"));
        assertNotNull(WxUtils.getInstance().api);
        assertNotNull(UmengUtils.getInstance());
        assertNotNull(OaidUtils.getInstance());
        assertNotNull(SecurityUtils.getInstance());
        // setup resumes the activity once, so the SDK must see exactly one onResume.
        assertEquals(1, count("AppLog", "onResume"));
        controller.pause();
        assertEquals(1, count("AppLog", "onPause"));
        controller.stop().destroy();
        // Destroying the activity clears the Unity player's current activity.
        assertNull(UnityPlayer.currentActivity);
    }

    @Test
    public void job2AppAndDeviceInfo() {
        assertEquals("com.wd.cn", ret(1, ""));
        String uuid = ret(10, "");
        // 36 is the UUID text form: 32 hex digits and 4 hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, ret(10, ""));
        assertEquals(Build.MODEL + "(" + Build.VERSION.RELEASE + ")", ret(11, ""));
        assertEquals("1", ret(12, ""));
        assertEquals("1.0", ret(13, ""));
        assertEquals(TimeZone.getDefault().getID(), ret(16, ""));
        assertEquals(Locale.getDefault().toString(), ret(17, ""));
        // The id must survive a restart, because it is stored.
        restart();
        assertEquals(uuid, ret(10, ""));
    }

    @Test
    public void job3NetworkCheck() {
        assertEquals("Y", ret(2, ""));
        // With no active network, code 2 answers "N".
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("N", ret(2, ""));
    }

    @Test
    public void job4GoogleAdId() throws Exception {
        // The attempt made at start ends without an ad-id service.
        await(() -> "Y".equals(ret(6, "")));
        // With no service found, the ad id stays empty.
        assertEquals("", ret(8, ""));
        Intent bind = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                // Answers the id only for transaction 1, so a wrong transaction code gives a wrong
                // value.
                reply.writeString(code == 1 ? "38400000-8cf0-11bd-b23e-10b96e40000d" : "wrong call");
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.google.android.gms", "AdIdService"), service);
        // Code 5 starts a new read, which blocks off the main thread, so the result is polled.
        action(5, "");
        await(() -> "38400000-8cf0-11bd-b23e-10b96e40000d".equals(ret(8, "")));
        assertEquals("Y", ret(6, ""));
    }

    @Test
    public void job5NotchCheck() {
        assertEquals("N", ret(15, ""));
    }

    @Test
    public void job6Vibrate() {
        // The parameter is the vibration length in milliseconds.
        action(3, "200");
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void job7SendMail() {
        // A mail app for SENDTO must exist, or the mail intent gets no package.
        addActivity("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        // The parameter is "address|subject|body".
        action(4, "a@b.c|Hello|Body text");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", mail.getPackage());
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body text", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void job8StorePage() {
        addActivity("com.example.market", Intent.ACTION_VIEW, "market");
        // With a market handler installed, the market link is used.
        action(18, "com.example.game");
        assertEquals("market://details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void job9Clipboard() {
        action(19, "copied text");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void job10AdSetUp() {
        // Code 99 sets the user id, which reaches the reward ad as user_id.
        action(99, "user-7");
        action(100, ALL_ADS);
        assertEquals("Y", ret(101, ""));
        assertTrue(logged("ATRewardVideoAd", "user_id=user-7"));
        assertEquals("Y", ret(106, ""));
        assertNotNull(TopOnUtils.getInstance().mBannerView);
        action(111, "");
        assertTrue(logged("ATBannerView", "load b1"));
        assertEquals("Y", ret(125, ""));
        // The splash id is kept as splash_key, so the next start can show a splash; job 16 relies
        // on this.
        assertEquals("s1", LocalDataUtils.getPrefString(app, "splash_key", ""));
        assertEquals("Y", ret(141, ""));
    }

    @Test
    public void job11RewardVideo() {
        action(100, "r1;-1;-1;-1;-1;-1");
        assertEquals("Y", ret(101, ""));
        action(102, "");
        // Showing a reward ad sends 143, then 103, then 105.
        assertEquals(Arrays.asList("1|143", "1|103", "1|105"), states());
        TopOnUtils.getInstance().onRewardedVideoAdPlayClicked(new ATAdInfo("r1", "RewardedVideo"));
        // Gives the callbacks that follow the click their delay.
        idleFor(500);
        // A click is reported as 138 with tag 2 for reward ads, 3 for interstitials and 4 for
        // native ads.
        assertEquals(Arrays.asList("1|143", "1|103", "1|105", "2|138", "1|140", "1|104"), states());
        assertEquals("1|140|1", unity().get(4));
        // The reward ad is ready again after playing.
        assertEquals("Y", ret(101, ""));
    }

    @Test
    public void job12Interstitial() {
        action(100, "-1;i1;-1;-1;-1;-1");
        assertEquals("Y", ret(106, ""));
        action(107, "");
        TopOnUtils.getInstance().onInterstitialAdClicked(new ATAdInfo("i1", "Interstitial"));
        assertEquals(Arrays.asList("1|143", "1|108", "1|109", "3|138"), states());
        assertEquals("Y", ret(106, ""));
    }

    @Test
    public void job13FullScreenInterstitial() {
        action(100, "-1;-1;-1;-1;-1;f1");
        // The full-screen interstitial answers on code 141, not on code 106.
        assertEquals("N", ret(106, ""));
        assertEquals("Y", ret(141, ""));
        action(142, "");
        assertEquals(Arrays.asList("1|143", "1|108", "1|109"), states());
        // The second callback carries the full-screen interstitial's id.
        assertTrue(unity().get(1).contains("f1"));
        assertEquals("Y", ret(141, ""));
    }

    @Test
    public void job14Banner() {
        action(100, "-1;-1;b1;-1;-1;-1");
        assertEquals("N", ret(115, ""));
        action(111, "");
        assertEquals("Y", ret(115, ""));
        assertEquals(Arrays.asList("1|143"), states());
        View banner = TopOnUtils.getInstance().mBannerView;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(width, lp.width);
        // The banner is a quarter of the screen width high; for example, 1080 px wide gives 270
        // px.
        assertEquals(width / 4, lp.height);
        assertEquals(android.view.Gravity.BOTTOM, lp.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK);
        // "N" hides the banner but keeps its space; "Y" shows it again.
        action(112, "N");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        action(112, "Y");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After 30 seconds, one 114 callback follows.
        idleFor(30000);
        assertEquals(Arrays.asList("1|143", "1|114"), states());
        // Code 113 empties the banner, and readiness goes back to "N".
        action(113, "");
        assertEquals(0, ((ViewGroup) banner).getChildCount());
        assertEquals("N", ret(115, ""));
    }

    @Test
    public void job15NativeAd() {
        action(100, "-1;-1;-1;n1;-1;-1");
        action(121, "");
        assertEquals("Y", ret(125, ""));
        // The parameter is a fraction of screen height used as the top margin; for example, 0.7 of
        // 2000 px gives 1400.
        action(122, "0.7");
        TopOnUtils topOn = TopOnUtils.getInstance();
        ViewGroup adView = topOn.anyThinkNativeAdView;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.7f), lp.topMargin);
        // The close view is added last, so it sits above the ad.
        assertEquals(topOn.mCloseView, adView.getChildAt(adView.getChildCount() - 1));
        assertEquals(Arrays.asList("1|143", "1|124"), states());
        adView.getChildAt(0).performClick();
        assertEquals("4|138", states().get(2));
        topOn.mCloseView.performClick();
        // The close click takes the ad view off the screen.
        assertNull(adView.getParent());
        int requests = count("ATNative", "request n1");
        // Code 123 empties the view and requests one more ad.
        action(123, "");
        assertEquals(0, adView.getChildCount());
        assertEquals(requests + 1, count("ATNative", "request n1"));
        assertEquals("Y", ret(125, ""));
    }

    @Test
    public void job16SplashAd() {
        action(100, "-1;-1;-1;-1;s1;-1");
        // The splash shows only on the next start, from the stored id.
        restart();
        UnityPlayer player = activity.getmUnityPlayer();
        assertEquals(1, player.getChildCount());
        assertTrue(logged("ATSplashAd", "load s1"));
        View overlay = player.getChildAt(0);
        TextView ad = (TextView) ((ViewGroup) overlay.findViewById(R.id.splash_ad_container)).getChildAt(0);
        assertEquals("SPLASH AD", ad.getText().toString());
        assertFalse(states().contains("1|110"));
        // The splash ends on its own after three seconds, with 110.
        idleFor(3000);
        assertEquals(0, player.getChildCount());
        assertTrue(states().contains("1|110"));
    }

    @Test
    public void job18NotificationPermission() {
        assertEquals("Y", ret(94, ""));
        action(93, "notify_on");
        // With notifications allowed, no settings screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals("N", ret(94, ""));
        action(93, "notify_off");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.wd.cn", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertTrue(logged("AppLog", "onEventV3 notify_on"));
        assertTrue(logged("AppLog", "onEventV3 notify_off"));
    }

    @Test
    public void job19GameNotification() {
        action(136, "2");
        // 10001 is the id the game notification is posted under.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10001);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        int layout = n.contentView.getLayoutId();
        // Style 2 uses one of two layouts.
        assertTrue(layout == R.layout.notification_2_1 || layout == R.layout.notification_2_2);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void job20WeChatLogin() throws Exception {
        // Code 131 answers "N" until WeChat is installed.
        assertEquals("N", ret(131, ""));
        installWeChat();
        assertEquals("Y", ret(131, ""));
        action(132, "");
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code-1";
        answerFromWeChat(resp);
        // The login code comes back with state 133.
        assertEquals(Arrays.asList("1|133|auth-code-1"), unity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job21WeChatShare() throws Exception {
        installWeChat();
        WxUtils.getInstance().sendText(SendMessageToWX.Req.WXSceneSession, "shared text");
        SendMessageToWX.Req text = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals("shared text", ((WXTextObject) text.message.mediaObject).text);

        File image = new File(app.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(WxUtils.getInstance().sendImage(SendMessageToWX.Req.WXSceneTimeline, image.getPath()));
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(app).getNextStartedActivity().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        Uri uri = Uri.parse(((WXImageObject) req.message.mediaObject).imagePath);
        assertEquals("content", uri.getScheme());
        // The image reaches WeChat through the app's FileProvider, not as a file path.
        assertEquals("com.wd.cn.wxsdk.unity.FileProvider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(image.length(), in.readAllBytes().length);
        }
        Bitmap thumb = android.graphics.BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // A 300 by 200 image becomes a 150 by 150 thumbnail.
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());

        // An image already of the thumbnail's size, and a file that is no image.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(WxUtils.getInstance().sendImage(SendMessageToWX.Req.WXSceneTimeline, image.getPath()));
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("not an image".getBytes());
        }
        // A file that does not decode as an image is refused.
        assertFalse(WxUtils.getInstance().sendImage(SendMessageToWX.Req.WXSceneTimeline, image.getPath()));
    }

    @Test
    public void job22DeviceIds() throws Exception {
        // Code 95 answers the ANDROID_ID.
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), ret(95, ""));
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setImei("490154203237518");
        assertEquals("490154203237518", ret(96, ""));
        shadowOf(telephony).setReadPhoneStatePermission(false);
        // Without the phone-state permission, code 96 answers an empty string.
        assertEquals("", ret(96, ""));
        NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
        String mac = ret(97, "");
        // The MAC address depends on the host's interfaces; when present, it is 12 hex digits with
        // no separators.
        if (wlan0 == null || wlan0.getHardwareAddress() == null) {
            assertNull(mac);
        } else {
            assertEquals(12, mac.length());
        }
        // Code 98 is filled in later, so the test polls until it holds a UUID.
        await(() -> ret(98, "").length() == 36);
    }

    @Test
    public void job23SecuritySession() {
        // The session is empty at start and holds 32 characters after five seconds.
        assertEquals("", ret(139, ""));
        idleFor(5000);
        assertEquals(32, ret(139, "").length());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void adSetUpNeedsSixIdsAndMinusOneSkipsASlot() {
        // Fewer than six ids set up nothing, not even the banner.
        action(100, "r1;i1;b1");
        assertEquals("N", ret(101, ""));
        assertNull(TopOnUtils.getInstance().mBannerView);
        action(100, "r1;-1;b1;-1;-1;-1");
        assertEquals("Y", ret(101, ""));
        assertEquals("N", ret(106, ""));
        assertNotNull(TopOnUtils.getInstance().mBannerView);
        assertEquals("N", ret(125, ""));
        // A skipped splash slot stores no splash id.
        assertEquals("", LocalDataUtils.getPrefString(app, "splash_key", ""));
        assertEquals("N", ret(141, ""));
    }

    @Test
    public void sendMailLeavesOutEmptyParts() {
        // All three parts empty give a plain SEND intent with no target app and no subject.
        action(4, "||");
        Intent plain = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, plain.getAction());
        assertNull(plain.getPackage());
        assertFalse(plain.hasExtra(Intent.EXTRA_SUBJECT));
        addActivity("com.example.mail", Intent.ACTION_SENDTO, "mailto");
        action(4, "|Subject only");
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", mail.getPackage());
        // An empty address still leaves one slot in the address array, holding null.
        assertNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Subject only", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(mail.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storePageFallsBackToTheWebThenToNothing() {
        action(18, "com.example.game");
        // Nothing is started when neither a market nor a browser handler exists.
        assertNull(shadowOf(activity).getNextStartedActivity());
        addActivity("com.example.browser", Intent.ACTION_VIEW, "https");
        action(18, "com.example.game");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardOlderThanThirtyMinutesIsReloadedBeforePlaying() {
        action(100, "r1;-1;-1;-1;-1;-1");
        int loads = count("ATRewardVideoAd", "load r1");
        action(102, "");
        // Playing a fresh reward ad loads one more ad afterwards.
        assertEquals(loads + 1, count("ATRewardVideoAd", "load r1"));
        // Moves the last load 31 minutes into the past.
        TopOnUtils.getInstance().rewardAdSuccessTs -= 31 * 60 * 1000;
        action(102, "");
        // Two more loads: one before showing, because the ad is stale, and one after.
        assertEquals(loads + 3, count("ATRewardVideoAd", "load r1"));
        assertEquals(2, count("ATRewardVideoAd", "show r1"));
    }

    @Test
    public void rewardTipIsToastedOnlyWhenGiven() {
        action(100, "r1;-1;-1;-1;-1;-1");
        action(102, "");
        // An empty tip shows no toast.
        assertNull(ShadowToast.getLatestToast());
        action(102, "Watch to the end");
        assertEquals("Watch to the end", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeShowWithoutAnAdLoadsInstead() {
        action(100, "-1;-1;-1;n1;-1;-1");
        action(122, "0.5");
        int requests = count("ATNative", "request n1");
        action(122, "0.5");
        // Showing with no ad loaded requests one instead, and 124 is sent only once.
        assertEquals(requests + 1, count("ATNative", "request n1"));
        assertEquals(1, count("Unity", "|124|"));
    }

    @Test
    public void splashEndsOnce() {
        action(100, "-1;-1;-1;-1;s1;-1");
        restart();
        SplashUtils.getInstance().onAdLoadTimeout();
        assertEquals(0, activity.getmUnityPlayer().getChildCount());
        // After the timeout has ended the splash, a later no-fill and more time end nothing again;
        // only one 110 is sent.
        SplashUtils.getInstance().onNoAdError(new AdError("4001", "no fill"));
        idleFor(3000);
        assertEquals(0, activity.getmUnityPlayer().getChildCount());
        assertEquals(Arrays.asList("1|110|"), unity());
    }

    @Test
    public void notificationStyleOutsideOneToThreeUsesStyleOne() {
        // A style outside 1 to 3 falls back to style 1's layouts.
        action(136, "7");
        int layout = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10001)
                .contentView.getLayoutId();
        assertTrue(layout == R.layout.notification_1_1 || layout == R.layout.notification_1_2);
    }

    @Test
    public void weChatLoginCancelledAnswers137() throws Exception {
        installWeChat();
        action(132, "");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(resp);
        // A cancelled login answers 137 with an empty code.
        assertEquals(Arrays.asList("1|137|"), unity());
    }

    @Test
    public void weChatImageShareRefusesAMissingFile() throws Exception {
        installWeChat();
        // A missing file is refused, and WeChat is never started.
        assertFalse(WxUtils.getInstance().sendImage(0, new File(app.getFilesDir(), "none.png").getPath()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void retStringAnswersNullForAnUnknownCode() {
        assertEquals("N", ret(101, ""));
        // An unknown code answers null.
        assertNull(ret(999, ""));
    }

    @Test
    public void keyIsEmptyWhenBlankOrMasked() {
        assertTrue(WDUtils.isKeyEmpty(""));
        // A key ending in *** counts as empty.
        assertTrue(WDUtils.isKeyEmpty("abc***"));
        assertFalse(WDUtils.isKeyEmpty("sample_key"));
    }
}
