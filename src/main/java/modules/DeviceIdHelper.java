package modules;

import android.provider.Settings;

import com.common.common.UserAppHelper;

/**
 * The device's Android id; "" when it cannot be read.
 */
public class DeviceIdHelper {
    public static String getId() {
        String id = Settings.Secure.getString(UserAppHelper.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
