/*
 * Gson bean pairing a double rate with its Outlier conditions; outlierList stays empty when its
 * key is absent.
 */
package gson.config.bean.local;

import java.util.ArrayList;
import java.util.List;

/** A price outlier rule (JSON inside outlierRuleMap). */
public class SdkOutlierRule {
    private double rate;
    private List<Outlier> outlierList = new ArrayList<>();

    public double getRate() {
        return rate;
    }

    public List<Outlier> getOutlierList() {
        return outlierList;
    }
}
