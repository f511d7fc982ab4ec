/*
 * Reads device identifiers: the wlan0 MAC address, using a reader picked by Android version, and
 * the IMEI. onCreate must run first, because it stores the activity used for system services and
 * publishes the instance that getInstance returns; before that, getInstance returns null and the
 * context-based readers have no activity to use. getMacFromHardware(String) chooses a reader by
 * SDK level: below 23 it uses WifiManager, on 23 alone it reads the sysfs file, and from 24 it
 * uses NetworkInterface. It then strips the colons and treats the placeholder 020000000000 as no
 * address.
 */
package com.wd.cn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.wd.base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MacAddressUtils {
    private BaseActivity mActivity = null;
    /**
     * Set by onCreate, so the most recently created instance is the one returned.
     */
    private static MacAddressUtils singleInstance;

    public static MacAddressUtils getInstance() {
        return singleInstance;
    }

    public void onCreate(BaseActivity ac) {
        mActivity = ac;
        singleInstance = this;
    }

    /**
     * 获取 MAC 地址
     */
    private String getMacAddress(){
        // Returns the first line of the sysfs address file as it stands, colon-separated and in
        // its original case, or null if the file can't be read.
        String macSerial = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            macSerial = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }
    /**
     * 通过网卡获取MAC地址
     */
    public String getMacFromHardware() {
        try {
            // Every interface is listed, but only wlan0 is used; if no interface has that name,
            // the loop ends and null is returned.
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            Log.d("Utils", "all:" + all.size());
            for (NetworkInterface nif : all) {
                //网卡的名字
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                //获取mac
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 with no hardware address ends the search with null instead of trying
                // other interfaces.
                if (macBytes == null) {
                    return null;
                }
                Log.d("Utils", "macBytes:" + macBytes.length+","+nif.getName());
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints each signed byte as two uppercase hex digits, e.g. byte -1 gives
                    // "FF:", so six bytes give 18 characters before the trim.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    // Drops the trailing colon, e.g. "AA:BB:" becomes "AA:BB".
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * packageName is not read. Every SDK level enters exactly one branch, so the initial "" is
     * never returned; the result is either hex digits without colons or null.
     */
    public  String getMacFromHardware(String packageName) {
        String mac = "";
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            mac = getMacDefault();
            if(mac!=null) {
                Log.d("Utils", "android 5.0以前的方式获取mac" + mac);
                // Example: "02:00:00:00:00:00" becomes "020000000000", which is matched
                // case-insensitively and replaced with null.
                mac=mac.replaceAll(":","");
                if(mac.equalsIgnoreCase("020000000000")){
                    mac=null;
                }
            }
        }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M&&android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.N){
            mac = getMacAddress();

            if(mac!=null) {
                Log.d("Utils", "android 6~7 的方式获取的mac" + mac);
                mac=mac.replaceAll(":","");
                if(mac.equalsIgnoreCase("020000000000")){
                    mac=null;
                }
            }

        }else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            mac=getMacFromHardware();
            if(mac!=null){
                Log.d("Utils", "android 7以后 的方式获取的mac" + mac);

                mac=mac.replaceAll(":","");
                if(mac.equalsIgnoreCase("020000000000")){
                    mac=null;
                }
            }

        }
        return mac;
    }

    /**
     * 获取设备MAC 地址
     *
     * @return 设备MAC 地址
     */
    @SuppressLint("MissingPermission")
    private String getMacDefault() {
        String mac = null;
        // Without onCreate there is no context, so no address.
        if (mActivity == null) {
            return mac;
        }

        Context context = mActivity.getApplicationContext();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        // An exception from getConnectionInfo is swallowed and handled the same as a null result.
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the uppercasing independent of the device's locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }



    /**
     * Returns "" when READ_PHONE_STATE is not granted below API 26 or when any call throws,
     * including through a null mActivity before onCreate; otherwise it returns whatever the
     * telephony call gives, which may be null.
     */
    public String getIMEIsTR() {
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
                    IMEI=telephonyManager.getDeviceId();
                }
            }else {
                // getImei() exists from API 26; it is looked up by reflection with no permission
                // check, and any failure is caught and leaves "".
                Method getImei = telephonyManager.getClass().getMethod("getImei");
                IMEI = (String) getImei.invoke(telephonyManager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return IMEI;
    }

}
