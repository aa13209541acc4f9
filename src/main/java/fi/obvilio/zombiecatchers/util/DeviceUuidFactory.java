package fi.obvilio.zombiecatchers.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id for this device. It is made once, from ANDROID_ID where the device has one and at
 * random otherwise, and kept in the "device_id" preferences so every later call and launch
 * returns the same id.
 */
public class DeviceUuidFactory
{
    static final String PREFS_FILE = "device_id";
    static final String PREFS_DEVICE_ID = "device_id_2";

    public static synchronized String getDeviceUuid2(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null)
        {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = (androidId == null || androidId.isEmpty())
                    ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        return id;
    }
}
