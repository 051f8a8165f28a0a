/*
 * A lazily created singleton maps one impression's revenue and ad details to the keys of the
 * ad_impression analytics event and logs it through ProcessManager.
 */
package revenue;

import com.common.common.utils.ProcessManager;

import java.util.HashMap;

/**
 * Passes each counted ad impression's revenue (USD) on to analytics as an "ad_impression" event.
 */
public class AdRevenueReporter {
    private static final String EVENT_ID = "ad_impression";
    private static AdRevenueReporter instance;

    public static AdRevenueReporter getInstance() {
        // The outer check skips the lock once the instance exists; the inner one keeps two threads
        // that both saw null from each making one.
        if (instance == null) {
            synchronized (AdRevenueReporter.class) {
                if (instance == null) {
                    instance = new AdRevenueReporter();
                }
            }
        }
        return instance;
    }

    public void reportRevenue(float revenue, int platId, String adzCode, String className, int precisionType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("value", revenue);
        // The currency is fixed, so revenue must already be in USD.
        map.put("currency", "USD");
        map.put("ad_platform", platId);
        map.put("ad_format", adzCode);
        map.put("ad_source", className);
        map.put("precision_type", precisionType);
        ProcessManager.logEvent(EVENT_ID, map);
    }
}
