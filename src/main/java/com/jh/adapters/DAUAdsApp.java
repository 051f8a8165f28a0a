/*
 * Keeps a process-wide registry of ad platform app objects and the unit ids configured for them.
 * getAllAppPlatId creates each class listed under "app" by reflection and maps every platform id
 * it declares to that instance, noting the ids whose app reports isFastApp. setConfigPlatIdApp
 * then routes each configured unit to the app that owns its platform id, recording the app in
 * mAppsMap and, for fast ids, in mFastAppsMap. getAllAppPlatId must run first, or
 * setConfigPlatIdApp finds no app. In this class the per-app hooks are empty and declare no ids.
 */
package com.jh.adapters;

import android.app.Application;
import android.text.TextUtils;

import com.common.common.BaseGameHelper;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DAUAdsApp {

    /**
     * Created lazily by getInstance, which uses double-checked locking.
     */
    static DAUAdsApp instance;
    private static String TAG = "DAUAdsApp";
    /**
     * Empty here, so a plain DAUAdsApp registers no platform ids.
     */
    public int[] PLAT_IDS = {};
    /**
     * Maps each platform id to the app instance that declares it; a later class declaring the same
     * id replaces the earlier one.
     */
    private HashMap<Integer, DAUAdsApp> mAllAppList = new HashMap<>();
    /**
     * Maps each app to the first unit id configured for it; because it is keyed by instance, an
     * app with several ids appears once.
     */
    private HashMap<DAUAdsApp, String> mAppsMap = new HashMap<>();
    private HashMap<DAUAdsApp, String> mFastAppsMap = new HashMap<>();
    private ArrayList<Integer> FAST_PLAT_IDS = new ArrayList<>();

    public static final String DELAY_INIT_KEY ="badplatform_initsdk_delay";

    // True when the online config value for the key is set and not "0"
    protected boolean specialDelayInit(String platKey) {
        String delay = BaseGameHelper.getOnlineConfigParams(platKey);
        return !TextUtils.isEmpty(delay) && !"0".equals(delay);
    }

    public static DAUAdsApp getInstance() {
        if (instance == null) {
            synchronized (DAUAdsApp.class) {
                if (instance == null) {
                    instance = new DAUAdsApp();
                }
            }
        }
        return instance;
    }


    public void initAdsSdk(Application context, String appId) {
    }

    public boolean isFastApp() {
        return false;
    }

    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    public boolean splashInitAdvance() {
        return false;
    }

    /**
     * Only refreshes the privacy state, which is a no-op in this class.
     */
    public void returnAge() {
        updatePrivacyStates();
    }

    public void updatePrivacyStates() {
    }

    public void addUnitId(int platId, String unitId, DAUAdzBaseConfig baseConfig) {
    }

    public void getAllAppPlatId() {
        List<Class> apps = DAUAdzManager.getInstance().getAdapterClass().get("app");
        DAULogger.LogDByDebug(TAG + " getAppPlatId apps : " + apps.size());
        if (apps.size() < 1) {
            return;
        }

        for (int i = 0; i < apps.size(); i++) {
            try {
                Class c = apps.get(i);
                // Each class needs a public no-argument constructor; a class that fails is logged
                // and skipped without stopping the loop.
                DAUAdsApp app = (DAUAdsApp) c.getConstructor(new Class[]{}).newInstance();
                for (int j = 0; j < app.getPLAT_IDS().length; j++) {
                    mAllAppList.put(app.getPLAT_IDS()[j], app);
                    if (app.isFastApp()) {
                        FAST_PLAT_IDS.add(app.getPLAT_IDS()[j]);
                    }
                }
            } catch (Exception e) {
                DAULogger.LogDByDebug(TAG + " getAppPlatId Exception e : " + e.getMessage());
            }
        }

        DAULogger.LogDByDebug(TAG + " mAllAppList : " + mAllAppList);
        DAULogger.LogDByDebug(TAG + " FAST_PLAT_IDS : " + FAST_PLAT_IDS.toString());
    }


    public HashMap<Integer, DAUAdsApp> getAllApps() {
        return mAllAppList;
    }

    public void setConfigPlatIdApp(int plat, String unitId, DAUAdzBaseConfig baseConfig) {
        // Ids above 10000 are reduced by integer division before lookup, so 70912 becomes 709,
        // while 709 is used as is.
        if (plat > 10000) {
            plat = plat / 100;
        }
        if (mAllAppList.containsKey(plat)) {
            DAUAdsApp app = mAllAppList.get(plat);
            // Every unit id is forwarded to the app, even when the app is already recorded.
            app.addUnitId(plat, unitId, baseConfig);

            // Only the first unit id per app is kept in the maps; later ones do not overwrite it.
            if (!mAppsMap.containsKey(app)) {
                mAppsMap.put(app, unitId);
                if (FAST_PLAT_IDS.contains(plat)) {
                    mFastAppsMap.put(app, unitId);
                }
            }

        }

    }

    public HashMap<DAUAdsApp, String> getAppsMap() {
        DAULogger.LogDByDebug(TAG + " mAppsMap : " + mAppsMap.size());
        // Returns the live map, so changes made by callers affect the registry.
        return mAppsMap;
    }

    public List<DAUAdsApp> getDAUAdsAppList() {
        List<DAUAdsApp> appList = new ArrayList<>();
        // Builds a new list from the recorded apps and skips null keys; the order follows the
        // HashMap and is not stable.
        for (DAUAdsApp app : mAppsMap.keySet()) {
            if (app != null) {
                appList.add(app);
            }
        }
        return appList;
    }

    public HashMap<DAUAdsApp, String> getFastAppsMap() {
        DAULogger.LogDByDebug(TAG + " mFastAppsMap : " + mFastAppsMap.size());
        return mFastAppsMap;
    }
}
