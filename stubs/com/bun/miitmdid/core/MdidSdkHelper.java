/*
 * Stand-in for the MSA device id SDK (com.bun.miitmdid), which no registry serves: this device
 * has one OAID, made at random once per process; it has no VAID or AAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** The ids come later, through the listener. */
    private static final int INIT_INFO_RESULT_DELAY = 1008614;

    private static final String OAID = UUID.randomUUID().toString();

    private static final IdSupplier SUPPLIER = new IdSupplier() {
        @Override
        public String getOAID() {
            return OAID;
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    };

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, SUPPLIER));
        return INIT_INFO_RESULT_DELAY;
    }
}
