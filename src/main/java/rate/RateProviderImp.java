package rate;

import android.app.Activity;

import com.common.common.utils.AppUtils;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.rate.RateProvider;

import feedback.FeedbackDialog;

/**
 * Opens the rating dialog (FeedbackDialog). It is not shown again once the user rated or gave
 * feedback through it (it stores 3 under ALLOW_SHOW_RATE_INT), nor within a day of "next time"
 * (LAST_TIME_SHOW_FEED).
 */
public class RateProviderImp implements RateProvider {
    private static final String TAG = "COM-RateProviderImp";

    @Override
    public boolean showRate(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (SharedPreferencesUtil.getInstance().getInt("ALLOW_SHOW_RATE_INT", 0) == 3) {
            Logger.LogD(TAG, "already rated");
            return false;
        }
        long lastTime = SharedPreferencesUtil.getInstance().getLong("LAST_TIME_SHOW_FEED", 0L);
        if (AppUtils.intervalBetween(lastTime, System.currentTimeMillis()) < 1) {
            Logger.LogD(TAG, "next time not reached");
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new FeedbackDialog(activity).show();
            }
        });
        return true;
    }
}
