package com.wd.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from the Play services ad-id service through its binder. It
 * blocks while the service connects, so it must not run on the main thread.
 */
public class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;

    public static String getGoogleAdId(Context context) throws Exception {
        // A one-slot array, because the anonymous callback can only write to captured final
        // variables.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onNullBinding(ComponentName name) {
                // A null binding also releases the wait, so the caller fails at once instead of
                // waiting the full 10 seconds; binder[0] stays null.
                connected.countDown();
            }
        };
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services ad-id service not available");
        }
        try {
            // The callbacks arrive on the main thread, so calling this from the main thread always
            // waits out the full 10 seconds and then fails.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("Google Play services ad-id service did not connect");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The service checks this token before answering.
                data.writeInterfaceToken(DESCRIPTOR);
                binder[0].transact(TRANSACTION_GET_ID, data, reply, 0);
                // Rethrows an exception the service wrote in place of a result, before the string
                // is read.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Runs after every successful bind, whether the read succeeded, timed out or threw.
            context.unbindService(connection);
        }
    }
}
