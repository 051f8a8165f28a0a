package report;

import com.common.common.utils.ProcessManager;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.HashMap;

/**
 * The report side's front: the user's privacy consent and the SDK's own events.
 */
public class SdkHelper {
    static final String SP_PRIVACY_AGREED = "sdk_privacy_agreed";

    public static void setPrivacyAgreed(boolean agreed) {
        SharedPreferencesUtil.getInstance().setBoolean(SP_PRIVACY_AGREED, agreed);
    }

    public static void onEvent(String eventId, HashMap<String, Object> params) {
        ProcessManager.onEvent(eventId, params);
    }
}
