package com.common.common.act.v2;

import com.common.common.act.v2.template.GameActTemplate;
import com.common.common.utils.ActivityLifecycleTracker;

/**
 * The game screen on the activity stack; a view of the app's activity tracker.
 */
public class ActivityStackHelper {
    private static final ActivityStackHelper instance = new ActivityStackHelper();

    public static ActivityStackHelper getInstance() {
        return instance;
    }

    public GameActTemplate getCurrentGameAct() {
        return ActivityLifecycleTracker.getInstance().getCurrentGameAct();
    }
}
