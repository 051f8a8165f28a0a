/*
 * Decides whether to show an age selection dialog and records the answer. showAge first asks
 * shouldShowDialog. That check needs the caller's control value to equal the cached age_control
 * config, then passes if either the dialog-interval rule or the retry-interval rule does; both
 * rules read the stored age and the show_dialog_time timestamp. When the dialog is shown, the time
 * is stamped and age "4" is stored before AgeSelectView is posted to the UI thread. Its callback
 * stores the chosen age in memory and in preferences, reports an event and forwards the result.
 * When the dialog is skipped, the caller gets the current age and false at once.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.AgeSelectView;
import com.common.common.BaseGameHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.ProcessManager;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.age.AgeOptionListener;
import com.common.route.age.AgeProvider;
import com.common.route.age.ShowAgeCallBack;

import java.util.HashMap;

public class AgeVerifier implements AgeProvider {
    /**
     * Read from age_control the first time it is needed and then kept for the life of this
     * instance, so later config changes are not picked up here.
     */
    private String ageControl;
    /**
     * Set only by the dialog callback; when non-empty it takes precedence over the value stored in
     * preferences.
     */
    private String cachedAge;
    /**
     * Notified only after a shown dialog finishes, never on the skip path of showAge.
     */
    private AgeOptionListener optionListener;

    /**
     * Uses adult_retry_interval for stored age "1", child_retry_interval for "2" and 0 for any
     * other age, with 0 as the fallback given to ConfigUtils.toInt. A value below 1 turns this
     * rule off. Example: age "2" with child_retry_interval "3" passes once isIntervalElapsed(3)
     * holds.
     */
    private boolean isEligibleByRetryInterval() {
        int retryInterval;
        String ageValue = getAgeValue();
        if (TextUtils.equals(ageValue, "1")) {
            retryInterval = ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("adult_retry_interval"), 0);
        } else if (TextUtils.equals(ageValue, "2")) {
            retryInterval = ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("child_retry_interval"), 0);
        } else {
            retryInterval = 0;
        }
        return retryInterval >= 1 && isIntervalElapsed(retryInterval);
    }

    private boolean shouldShowDialog(String controlValue) {
        if (this.ageControl == null) {
            this.ageControl = ConfigUtils.valueOrDefault(BaseGameHelper.getOnlineConfigParams("age_control"), "0");
        }
        // The interval rules run only when the control value matches, and the dialog-interval rule
        // is tried before the retry rule.
        return TextUtils.equals(controlValue, this.ageControl) && (isEligibleByDialogInterval() || isEligibleByRetryInterval());
    }

    private void onNewEvent(String type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", type);
        ProcessManager.onEvent("age_dialog", hashMap);
    }

    /**
     * Measures the time from the last stamped show to now in the unit that
     * AppUtils.intervalBetween returns; when no stamp exists, the start is 0L.
     */
    private boolean isIntervalElapsed(int interval) {
        return AppUtils.intervalBetween(SharedPreferencesUtil.getInstance().getLong("show_dialog_time", 0L), System.currentTimeMillis()) >= interval;
    }

    private boolean isEligibleByDialogInterval() {
        boolean ageMatches;
        int dialogInterval = ConfigUtils.toInt(BaseGameHelper.getOnlineConfigParams("age_dialog_interval"), 0);
        String ageValue = getAgeValue();
        boolean result = true;
        // This rule applies when the stored age is "0", "3" or "4". Because "4" is written just
        // before a dialog opens, the rule keeps applying until the callback replaces that value.
        if (!"0".equals(ageValue) && !"3".equals(ageValue) && !"4".equals(ageValue)) {
            ageMatches = false;
        } else {
            ageMatches = true;
        }
        // Only a configured value of exactly 1 adds the timing check; for example, 0 or 2 fall to
        // the else branch and return ageMatches alone.
        if (dialogInterval == 1) {
            result = false;
            if (ageMatches && isIntervalElapsed(1)) {
                result = true;
            }
        } else {
            result = ageMatches;
        }
        return result;
    }

    @Override // com.common.route.age.AgeProvider
    public String getAgeValue() {
        // An in-memory answer wins; otherwise the preference is read, with "0" when nothing is
        // stored. After a second showAge in the same instance, the preference holds "4" but this
        // still returns the earlier cached answer.
        if (TextUtils.isEmpty(this.cachedAge)) {
            return SharedPreferencesUtil.getInstance().getString("IS_AGE_ABOVE_13", "0");
        }
        return this.cachedAge;
    }

    @Override // com.common.route.age.AgeProvider
    public void setAgeOptionListener(AgeOptionListener ageOptionListener) {
        this.optionListener = ageOptionListener;
    }

    @Override // com.common.route.age.AgeProvider
    public void showAge(final Activity activity, String controlValue, final ShowAgeCallBack showAgeCallBack) {
        if (shouldShowDialog(controlValue)) {
            onNewEvent("age_dialog_show");
            Logger.LogD("年龄弹窗展示");
            // The timestamp and the "4" marker are written before the dialog is posted, so the
            // interval rules count this show even if the dialog never reports back.
            SharedPreferencesUtil.getInstance().setLong("show_dialog_time", System.currentTimeMillis());
            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", "4");
            // AgeSelectView is created and shown on the UI thread, as Android views require.
            activity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    new AgeSelectView(activity).show(new ShowAgeCallBack() {
                        @Override // com.common.route.age.ShowAgeCallBack
                        public void ageFinish(String age, Boolean result) {
                            Logger.LogD("年龄弹窗展示结束，年龄大于13：" + age + "\n");
                            AgeVerifier.this.cachedAge = age;
                            SharedPreferencesUtil.getInstance().setString("IS_AGE_ABOVE_13", age);
                            // Any answer other than "1" or "2" is reported as a close.
                            if (TextUtils.equals(age, "1")) {
                                AgeVerifier.this.onNewEvent("age_above_click");
                            } else if (TextUtils.equals(age, "2")) {
                                AgeVerifier.this.onNewEvent("age_below_click");
                            } else {
                                AgeVerifier.this.onNewEvent("age_dialog_close");
                            }
                            ShowAgeCallBack callback = showAgeCallBack;
                            if (callback != null) {
                                callback.ageFinish(age, result);
                            }
                            if (AgeVerifier.this.optionListener != null) {
                                AgeVerifier.this.optionListener.onResult(result);
                            }
                        }
                    });
                }
            });
            return;
        }
        // Skip path: the caller receives the current age and false, and optionListener is not
        // called.
        if (showAgeCallBack != null) {
            showAgeCallBack.ageFinish(getAgeValue(), false);
        }
    }
}
