package com.wd.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One UUID per install: made once, from ANDROID_ID where the device has one and otherwise at
 * random, then kept in SharedPreferences so every call and every later start gives the same one.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final UUID uuid;

    /**
     * Each call builds a new object, but every one reads the same stored id.
     */
    public static DeviceUuidFactory getInstance(Context context) {
        return new DeviceUuidFactory(context);
    }

    private DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The same ANDROID_ID always gives the same name-based UUID. With no ANDROID_ID, or an
            // empty one, a random UUID is kept.
            id = (androidId == null || androidId.isEmpty()
                    ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
            // apply writes in the background; reads later in this process already see the value.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        // Throws IllegalArgumentException if the stored text is not in UUID form.
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
