package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * <p>A class provides the id of the current device</p>
 */
public final class DeviceIds {

    private static final String PREFS_NAME = "app_device_ids";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * get a stable id of current device: the system's Android id, or, where the system gives
     * none, an id made once and kept in the app's preferences
     *
     * @param context any context of the app
     * @return id of the device, the same on every call
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
