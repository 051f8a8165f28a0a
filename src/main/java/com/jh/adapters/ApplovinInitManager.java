/*
 * Holds the one shared AppLovin SDK instance for the ad adapters and decides, from the user's age
 * value, whether the SDK may be initialised or asked for ads. getApplovinSdk builds the SDK once,
 * from settings filled with the collected unit ids: ids from addAdUnitId and from ad zone configs
 * go in as initialisation unit ids, and a second list is passed as a comma-joined extra parameter.
 * The settings are fixed at that first build, so addAdUnitId must run before the first
 * getApplovinSdk call to have any effect. initPlatforSDK starts initialisation, reports start and
 * success events with their duration, applies GDPR consent and then calls OnInitSuccess. A single
 * interstitial dialog is shared, and its callbacks are routed by zone id to listeners registered
 * with addShowListener.
 */
package com.jh.adapters;

import com.common.common.utils.ProcessManager;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.common.common.BaseGameHelper;
import com.common.common.ConstantReader;
import com.common.common.UserAppHelper;
import com.common.common.utils.DevicesUtils;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.configmanager.AdzConfigParser;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsCommonHelper;
import com.jh.utils.UserAgeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplovinInitManager extends AppBaseInitManager {




    /**
     * Created once by getInstance and shared by all adapters.
     */
    static ApplovinInitManager instance ;

    /**
     * Double-checked locking: the synchronized block is entered only while instance is still null,
     * and the second check stops two threads from each creating one.
     */
    public static ApplovinInitManager getInstance(){
        if(instance==null){
            synchronized (ApplovinInitManager.class){
                if(instance==null){
                    instance=new ApplovinInitManager();
                }
            }
        }
        return instance;
    }

    private ApplovinInitManager(){
        TAG="ApplovinInitManager ";

    }

    /**
     * Passed to the SDK as initialisation ad unit ids. The synchronized wrapper makes each single
     * add or contains call atomic.
     */
    List<String > maxAdUnitIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Unit ids whose SDK-side caching is switched off through an extra settings parameter in
     * disableAutoCache.
     */
    List<String > disableUnitIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Null until the first getApplovinSdk call builds it.
     */
    AppLovinSdk appLovinSdk = null;
    private int videoConfig;
    private int intersConfig;
    private AppLovinInterstitialAdDialog interstitialAdDialog;


    /**
     * Builds the SDK on the first call only. Later calls return the same instance and ignore their
     * context and any ids added since.
     */
    public AppLovinSdk getApplovinSdk(Context context){
        if (appLovinSdk == null){
            AppLovinSdkSettings appLovinSdkSettings = new AppLovinSdkSettings(context);
            //设置全屏广告ID
            addMaxAdUnitId();
            // Initialisation unit ids are set only when at least one was collected.
            if(maxAdUnitIds!=null&&maxAdUnitIds.size()>0){
                appLovinSdkSettings.setInitializationAdUnitIds(maxAdUnitIds);
            }

            if(disableUnitIds!=null&&!disableUnitIds.isEmpty()){
                disableAutoCache(appLovinSdkSettings);
            }
            appLovinSdkSettings.setUserIdentifier(DevicesUtils.getUserIdentifier(false));

            // The online config "ad_sounds_muted" mutes ads for any non-empty value other than
            // "0"; an empty value or "0" leaves the SDK default.
            String value = BaseGameHelper.getOnlineConfigParams("ad_sounds_muted");
            if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                //设置静音
                appLovinSdkSettings.setMuted(true);
            }

            appLovinSdk = AppLovinSdk.getInstance(appLovinSdkSettings,context);
        }

        return appLovinSdk;
    }


    @Override
    public void updatePrivacyStates() {
        setChildDirected(UserAgeUtil.isAgeRestrictedUser(),UserAppHelper.getApplication());
    }

    public void setChildDirected(boolean isChild,Context context) {
    }





    /**
     * Scans every ad zone config and, where adzUnionType is 3, adds its adzUnionIdVals string
     * whole, without splitting it. Empty values and ids already in the list are skipped.
     */
    private void addMaxAdUnitId(){
        Collection<DAUAdzBaseConfig> collection = DAUAdzManager.getInstance().adzConfigs.values();
        Iterator<DAUAdzBaseConfig> iterator = collection.iterator();
        while (iterator.hasNext()){
            DAUAdzBaseConfig baseConfig = iterator.next();
            if(baseConfig.adzUnionType==3){
                String adzVals = baseConfig.adzUnionIdVals;
                if (!TextUtils.isEmpty(adzVals) && !maxAdUnitIds.contains(adzVals)){
                    maxAdUnitIds.add(adzVals);
                }
            }
        }
    }

    /**
     * 关闭sdk自己缓存
     *
     * @param appLovinSdkSettings
     */
    private void disableAutoCache(AppLovinSdkSettings appLovinSdkSettings) {
        // Joins disableUnitIds with commas, so ["a","b"] gives "a,b". A comma is added before
        // every entry whose first index in the list is not 0.
        StringBuilder unitIdBuilder = new StringBuilder("");
        String unitIds;
        for (String adUnitId : disableUnitIds) {
            if (disableUnitIds.indexOf(adUnitId) != 0) {
                unitIdBuilder.append(",");
            }
            unitIdBuilder.append(adUnitId);
        }
        unitIds = unitIdBuilder.toString();
        if (!TextUtils.isEmpty(unitIds)) {
            // Sent only when at least one id was joined, under the key the SDK reads for turning
            // off its own caching.
            appLovinSdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", unitIds);
        }

    }



    /**
     * Acts only for the four listed platform ids, and only when adIdVals contains a comma. The
     * first value is then recorded as a unit id: "u1,x" adds "u1", while "u1" with no comma is
     * ignored.
     */
    public void addAdUnitId(int platId, String adIdVals, DAUAdzBaseConfig baseConfig) {
        if (platId == 760
                || platId == 859
                || platId == 145
                || platId == 242) {

            if (!TextUtils.isEmpty(adIdVals) && (adIdVals.contains(","))) {
                String[] chaPid = adIdVals.split(",");
                String unitId = chaPid[0];
                if(!maxAdUnitIds.contains(unitId)){
                    maxAdUnitIds.add(unitId);
                }


                // For platform 760 only, video or interstitial zones whose custom params contain
                // the max_self_cache key also put the unit id on the list that turns off SDK
                // caching.
                boolean isCache = baseConfig.customParams.containsKey(CACHE_PARAM_KEY);
                if (platId == 760
                        && isCache
                        && (baseConfig.adzType == AdzConfigParser.ADS_TYPE_VIDEO
                        || baseConfig.adzType == AdzConfigParser.ADS_TYPE_INTERS)
                        && !disableUnitIds.contains(unitId)) {
                        disableUnitIds.add(unitId);
                }


            }
        }
    }

    @Override
    public void initPlatforSDK(Context context) {

        // The SDK is built here if no earlier call has done so, which freezes its unit-id settings
        // before initialisation.
        AppLovinSdk appLovinSdk = getApplovinSdk(context);

        // Start time, so that the success event can carry the initialisation duration.
        long currentTime = System.currentTimeMillis();

        // Passing 0 means the start event carries no duration attribute.
        reportInitEvent("start",0);
        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                long diff = System.currentTimeMillis() -currentTime;
                reportInitEvent("success",diff);

                // Consent is set only inside the EEA: true when personalised ads are allowed,
                // false otherwise. Outside the EEA no consent value is set here.
                boolean isEea = AdsCommonHelper.getInstance().isLocationEea(context);
                boolean isCanReq = AdsCommonHelper.getInstance().isAllowPersonalAds(context);
                if (isEea) {
                    //在eea区域，需要判断是否同意gdpr
                    if (isCanReq) {
                        AppLovinPrivacySettings.setHasUserConsent(true,context);
                    } else {
                        AppLovinPrivacySettings.setHasUserConsent(false,context);

                    }
                }

                //广告配置
                ConstantReader.getAdsContantValueBool("AdsFamilyProject",false);


                // Passes the SDK configuration to the base manager once initialisation has
                // completed.
                OnInitSuccess(configuration);

            }
        });


    }

    /**
     * initTime is read from UserAgeUtil on first use and cached. Only initTime 1 or 2 restricts
     * anything: age "0" blocks type 1 alone, "2" blocks both types, and "3" or "4" block both only
     * when initTime is 2. Any other age or initTime allows. Example: initTime 1 with age "3"
     * returns true.
     */
    private  boolean  canInit(int type){

        if(initTime==-1){
            initTime = UserAgeUtil.getMaxInitConfig();
        }
        String valueAge = UserAgeUtil.getAgeValue();
        if(initTime==1||initTime==2){
            switch (valueAge){
                case "0":
                    return type!=1;
                case "2": {
                    return false;
                }
                case "3":
                case "4": {
                    return initTime!=2;
                }

            }
        }

        return true;
    }
    /**
     * Type 1 is the check made at start-up.
     */
    public boolean  initAtStart(){
        return canInit(1);
    }

    /**
     * Type 2 is the check the adapters make before each ad request.
     */
    public boolean  InitAtRequest(){
        return canInit(2);
    }


    //Init 次数统计
    private static final String EVENT_INIT = "max_init_event";
    private static final String ATTRIBUTE_INIT_STATE = "action";
    private static final String ATTRIBUTE_INIT_TIME = "duration";
    //Init次数统计
    private void reportInitEvent(String state,long time){
        // Duration is added only when positive, so the start event (time 0) has only the action
        // attribute.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put(ATTRIBUTE_INIT_STATE,state);
        if(time>0)
        params.put(ATTRIBUTE_INIT_TIME,time);

        ProcessManager.reportEvent(EVENT_INIT , params,1);
    }

    /**
     * -1 marks that the age config has not been read yet; canInit replaces it on first use.
     */
    private int initTime = -1;
    private static final String CACHE_PARAM_KEY = "max_self_cache";


    /**
     * Created once and shared by all interstitial adapters. Each callback looks up the listener by
     * the ad's zone id, so events reach the adapter that registered that zone; zones with no
     * listener are ignored.
     */
    public AppLovinInterstitialAdDialog getDialog(Context context){


        if(interstitialAdDialog==null){
            interstitialAdDialog = AppLovinInterstitialAd.create(getApplovinSdk(context),context);

            interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    final String s = appLovinAd.getZoneId();
                    log("adClicked s : "+s);
                    if(mShowIntersMap.containsKey(s)&&mShowIntersMap.get(s)!=null){
                        mShowIntersMap.get(s).adClicked(appLovinAd);
                    }
                }
            });
            interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

                @Override
                public void adDisplayed(AppLovinAd appLovinAd) {
                    final String s = appLovinAd.getZoneId();
                    log("adDisplayed s : "+s);
                    if(mShowIntersMap.containsKey(s)&&mShowIntersMap.get(s)!=null){
                        mShowIntersMap.get(s).adDisplayed(appLovinAd);
                    }
                }
                @Override
                public void adHidden(AppLovinAd appLovinAd) {
                    final String s = appLovinAd.getZoneId();
                    log("adHidden s : "+s);
                    if(mShowIntersMap.containsKey(s)&&mShowIntersMap.get(s)!=null){
                        mShowIntersMap.get(s).adHidden(appLovinAd);
                    }
                }
            });

        }

        return interstitialAdDialog;
    }

    /**
     * Keyed by zone id, so a later addShowListener for the same id replaces the earlier listener.
     */
    private Map<String,onShowListener> mShowIntersMap  = new HashMap<>();

    public void addShowListener(String pId, onShowListener listener){
        mShowIntersMap.put(pId,listener);
    }

    /**
     * Callbacks the shared dialog forwards to the adapter registered for an ad's zone.
     */
    public interface onShowListener{
        void adDisplayed(AppLovinAd ad);
        void adHidden(AppLovinAd ad);
        void adClicked(AppLovinAd ad);
    }


}
