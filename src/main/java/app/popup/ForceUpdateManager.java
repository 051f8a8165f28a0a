/*
 * Runs the force-upgrade check. startCheck reads the ForceUpgrade flag; when the flag is "1" and
 * an activity is given, it reads UpgradeAppID and posts a ShowDialogTask to the UI thread. That
 * task stores the dialog in this manager's field and attaches a DismissListener, which later reads
 * upgradeAppId and calls reportDialogSkipped; isShowing reads the same field. The shown and
 * skipped outcomes are reported under one event name, with state "1" and "2".
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.ForceUpdateDialog;
import com.common.common.BaseGameHelper;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.ProcessManager;
import com.common.route.upgrade.ForceUpdateProvider;

import java.util.HashMap;

public class ForceUpdateManager implements ForceUpdateProvider {
    private static String TAG = "COM-ForceUpdateProvider";
    ForceUpdateDialog dialog;
    /**
     * Kept after the first non-empty read; while it is empty or null, it is fetched again on each
     * startCheck.
     */
    private String forceUpgradeFlag = null;
    String upgradeAppId = null;

    static String getTag() {
        return TAG;
    }

    final void reportDialogShown() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state", "1");
        ProcessManager.onEvent("app_force_upgrade", hashMap);
        Logger.LogD(TAG, "强制升级弹窗展示事件上报");
    }

    final void reportDialogSkipped() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("state", "2");
        ProcessManager.onEvent("app_force_upgrade", hashMap);
        Logger.LogD(TAG, "强制升级弹窗跳转事件上报");
    }

    @Override // com.common.route.upgrade.ForceUpdateProvider
    public boolean isShowing() {
        ForceUpdateDialog forceUpdateDialog = this.dialog;
        if (forceUpdateDialog != null) {
            return forceUpdateDialog.isShowing();
        }
        return false;
    }

    @Override // com.common.route.upgrade.ForceUpdateProvider
    public void startCheck(Activity activity) {
        if (TextUtils.isEmpty(this.forceUpgradeFlag)) {
            this.forceUpgradeFlag = ConfigUtils.valueOrDefault(BaseGameHelper.getOnlineConfigParams("ForceUpgrade"), null);
        }
        if ("1".equals(this.forceUpgradeFlag) && activity != null) {
            this.upgradeAppId = ConfigUtils.valueOrDefault(BaseGameHelper.getOnlineConfigParams("UpgradeAppID"), null);
            // Each qualifying call creates a new dialog that replaces the field, so isShowing
            // tracks only the latest dialog.
            activity.runOnUiThread(new ShowDialogTask(this, activity));
        }
    }
}
