package startup;

import android.app.Application;

import com.common.common.UserAppHelper;
import com.common.common.utils.StartRecorder;

/**
 * The app's start-up records: counts this start and restores the cached app info.
 */
public class AppInitializer {

    public static void init(Application application) {
        StartRecorder.getInstance().recordStart(application);
        UserAppHelper.getInstance().restoreAppInfo();
    }
}
