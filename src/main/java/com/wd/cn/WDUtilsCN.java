/*
 * Dispatches integer-coded requests from the platform side to helper singletons for ads, analytics
 * events, notifications, device identifiers and WeChat login. Commands arrive as a Message whose
 * what field is the action code and whose bundle carries one string under "param". onHandleMessage
 * routes commands to void helpers, while onHandleRetStringMessage answers queries with a string.
 * Each helper call first checks that the helper's getInstance() is non-null, and otherwise does
 * nothing or returns a fallback. The userID from a SET_USER_ID command is kept in a field and
 * handed to the reward ad setup, so it must arrive before INIT_AD_SDK to reach that setup.
 */
package com.wd.cn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wd.base.WDUtils;
import com.wd.base.WDUtilsInterface;

public class WDUtilsCN extends WDUtils implements Handler.Callback, AdShowListener{
    private static final String TAG = "WDUtilsJava";
	/**
	 * Codes named VOID are commands handled in onHandleMessage, and RETSTR codes are queries
	 * answered by onHandleRetStringMessage. CALLBACK codes identify notices sent back to the
	 * platform, as OnAdShow does with 143. The values are not in one ordered block, so a new code
	 * must be checked against every existing value to stay unique.
	 */
	public static final int ACTION_VOID_INIT_AD_SDK = 100;
	public static final int ACTION_VOID_SET_USER_ID = 99;

	public static final int ACTION_VOID_PLAY_REWARD = 102;
	public static final int ACTION_VOID_CALLBACK_VIDEO_START = 103;
	public static final int ACTION_VOID_CALLBACK_VIDEO_CLOSE = 104;
	public static final int ACTION_VOID_CALLBACK_VIDEO_REWARD = 105;

	public static final int ACTION_VOID_PLAY_INTER_AD = 107;
	public static final int ACTION_VOID_CALLBACK_INTER_START = 108;
	public static final int ACTION_VOID_CALLBACK_INTER_END = 109;
	public static final int ACTION_VOID_CALLBACK_SPLASH_END = 110;

	public static final int ACTION_VOID_LOAD_BANNER_AD = 111;
	public static final int ACTION_VOID_SET_BANNER_AD = 112;
	public static final int ACTION_VOID_DES_BANNER_AD = 113;
	public static final int ACTION_VOID_CALLBACK_BANNER_DISPLAY = 114;
	public static final int ACTION_RETSTR_IS_BANNER_READY= 115;

	public static final int ACTION_RETSTR_HAS_REWARDED = 101;

	public static final int ACTION_RETSTR_IS_INTER_READY = 106;

	public static final int ACTION_VOID_LOGIN_WX = 132;
	public static final int ACTION_RETSTR_WX_INSTALLED = 131;
	public static final int ACTION_VOID_CALLBACK_WX_SUCCESS_LOGIN = 133;
	public static final int ACTION_RANGERS_SEND_EVENT = 134;
	public static final int ACTION_RANGERS_SEND_VALUE = 135;

	public static final int ACTION_VOID_OPEN_STATIC_NOTIFICATION = 136;
	public static final int ACTION_VOID_CALLBACK_WX_FAIL_LOGIN=137;
	public static final int ACTION_VOID_CALLBACK_AD_CLICK = 138;
	public static final int ACTION_RETSTR_SECURITY_SESSION = 139;
	public static final int ACTION_VOID_CALLBACK_CLICKTIMES = 140;

	public static final int ACTION_RETSTR_IS_Full_READY = 141;
	public static final int ACTION_VOID_PLAY_Full_INTER = 142;
	public static final int ACTION_VOID_CALLBACK_AD_SHOW = 143;

	public static final int ACTION_VOID_LOAD_NATIVE_AD = 121;
	public static final int ACTION_VOID_SHOW_NATIVE_AD = 122;
	public static final int ACTION_VOID_DES_NATIVE_AD = 123;
	public static final int ACTION_VOID_CALLBACK_NATIVE_DISPLAY = 124;
	public static final int ACTION_RETSTR_IS_NATIVE_READY= 125;

	public static final int ACTION_VOID_OPEN_NOTIFICATION = 93;
	public static final int ACTION_RETSTR_NOTIFICATION_IS_OPEN = 94;
	public static final int ACTION_RETSTR_GET_AID = 95;
	public static final int ACTION_RETSTR_GET_IMEI = 96;
	public static final int ACTION_RETSTR_GET_MAC = 97;
	public static final int ACTION_RETSTR_GET_OAID = 98;

	/**
	 * Holds the last id passed to setUserId and is empty until then; initGroADSdk reads it when it
	 * sets up the reward ad.
	 */
	private String userID = "";
	@Override
	public void start(WDUtilsInterface wDUtilsInterface) {
		super.start(wDUtilsInterface);
	}
	@Override
	protected boolean onHandleMessage(Message msg)
	{
		int event = msg.what;
		Bundle bundle = msg.getData();
		// Every command carries its argument as this one string, which is null when the sender put
		// none; commands that split or parse it then throw.
		String value = bundle.getString("param");

		//wd sdk action
		if (event == ACTION_RANGERS_SEND_EVENT)
		{
			sendEvent(value);
			return false;
		}
		if (event == ACTION_VOID_OPEN_NOTIFICATION)
		{
			// Opens the notification settings and then also reports the param string as an
			// analytics event.
			openNotificationPermission();
		  	sendEvent(value);
		  	return false;
		}
		if (event == ACTION_VOID_LOGIN_WX)
		{
			// Does nothing when WeChat is not installed; callers can check first with the
			// WX_INSTALLED query.
			wxLogin();
			return true;
		}
		if (event == ACTION_VOID_OPEN_STATIC_NOTIFICATION)
		{
			openNotification(value);
			return true;
		}
		if (event == ACTION_VOID_PLAY_Full_INTER)
		{
			playFullInter();
			return true;
		}
		if (event == ACTION_VOID_LOAD_NATIVE_AD)
		{
			loadNativeAD();
			return true;
		}
		if (event == ACTION_VOID_SHOW_NATIVE_AD)
		{
			displayNativeAD(value);
			return true;
		}
		if (event == ACTION_VOID_DES_NATIVE_AD)
		{
			destroyNativeAD();
			return true;
		}

		//topon sdk action
		if (event == ACTION_VOID_SET_USER_ID)
		{
			setUserId(value);
			return true;
		}
		if (event == ACTION_VOID_INIT_AD_SDK)
		{
			// The param is the semicolon-separated id list that initGroADSdk parses.
			initGroADSdk(value);
			return true;
		}
		if (event == ACTION_VOID_PLAY_REWARD)
		{
			playRewardVideo(value);
			return true;
		}
		if (event == ACTION_VOID_PLAY_INTER_AD)
		{
			playInterAD();
			return true;
		}
		if (event == ACTION_VOID_LOAD_BANNER_AD)
		{
			loadBannerAD();
			return true;
		}
		if (event == ACTION_VOID_SET_BANNER_AD)
		{
			setBannerAD(value);
			return true;
		}
		if (event == ACTION_VOID_DES_BANNER_AD)
		{
			destroyBannerAD();
			return true;
		}
		
		return false;
	}

	@Override
	protected String onHandleRetStringMessage(int event, String value)
	{
		// Readiness queries answer "Y" or "N" and never null; "N" also covers a missing TopOnUtils
		// instance.
		if (event == ACTION_RETSTR_HAS_REWARDED)
		{
			return  isRewardVideoReady();
		}
		if (event == ACTION_RETSTR_IS_INTER_READY)
		{
			return isInterReady();
		}
		if (event == ACTION_RETSTR_IS_Full_READY)
		{
			return isFullReady();
		}
		if (event == ACTION_RETSTR_IS_BANNER_READY)
		{
			return isBannerReady();
		}
		if (event == ACTION_RETSTR_IS_NATIVE_READY)
		{
			return  isNativeReady();
		}
		if (event == ACTION_RETSTR_WX_INSTALLED)
		{
			return wxInstalled();
		}
		if (event == ACTION_RETSTR_SECURITY_SESSION)
		{
			return getSecuritySession();
		}

		if (event == ACTION_RETSTR_NOTIFICATION_IS_OPEN)
		{
			return isOpenNotification();
		}
		if (event == ACTION_RETSTR_GET_AID)
		{
			return getAID();
		}
		if (event == ACTION_RETSTR_GET_IMEI)
		{
			return getIMEI();
		}
		if (event == ACTION_RETSTR_GET_OAID)
		{
			return getOAID();
		}
		if (event == ACTION_RETSTR_GET_MAC)
		{
			return getMac();
		}

		// Unknown query codes give null, unlike the known ones, which fall back to "N" or an empty
		// string.
		return null;
	}

	private String getSecuritySession()
	{
		if (SecurityUtils.getInstance() != null)
		{
			return SecurityUtils.getInstance().getSecuritySession();
		}
		return "";
	}

	/**
	 * Sends the same event string to both the Rangers and the Umeng helper, each only if its
	 * instance exists, so one can be absent without blocking the other.
	 */
	private void sendEvent(String value)
	{
		if (RangersUtils.getInstance()!= null)
		{
			RangersUtils.getInstance().sendRangersAppEvent(value);
		}
		if (UmengUtils.getInstance()!= null)
		{
			UmengUtils.getInstance().sendEvent(value);
		}
	}
	private void openNotificationPermission()
	{
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().openNotificationSetting();
		}
	}
	private String isOpenNotification()
	{
		String retStr = "N";
		if (TopOnUtils.getInstance() != null) {
			boolean isOpen = TopOnUtils.getInstance().checkNotifySetting();
			if (isOpen)
			{
				retStr = "Y";
			}
		}
		return retStr;
	}

	private String getAID()
	{
		if (OaidUtils.getInstance() != null) {
			return OaidUtils.getInstance().getaID();
		}
		return "";
	}
	private String getIMEI()
	{
		if (MacAddressUtils.getInstance() != null) {
			return MacAddressUtils.getInstance().getIMEIsTR();
		}
		return "";
	}
	private String getOAID()
	{
		if (OaidUtils.getInstance() != null) {
			return OaidUtils.getInstance().getOaid();
		}
		return "";
	}
    private String getMac()
	{
		if (MacAddressUtils.getInstance() != null) {
			return MacAddressUtils.getInstance().getMacFromHardware("mac");
		}
		return "";
	}

	private void openNotification(String value) {
		if (NotificationUtils.getInstance() != null){
			// A non-numeric or null value makes parseInt throw NumberFormatException; the parse is
			// skipped entirely when no NotificationUtils instance exists.
			int timer = Integer.parseInt(value);
			NotificationUtils.getInstance().startSentNotification(timer);
		}
	}

	public void setUserId(String value) {
		userID = value;
		// The id is stored even without a TopOnUtils instance, so a later initGroADSdk still uses
		// it.
		if (TopOnUtils.getInstance() != null ){
			TopOnUtils.getInstance().setUserId(userID);
		}
	}

	public void wxLogin() {
		if (WxUtils.getInstance() != null){
			if (WxUtils.getInstance().isWXAppInstalled()){
				WxUtils.getInstance().loginWeChat();
			}
		}
	}

	public String wxInstalled() {
		String retStr = "N";
		if (WxUtils.getInstance() != null){
			if (WxUtils.getInstance().isWXAppInstalled()){
				retStr = "Y" ;
			}
		}
		return retStr;
	}

	public void initGroADSdk(String value)
	{
		if (TopOnUtils.getInstance() == null) {
			return;
		}
		// Expects exactly six semicolon-separated ad ids in the order reward, interstitial,
		// banner, native, splash key, full-screen interstitial, where "-1" skips a slot. Any other
		// count sets up nothing. Because split drops trailing empty fields, "a;b;c;d;e;" yields
		// five entries and is ignored, so unused slots must be "-1" rather than empty.
		String[] sArray = value.split(";");
		Log.d("anythink", "加载激励广告1");
		Log.d("anythink", "加载激励广告" + sArray[0] );
		if (sArray.length == 6)
		{
			// Reward, interstitial, native and full-screen slots are initialised and loaded at
			// once. The banner is only initialised and waits for a LOAD_BANNER_AD command, and the
			// splash key is only stored.
			if (!"-1".equals(sArray[0])) {
				// Receives the current userID, which is empty if no SET_USER_ID command came
				// first.
				TopOnUtils.getInstance().initRewardAD(userID, sArray[0]);//激励视频
				TopOnUtils.getInstance().loadRewardVideo();
			}
			if (!"-1".equals(sArray[1])) {
				TopOnUtils.getInstance().initInterAD(sArray[1]); //插屏
				TopOnUtils.getInstance().loadInterAD();
			}
			if (!"-1".equals(sArray[2])) {
				TopOnUtils.getInstance().initBannerAD(sArray[2]); //banner
			}
			if (!"-1".equals(sArray[3])) {
				TopOnUtils.getInstance().initNativeAD(sArray[3]);//原生
				TopOnUtils.getInstance().loadNativeAD();
			}
			if (!"-1".equals(sArray[4])) {
				TopOnUtils.getInstance().setSplashKey(sArray[4]);
			}
			if (!"-1".equals(sArray[5])) {
				TopOnUtils.getInstance().initFullInter(sArray[5]);//全屏插屏
				TopOnUtils.getInstance().loadFullInter();
			}
		}
	}
	public void playRewardVideo(String value)
	{
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().playRewardVideo(value);

		}
	}
	public String isRewardVideoReady()
	{
		String retStr = "N";
		if (TopOnUtils.getInstance() != null) {
			boolean isReady = TopOnUtils.getInstance().isRewardVideoReady();
			if (isReady)
			{
				retStr = "Y";
			}
		}
		return retStr;
	}
	public String isInterReady()
	{
		String retStr = "N";
		if (TopOnUtils.getInstance() != null) {
			boolean isReady = TopOnUtils.getInstance().isInterAdReady();
			if (isReady)
			{
				retStr = "Y";
			}
		}
		return retStr;
	}
	public void playInterAD(){
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().playInterAd();
		}
	}
	public String isFullReady()
	{
		String retStr = "N";
		if (TopOnUtils.getInstance() != null) {
			boolean isReady = TopOnUtils.getInstance().isFullInterReady();
			if (isReady)
			{
				retStr = "Y";
			}
		}
		return retStr;
	}
	public void playFullInter(){
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().playFullInter();
		}
	}
	public void loadBannerAD()
	{
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().loadBannerVideo();
		}
	}
	public void loadNativeAD()
	{
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().loadNativeAD();
		}
	}
	public void setBannerAD(String value)
	{
		if (TopOnUtils.getInstance() != null) {
			// Only the exact string "Y" means true; "y", null or anything else passes false.
			TopOnUtils.getInstance().setBannerVideo("Y".equals(value));
		}
	}
	public void destroyBannerAD()
	{
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().destroyBannerVideo();
		}
	}

	public String isBannerReady()
	{
		String retStr = "N";
		if (TopOnUtils.getInstance() != null) {
			boolean isReady = TopOnUtils.getInstance().isBannerVideoReady();
			if (isReady)
			{
				retStr = "Y";
			}
		}
		return retStr;
	}
	public String isNativeReady()
	{
		String retStr = "N";
		if (TopOnUtils.getInstance() != null) {
			boolean isReady = TopOnUtils.getInstance().isNativeReady();
			if (isReady)
			{
				retStr = "Y";
			}
		}
		return retStr;
	}
	public void displayNativeAD(String value)
	{
		// The param is parsed as a float before the instance check, so a non-numeric value throws
		// even when no TopOnUtils instance exists.
		float iY = Float.parseFloat(value);
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().showNativeAD(iY);
		}
	}
	public void destroyNativeAD()
	{
		if (TopOnUtils.getInstance() != null) {
			TopOnUtils.getInstance().destroyNativeAD();
		}
	}
	@Override
	public void OnAdShow(String adType)
	{
		// Reports each ad shown by passing adType with the AD_SHOW code 143 to the shared
		// callbackPlatform.
		WDUtils.callbackPlatform(1, adType, ACTION_VOID_CALLBACK_AD_SHOW);
	}
	@Override
	public void OnInit()
	{

	}
	@Override
	protected void onActivityStart()
	{

	}
	@Override
	protected void onActivityStop()
	{

	}
	@Override
	protected void onActivityDestory()
	{

	}
	@Override
	protected void onActivityCreate()
	{

	}
	/**
	 * Pause and resume are the only lifecycle events that do anything; both are forwarded to the
	 * Rangers helper, and the other handlers are empty.
	 */
	@Override
	protected void onActivityPause()
	{
		if(RangersUtils.getInstance() != null)
		{
			RangersUtils.getInstance().onActivityPause();
		}
	}
	@Override
	protected void onActivityResume()
	{
		if(RangersUtils.getInstance() != null)
		{
			RangersUtils.getInstance().onActivityResume();
		}
	}
}
