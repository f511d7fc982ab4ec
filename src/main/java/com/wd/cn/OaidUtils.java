/*
 * Gathers device identifiers. onCreate publishes the instance, starts the MdidSdkHelper SDK with
 * this object as its listener, then reads the Android ID. The SDK reports through OnSupport, which
 * stores a non-empty OAID; setOaid, called from RangersUtils, can also store one, and the last
 * write wins.
 */
package com.wd.cn;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidUtils implements IIdentifierListener {

    private Context mContext=null;
    private String aID="";
    private static OaidUtils singleInstance;
    private static final String TAG = "OaidUtils";

    public static OaidUtils getInstance() {
        return singleInstance;
    }

    public void onCreate(Context ac) {
        singleInstance = this;
        // Runs before mContext is assigned, so it relies on the context passed in.
        getDeviceIds(ac);
        mContext = ac;
        aID=Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getaID(){
        return aID;
    }

    public void getDeviceIds(Context cxt) {
        int errCode = CallFromReflect(cxt);
        // The error codes are only logged; 1008614 matches but logs nothing, and no path retries.
        if(errCode==1008612){
            Log.d(TAG, "不支持的设备");
        }else if(errCode==1008613){
            Log.d(TAG, "加载配置文件出错");
        }else if(errCode==1008611){
            Log.d(TAG, "不支持的设备厂商");
        }else if(errCode==1008614){

        }else if(errCode==1008615){
            Log.d(TAG, "反射调用出错");
        }

        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * Starts empty, so getOaid returns "" until OnSupport or setOaid supplies a value.
     */
    private String oaid="";
    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        if(idSupplier==null){
            return;
        }
        String oaid=idSupplier.getOAID();
        String vaid=idSupplier.getVAID();
        String aaid=idSupplier.getAAID();
        // An empty or null OAID does not overwrite an earlier value, for example one set through setOaid.
        if(oaid!=null&&!"".equals(oaid)){
            this.oaid=oaid;
        }
        String deviceIds="";
        deviceIds +="support: " + (b ? "true" : "false") + "\n";
        deviceIds +="OAID: " + oaid + "\n";
        deviceIds +="VAID: " + vaid + "\n";
        deviceIds +="AAID: " + aaid + "\n";
    }
}
