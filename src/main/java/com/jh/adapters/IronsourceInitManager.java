package com.jh.adapters;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts the IronSource SDK once, with the app key. Started by the LevelPlay adapters it serves
 * mediation ads; started first by the demand-only banner it is in demand mode, where the LevelPlay
 * adapters ask nothing. Impressions reach the listener registered for their ad unit.
 */
public class IronsourceInitManager extends AppBaseInitManager {
    private static volatile IronsourceInitManager instance;
    private final Map<String, CustomImpressionDataListener> impressionListeners = new ConcurrentHashMap<>();
    private volatile boolean jhMode;
    private volatile String bannerInstanceId;

    public interface IronsourceJhInitListener {
        void onInitSuccess();
    }

    public interface CustomImpressionDataListener {
        void onImpressionSuccess(ImpressionData impressionData);
    }

    public static IronsourceInitManager getInstance() {
        if (instance == null) {
            synchronized (IronsourceInitManager.class) {
                if (instance == null) {
                    instance = new IronsourceInitManager();
                }
            }
        }
        return instance;
    }

    private IronsourceInitManager() {
        TAG = "IronsourceInitManager ";
    }

    /**
     * True once the SDK was started for the demand-only banner rather than for mediation.
     */
    public boolean isDemandMode() {
        return !jhMode && FIRSTID != null;
    }

    /**
     * Starts the SDK for mediation (LevelPlay); the listener hears when it is up.
     */
    public void initIronsourceJhSDK(Context ctx, String appKey, final IronsourceJhInitListener listener) {
        jhMode = true;
        initSDK(ctx, appKey, new OnInitListener() {
            @Override
            public void onInitSucceed(Object result) {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onInitFail(Object error) {
            }
        });
    }

    public void registerImpressionDataListener(String unitId, CustomImpressionDataListener listener) {
        if (unitId != null && listener != null) {
            impressionListeners.put(unitId, listener);
        }
    }

    public String getBannerInstanceId() {
        return bannerInstanceId;
    }

    public void setBannerInstanceId(String bannerInstanceId) {
        this.bannerInstanceId = bannerInstanceId;
    }

    @Override
    public void initPlatforSDK(Context ctx) {
        IronSource.addImpressionDataListener(new ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                CustomImpressionDataListener listener = impressionListeners.get(impressionData.getMediationAdUnitId());
                if (listener != null) {
                    listener.onImpressionSuccess(impressionData);
                }
            }
        });
        IronSource.init(ctx, FIRSTID, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                OnInitSuccess("");
            }
        });
    }
}
