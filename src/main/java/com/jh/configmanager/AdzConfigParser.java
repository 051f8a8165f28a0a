/*
 * Turns the JSON ad configuration into a map of per-zone config objects keyed by zone code, and
 * fills shared state in DAUAdzManager, DAUAdsApp and BiddingReportManager along the way.
 * loadConfig fetches the raw text from ConfigContentProvider and passes it to jsonBeanToConfig.
 * That method first makes two passes over the zones to decide whether rule-888 exploration is on
 * for interstitial and video. It then builds each zone's config, waterfall lists, bidding list,
 * price filters and custom params. Virtual-id entries go through setInhouseAdmobMaxChildConfig,
 * which uses getJhTypeByPlatId, the union-id helpers and getVirIdKey/getLocationId to pick where
 * each child config is stored.
 */
package com.jh.configmanager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.utils.ConfigUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.adapters.DAUAdsApp;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUBiddingConfig;
import com.jh.config.DAUGameAdsConfig;
import com.jh.config.DAUIconConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.config.PriceFilterConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.utils.AdsTestUtils;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;

import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.Adzs;
import gson.config.bean.local.BidIdsInfo;
import gson.config.bean.local.IdsInfo;
import gson.config.bean.local.Outlier;
import gson.config.bean.local.SdkOutlierRule;
import gson.config.bean.local.VirIds;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton; all parsing state lives in the manager singletons it writes to, not in
 * this object.
 */
public class AdzConfigParser {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-constructed instance.
     */
    private static volatile AdzConfigParser instance = null;
    /**
     * Compared against Adzs.getZoneType() in jsonBeanToConfig; any zone type not listed here, such
     * as 5 or 6, falls through to a plain DAUAdzBaseConfig.
     */
    public static final int ADS_TYPE_BANNER = 0, ADS_TYPE_INTERS = 1, ADS_TYPE_SPLASH = 2,
            ADS_TYPE_NATIVE = 3, ADS_TYPE_VIDEO = 4,
            ADS_TYPE_ICON = 7;
    /**
     * Compared against the zone key (zkey). A few keys such as "INTERSTITAL2", "VIDEO4" and
     * "SPLASH" are matched by literal in jsonBeanToConfig instead of through these constants.
     */
    public static final String ADS_CODE_BANNER = "BANNER",
            ADS_CODE_BANNER2 = "BANNER2",
            ADS_CODE_BANNER3 = "BANNER3",
            ADS_CODE_INTERSTITAL = "INTERSTITAL",
            ADS_CODE_INTERSTITAL5 = "INTERSTITAL5",
            ADS_CODE_INTERSTITAL8 = "INTERSTITAL8",
            ADS_CODE_NATIVE = "NATIVE",
            ADS_CODE_VIDEO = "VIDEO",
            ADS_CODE_ICON = "ICON",
            ADS_CODE_VIDEO2 = "VIDEO2",
            ADS_CODE_VIDEO3 = "VIDEO3",
            ADS_CODE_VIDEO8 = "VIDEO8",
            ADS_CODE_SPLASH2 = "SPLASH2";
    /**
     * Non-final and never assigned here, so it stays 0 unless set elsewhere; zones whose jhType
     * equals it count as custom zones in the 777/666/888 rule checks.
     */
    public static int CUSTOM_ADZ_UNION_TYPE;

    private AdzConfigParser() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    public static AdzConfigParser getInstance() {
        if (instance == null) {
            synchronized (AdzConfigParser.class) {
                if (instance == null) {
                    instance = new AdzConfigParser();
                }
            }
        }
        return instance;
    }

    /**
     * Whatever the provider returns goes straight to jsonBeanToConfig, so an empty or unparsable
     * config makes this return null.
     */
    public Map<String, DAUAdzBaseConfig> loadConfig(Context context) {
        return jsonBeanToConfig(ConfigContentProvider.getInstance().getConfigContant(context));
    }

    /**
     * Returns null for empty text, bad JSON, a null bean or an empty app id; an empty map below
     * Android M; otherwise one config per zone keyed by zkey, where a later zone with the same
     * zkey replaces an earlier one.
     */
    public Map<String, DAUAdzBaseConfig> jsonBeanToConfig(String content) {
        AdzConfig adzConfig = null;
        Gson gson = new Gson();
        if (TextUtils.isEmpty(content) || content.length() == 0) {
            return null;
        }
        try {
            adzConfig = gson.fromJson(content, AdzConfig.class);
        } catch (Exception e) {
            // Any Gson failure is reduced to a log line holding the whole content and a null
            // result; no partial state has been written yet at this point.
            DAULogger.LogDForConfig("Exception e : " + content);
            return null;
        }
        Map<String, DAUAdzBaseConfig> configs = new HashMap<>();
        if (adzConfig == null) {
            return null;
        }
        if (TextUtils.isEmpty(adzConfig.getAppId())) {
            return null;
        }
        // These manager fields are written before the API-level check, so even devices below
        // Android M get the app id, version, store URL, category and tags.
        DAUAdzManager.getInstance().appId = adzConfig.getAppId();
        DAUAdzManager.getInstance().adsUpMoreDtl = adzConfig.getAdsUpMoreDtl();
        DAULogger.LogDForConfig("jsonBeanToConfig adzConfig.getCfgVer() : " + adzConfig.getCfgVer());
        DAUAdzManager.getInstance().cfgVer = adzConfig.getCfgVer();
        DAUAdzManager.getInstance().storeUrl = adzConfig.getStoreUrl();
        DAUAdzManager.getInstance().category = adzConfig.getCategory();
        DAUAdzManager.getInstance().adzTag = adzConfig.getAdzTag();
        // Cleared before refilling, so tags from an earlier config do not survive; tags with
        // rotaId 0 are skipped, and a repeated rotaId keeps the last tag seen.
        DAUAdzManager.getInstance().adzMap.clear();
        if (null != adzConfig.getAdzTag() && adzConfig.getAdzTag().size() > 0) {
            for (int i = 0; i < adzConfig.getAdzTag().size(); i++) {
                int rotaId = adzConfig.getAdzTag().get(i).getRotaId();
                if (rotaId != 0) {
                    DAUAdzManager.getInstance().adzMap.put(rotaId, adzConfig.getAdzTag().get(i));
                }
            }
        }
        // Persists the app id just copied into the manager, so it is stored even when the API
        // check below returns early.
        SharedPreferencesUtil.getInstance().setString("KEY_DBT_JH_APPID", DAUAdzManager.getInstance().appId);
        // Below Android M (API 23) no zone is built: an empty, non-null map comes back, and the
        // exploration flags and child-config maps are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new HashMap<>();
        }
        // Emptied before the zone loop refills it through setInhouseAdmobMaxChildConfig, so
        // virtual ids from a previous config are dropped.
        DAUAdzManager.getInstance().clearVirIds();
        //是否开启888轮转探价、是否开启777轮转探价
        boolean isBeginIntExploratory = false;
        // Example: a custom INTERSTITAL zone with rule 777 plus an INTERSTITAL8 zone passing
        // isBeginExploratory sets both flags, and the check after the loop then forces exploration
        // back to false.
        boolean isBeginIntCluster = false;
        if (adzConfig.getAdzs() != null) {
            for (Adzs adzs : adzConfig.getAdzs()) {
                if (TextUtils.equals(adzs.getZkey(), ADS_CODE_INTERSTITAL) && adzs.getReqOpzRule() == 777
                        && adzs.getJhType() == CUSTOM_ADZ_UNION_TYPE) {  //自定义广告位
                    isBeginIntCluster = true;
                } else if (adzs.getZkey().contains(ADS_CODE_INTERSTITAL8) && isBeginExploratory(adzs)) {
                    isBeginIntExploratory = true;
                }
            }
            // Rule 777 on the plain custom interstitial zone takes precedence; exploration and
            // cluster are never both on after this line.
            if (isBeginIntCluster) {
                isBeginIntExploratory = false;
            }
            DAULogger.LogDByDebug("888 轮转是否开启：isBeginIntExploratory "+isBeginIntExploratory+ "777 轮转是否开启 isBeginIntCluster " + isBeginIntCluster);
        }

        //是否开启888轮转探价、是否开启777轮转探价
        boolean isBeginVideoExploratory = false;
        // Same two-flag pass for video, except that rule 666 also counts as cluster mode for the
        // plain VIDEO zone.
        boolean isBeginVideoCluster = false;
        if (adzConfig.getAdzs() != null) {
            for (Adzs adzs : adzConfig.getAdzs()) {
                if (TextUtils.equals(adzs.getZkey(), ADS_CODE_VIDEO) && (adzs.getReqOpzRule() == 777 || adzs.getReqOpzRule() == 666)
                        && adzs.getJhType() == CUSTOM_ADZ_UNION_TYPE) {  //自定义广告位
                    isBeginVideoCluster = true;
                } else if (adzs.getZkey().contains(ADS_CODE_VIDEO8) && isBeginExploratory(adzs)) {
                    isBeginVideoExploratory = true;
                }
            }
            // As for interstitial, cluster mode switches video exploration off, which later
            // decides whether VIDEO or VIDEO8 zones may register virtual ids.
            if (isBeginVideoCluster) {
                isBeginVideoExploratory = false;
            }
            DAULogger.LogDByDebug("888 轮转是否开启 isBeginVideoExploratory "+isBeginVideoExploratory+ " 777 轮转是否开启 isBeginVideoCluster " + isBeginVideoCluster);
        }

        // Main pass: each zone gets a type-specific config, then common fields, price filters,
        // custom params, virtual-id registration, waterfall and bidding lists, in that order.
        if (adzConfig.getAdzs() != null) {
            for (Adzs adzs : adzConfig.getAdzs()) {
                DAUAdzBaseConfig adzConfigs = null;
                int zoneType = adzs.getZoneType();
                // Gates every setInhouseAdmobMaxChildConfig and addPartnerPlat call for this zone;
                // the lists themselves are still built when it is false.
                boolean canReadJhConfig = false; //此广告位是否可以读取虚拟id相关配置
                String zkey = adzs.getZkey();
                // bannerType is 2 for BANNER3, 1 for BANNER2, 0 for BANNER and 9 for any other
                // banner key; only BANNER3 and BANNER2 take spacing fields, and a negative
                // bidAdvanceTime is clamped to 0.
                if (ADS_TYPE_BANNER == zoneType) {
                    adzConfigs = new DAUBannerConfig();
                    if (TextUtils.equals(zkey, ADS_CODE_BANNER3)) {
                        ((DAUBannerConfig) adzConfigs).spaceTime = adzs.getSpaceTime();
                        ((DAUBannerConfig) adzConfigs).interOtherItst = adzs.getInterOtherItst();
                        ((DAUBannerConfig) adzConfigs).banShowInterTime = adzs.getBanShowInterTime();
                        ((DAUBannerConfig) adzConfigs).bannerType = 2;
                    } else if (TextUtils.equals(zkey, ADS_CODE_BANNER2)) {
                        ((DAUBannerConfig) adzConfigs).spaceTime = adzs.getSpaceTime();
                        ((DAUBannerConfig) adzConfigs).interOtherItst = adzs.getInterOtherItst();
                        ((DAUBannerConfig) adzConfigs).bannerType = 1;
                    } else if (TextUtils.equals(zkey, ADS_CODE_BANNER)) {
                        ((DAUBannerConfig) adzConfigs).bannerType = 0;
                    } else {
                        ((DAUBannerConfig) adzConfigs).bannerType = 9;
                    }
                    ((DAUBannerConfig) adzConfigs).closeBtn = adzs.getCloseBtn();
                    ((DAUBannerConfig) adzConfigs).banRefreshTime = adzs.getBanRefreshTime();
                    ((DAUBannerConfig) adzConfigs).banCloseTime = adzs.getBanCloseTime();
                    ((DAUBannerConfig) adzConfigs).bidTime0ut = adzs.getBidTime0ut();
                    ((DAUBannerConfig) adzConfigs).bidAdvanceTime = Math.max(adzs.getBidAdvanceTime(), 0);
                    canReadJhConfig = true;
                } else if (ADS_TYPE_INTERS == zoneType) {
                    // playinters is 3 for INTERSTITAL5, 2 for INTERSTITAL4, 1 for INTERSTITAL2/3,
                    // 0 for INTERSTITAL, 8 for any key containing INTERSTITAL8 and 9 otherwise.
                    adzConfigs = new DAUInterstitialConfig();
                    if (TextUtils.equals(zkey, ADS_CODE_INTERSTITAL5)) {
                        ((DAUInterstitialConfig) adzConfigs).playinters = 3;
                        ((DAUInterstitialConfig) adzConfigs).interOtherItst = adzs.getInterOtherItst();
                        canReadJhConfig = true;
                    } else if (TextUtils.equals(zkey, "INTERSTITAL4")) {
                        ((DAUInterstitialConfig) adzConfigs).playinters = 2;
                        ((DAUInterstitialConfig) adzConfigs).interOtherItst = adzs.getInterOtherItst();
                        canReadJhConfig = true;
                    } else if (TextUtils.equals(zkey, "INTERSTITAL2")
                            || TextUtils.equals(zkey, "INTERSTITAL3")) {
                        ((DAUInterstitialConfig) adzConfigs).playinters = 1;
                        canReadJhConfig = true;
                    } else if (TextUtils.equals(zkey, ADS_CODE_INTERSTITAL)) {
                        ((DAUInterstitialConfig) adzConfigs).playinters = 0;
                        // The plain INTERSTITAL zone reads virtual ids only when exploration is
                        // off, while INTERSTITAL8 zones read them only when it is on, so the two
                        // never both register.
                        canReadJhConfig = isBeginIntExploratory? false : true;
                    } else if (!TextUtils.isEmpty(zkey) && zkey.contains(ADS_CODE_INTERSTITAL8)) {
                        ((DAUInterstitialConfig) adzConfigs).playinters = 8;
                        // Exploration-only fields are copied just for INTERSTITAL8-style keys;
                        // other interstitial zones keep the defaults of these base-config fields.
                        adzConfigs.groupType = adzs.getGroupType();
                        adzConfigs.floorPrice = adzs.getFloorPrice();
                        adzConfigs.reqinter = adzs.getReqInter();
                        adzConfigs.retryTimes = adzs.getRetryTimes();
                        DAULogger.LogDByDebug(" 存在探价配置：ADS_CODE_INTERSTITAL8 "+ zkey + " adzs.getGroupType() " + adzs.getGroupType() +
                                " adzs.getReqInter() " + adzs.getReqInter() + " adzs.getFloorPrice() " + adzs.getFloorPrice() + " adzs.getRetryTimes() " + adzs.getRetryTimes());
                        canReadJhConfig = isBeginIntExploratory;
                    } else {
                        ((DAUInterstitialConfig) adzConfigs).playinters = 9;
                        canReadJhConfig = true;
                    }
                    ((DAUInterstitialConfig) adzConfigs).countDown = adzs.getCountDown();
                    // Countdown, request interval and bid timeout are set for every interstitial
                    // zone, whichever key branch ran.
                    adzConfigs.reqInterTime = adzs.getReqInterTime();
                    ((DAUInterstitialConfig) adzConfigs).bidTime0ut = adzs.getBidTime0ut();
                } else if (ADS_TYPE_SPLASH == zoneType) {
                    // hotsplash is 1 for SPLASH2, 0 for SPLASH and 9 for any other splash key;
                    // skip button and max show time are copied in every case.
                    adzConfigs = new DAUSplashConfig();
                    ((DAUSplashConfig) adzConfigs).skipBtn = adzs.getSplaClickSkip();
                    ((DAUSplashConfig) adzConfigs).showMaxTime = adzs.getSplaMaxShowTm();
                    if (TextUtils.equals(zkey, ADS_CODE_SPLASH2)) {
                        ((DAUSplashConfig) adzConfigs).hotsplash = 1;
                    } else if (TextUtils.equals(zkey, "SPLASH")) {
                        ((DAUSplashConfig) adzConfigs).hotsplash = 0;
                    } else {
                        ((DAUSplashConfig) adzConfigs).hotsplash = 9;
                    }
                    canReadJhConfig = true;
                } else if (ADS_TYPE_NATIVE == zoneType) {
                    adzConfigs = new DAUGameAdsConfig();
                    // Only native zones with jhType 1 get the callback parameters; the admob app
                    // id comes from the top-level config, not the zone.
                    if (1 == adzs.getJhType()) {
                        parsingCallBackGameParams(adzs, (DAUGameAdsConfig) adzConfigs, adzConfig.getAdmobAppid());
                    }
                    canReadJhConfig = true;
                } else if (ADS_TYPE_VIDEO == zoneType) {
                    // videotype is 3 for VIDEO4, 2 for VIDEO3, 1 for VIDEO2, 0 for VIDEO, 8 for
                    // keys containing VIDEO8 and 9 otherwise.
                    adzConfigs = new DAUVideoConfig();
                    ((DAUVideoConfig) adzConfigs).closeBtn = adzs.getCloseBtn();
                    adzConfigs.reqInterTime = adzs.getReqInterTime();
                    if (TextUtils.equals(zkey, "VIDEO4")) {
                        ((DAUVideoConfig) adzConfigs).videotype = 3;
                        canReadJhConfig = true;
                    } else if (TextUtils.equals(zkey, ADS_CODE_VIDEO3)) {
                        ((DAUVideoConfig) adzConfigs).videotype = 2;
                        canReadJhConfig = true;
                    } else if (TextUtils.equals(zkey, ADS_CODE_VIDEO2)) {
                        ((DAUVideoConfig) adzConfigs).videotype = 1;
                        canReadJhConfig = true;
                    } else if (TextUtils.equals(zkey, ADS_CODE_VIDEO)) {
                        ((DAUVideoConfig) adzConfigs).videotype = 0;
                        // Mirrors the interstitial rule: the plain VIDEO zone and VIDEO8 zones
                        // read virtual ids under opposite values of the exploration flag.
                        canReadJhConfig = isBeginVideoExploratory? false: true;
                    }  else if (!TextUtils.isEmpty(zkey) && zkey.contains(ADS_CODE_VIDEO8)) {
                        ((DAUVideoConfig) adzConfigs).videotype = 8;
                        adzConfigs.groupType = adzs.getGroupType();
                        adzConfigs.floorPrice = adzs.getFloorPrice();
                        adzConfigs.reqinter = adzs.getReqInter();
                        adzConfigs.retryTimes = adzs.getRetryTimes();
                        DAULogger.LogDByDebug(" 存在探价配置：ADS_CODE_VIDEO8 "+ zkey + " adzs.getGroupType() " + adzs.getGroupType() +
                                " adzs.getReqInter() " + adzs.getReqInter() + " adzs.getFloorPrice() " + adzs.getFloorPrice() + " adzs.getRetryTimes() " + adzs.getRetryTimes());
                        canReadJhConfig = isBeginVideoExploratory;
                    } else {
                        ((DAUVideoConfig) adzConfigs).videotype = 9;
                        canReadJhConfig = true;
                    }
                    ((DAUVideoConfig) adzConfigs).bidTime0ut = adzs.getBidTime0ut();
                } else if (ADS_TYPE_ICON == zoneType) {
                    adzConfigs = new DAUIconConfig();
                    canReadJhConfig = true;
                } else {
                    // Unknown zone types, including 5 and 6, still get a base config and may
                    // register virtual ids.
                    adzConfigs = new DAUAdzBaseConfig();
                    canReadJhConfig = true;
                }
                // Common fields are copied after the type branch so every config type carries
                // them; getDauChildConfig later copies several of these into child configs.
                adzConfigs.adzType = adzs.getZoneType();
                adzConfigs.adzCode = zkey;
                adzConfigs.adzId = adzs.getAdzId();
                adzConfigs.adzUnionType = adzs.getJhType();
                adzConfigs.adzUnionIdVals = adzs.getJhId();
                adzConfigs.adzRefreshVer = adzs.getAdzVer();
                adzConfigs.adSize = adzs.getZoneSize();
                adzConfigs.acceptType = adzs.getAcceptType();
                adzConfigs.skipOutTime = adzs.getRotaTimeout();
                adzConfigs.reqOutTime = adzs.getReqTimeout();
                adzConfigs.spaceTime = adzs.getSpaceTime();
                adzConfigs.delayTime = adzs.getDelayTime();
                adzConfigs.dayDelayTime = adzs.getDayDelayTime();
                adzConfigs.reqOpzRule = adzs.getReqOpzRule();
                // Debug-only trace of the rule and whether this zone may register virtual ids.
                DAULogger.LogDByDebug("请求优化规则配置相关"+" reqOpzRule " + adzs.getReqOpzRule() + " adzCode " + adzs.getZkey() + " jhId(0为dbt聚合)：" + adzs.getJhType() + " 此广告位是否可以读取虚拟id相关配置："+"canReadJhConfig "+canReadJhConfig);
                adzConfigs.admobPlatVirIds = adzs.getVirIds();
                adzConfigs.priority = adzs.getPriority();
                adzConfigs.timesLimit = adzs.getTimesLimit();
                adzConfigs.setId = adzs.getSetId();
                adzConfigs.flowGroupId = adzs.getFlowGroupId();
                adzConfigs.rotaId = adzs.getRotaId();
                adzConfigs.adzReserved = adzs.getAdzReserved();
                adzConfigs.setReserved = adzs.getSetReserved();
                adzConfigs.flowGroupReserved = adzs.getFlowGroupReserved();
                adzConfigs.rotaReserved = adzs.getRotaReserved();
                adzConfigs.customReqTiming = adzs.getCustomReqTiming();
                adzConfigs.admobMediationAutoInit = adzs.getAdmobMediationAutoInit();
                adzConfigs.showOutTime = adzs.getShowOutTime();
                // 解析价格过滤
                parsingPriceConfig(adzs, adzConfigs);
                // 解析自定义聚合参数
                parsingCustomParams(adzs, adzConfigs);
                // 解析升值组
                if (adzs.getUserValueGroup() != null) {
                    // The user value group is optional; when it is absent, timeLimit, timesShow,
                    // resetPeriod and ecpmLevels keep their defaults.
                    adzConfigs.timeLimit = adzs.getUserValueGroup().getTimeLimit();
                    adzConfigs.timesShow = adzs.getUserValueGroup().getTimesLimit();
                    adzConfigs.resetPeriod = adzs.getUserValueGroup().getResetPeriod();
                    List<String> ecpmLevels = adzs.getUserValueGroup().getEcpmLevels();
                    // A missing ecpm level list becomes an empty list, so readers of ecpmLevels
                    // never see null once a group is present.
                    if (ecpmLevels == null) {
                        ecpmLevels = new ArrayList<>();
                    }
                    adzConfigs.ecpmLevels = ecpmLevels;
                }
                // Zone-level virtual ids map the union type to a parent platform id: 1→108, 3→760,
                // 5→734, 6→744. Any other type leaves 0, which getJhTypeByPlatId turns into -1, so
                // entries reach only the per-union map.
                if (adzConfigs.admobPlatVirIds != null) {
                    // 聚合类型对应的父平台id
                    int platId = 0;
                    if (adzConfigs.adzUnionType == 1) {
                        platId = 108;
                    } else if (adzConfigs.adzUnionType == 3) {
                        platId = 760;
                    } else if (adzConfigs.adzUnionType == 5) {
                        platId = 734;
                    } else if (adzConfigs.adzUnionType == 6) {
                        platId = 744;
                    }
                    if (canReadJhConfig) setInhouseAdmobMaxChildConfig(adzConfigs, adzConfigs.admobPlatVirIds, platId, adzConfigs.adzUnionIdVals);
                }
                // Waterfall entries split by ensure: 0 goes to list, 1 goes to outList; other
                // ensure values go to neither list but may still register virtual ids below.
                List<DAUAdPlatDistribConfig> list = new ArrayList<>();
                List<DAUAdPlatDistribConfig> outList = new ArrayList<>();
                if (adzs.getIdsInfo() != null) {
                    // Scanning priorities 1 to 198 and matching entries on each pass sorts the
                    // waterfall by priority; equal priorities keep input order, and entries
                    // outside that range are never included.
                    for (int i = 1; i < 199; i++) {
                        for (IdsInfo idsInfo : adzs.getIdsInfo()) {
                            // AdsTestUtils.selectTestPlat decides per platform id whether an entry
                            // is used at all; rejected entries neither join a list nor register
                            // virtual ids.
                            if (idsInfo.getPriority() == i && AdsTestUtils.getInstance().selectTestPlat(idsInfo.getPlatformId())) {
                                DAUAdPlatDistribConfig daluencentAdspaceConfig = new DAUAdPlatDistribConfig();
                                daluencentAdspaceConfig.platId = idsInfo.getPlatformId();
                                daluencentAdspaceConfig.adzPlat = idsInfo.getAdzPlat();
                                daluencentAdspaceConfig.adIdVals = idsInfo.getIdVals();
                                daluencentAdspaceConfig.priority = idsInfo.getPriority();
                                daluencentAdspaceConfig.percent = idsInfo.getPercent();
                                daluencentAdspaceConfig.groupId = idsInfo.getGroupId();
                                daluencentAdspaceConfig.reqInter = idsInfo.getReqInter();
                                daluencentAdspaceConfig.banShowTime = idsInfo.getBanShowTime();
                                daluencentAdspaceConfig.vSplaShowTm = idsInfo.getvSplaShowTm();
                                daluencentAdspaceConfig.timesLimit = idsInfo.getTimesLimit();
                                daluencentAdspaceConfig.clickAreaLegal = idsInfo.getClickAreaLegal();
                                daluencentAdspaceConfig.doublePop = idsInfo.getDoublePop();
                                daluencentAdspaceConfig.clsbtnPosition = idsInfo.getClsBtnPosition();
                                daluencentAdspaceConfig.clsbtnSize = idsInfo.getClsBtnSize();
                                daluencentAdspaceConfig.ensure = idsInfo.getEnsure();
                                daluencentAdspaceConfig.floorBidGroup = idsInfo.getFloorBidGroup();
                                daluencentAdspaceConfig.initBidGroup = idsInfo.getInitBidGroup();
                                daluencentAdspaceConfig.maxReqFailTimes = idsInfo.getMaxReqFailTimes();
                                daluencentAdspaceConfig.retryTimes = idsInfo.getRetryTimes();
                                daluencentAdspaceConfig.admobPlatVirIds = idsInfo.getVirIds();
                                daluencentAdspaceConfig.price = idsInfo.getPrice();
                                daluencentAdspaceConfig.rate = idsInfo.getRate();
                                daluencentAdspaceConfig.currency = idsInfo.getCurrency();
                                if (daluencentAdspaceConfig.ensure == 0) {
                                    list.add(daluencentAdspaceConfig);
                                } else if (daluencentAdspaceConfig.ensure == 1) {
                                    outList.add(daluencentAdspaceConfig);
                                }
                                // Set after the add, which still works because the list holds this
                                // same object.
                                daluencentAdspaceConfig.rotaTimeout = idsInfo.getRotaTimeout();
                                daluencentAdspaceConfig.showOutTime = idsInfo.getShowTimeOut();
                                // Waterfall virtual ids register under the entry's own platform id
                                // and id values, not the zone's union type.
                                if (daluencentAdspaceConfig.admobPlatVirIds != null
                                        && canReadJhConfig) setInhouseAdmobMaxChildConfig(adzConfigs, daluencentAdspaceConfig.admobPlatVirIds, daluencentAdspaceConfig.platId, daluencentAdspaceConfig.adIdVals);
                            }
                        }
                    }
                }
                adzConfigs.adPlatDistribConfigs = list;
                // Uses the same zone bid timeout that the banner, interstitial and video branches
                // already copied into their subclass fields.
                adzConfigs.bidTimeOut = adzs.getBidTime0ut();
                List<DAUBiddingConfig> bidPlatVirIds = new ArrayList<>();
                if (adzs.getBidIdsInfos() != null) {
                    for (BidIdsInfo bidIdsInfo : adzs.getBidIdsInfos()) {
                        DAUBiddingConfig dauBiddingConfig = new DAUBiddingConfig();
                        dauBiddingConfig.platformId = bidIdsInfo.getPlatformId();
                        dauBiddingConfig.adzPlat = bidIdsInfo.getAdzPlat();
                        dauBiddingConfig.reqInter = bidIdsInfo.getReqInter();
                        dauBiddingConfig.adIdVals = bidIdsInfo.getIdVals();
                        dauBiddingConfig.adzType = adzConfigs.adzType;
                        dauBiddingConfig.rate = bidIdsInfo.getRate();
                        dauBiddingConfig.floorPrice = bidIdsInfo.getFloorPrice();
                        dauBiddingConfig.platVirIds = bidIdsInfo.getVirIds();
                        dauBiddingConfig.showTimeOut = bidIdsInfo.getShowTimeOut();
                        dauBiddingConfig.timesLimit = bidIdsInfo.getTimesLimit();
                        dauBiddingConfig.openRtb = bidIdsInfo.getOpenRtb();
                        dauBiddingConfig.materialType = bidIdsInfo.getMaterialType();
                        dauBiddingConfig.platType = bidIdsInfo.getPlatType();
                        dauBiddingConfig.sharePercent = bidIdsInfo.getSharePercent();
                        if (dauBiddingConfig.platVirIds != null) {
                            int platId = dauBiddingConfig.platformId;
                            // Platform ids above 10000 drop their last two digits for the check
                            // below; for example, 85901 becomes 859.
                            if (dauBiddingConfig.platformId > 10000) {
                                platId = dauBiddingConfig.platformId / 100;
                            }

                            // Bidding platforms 859, 235 and 284 register child configs under
                            // their full, unstripped platform id, which getJhTypeByPlatId strips
                            // again; all other platforms are handed to BiddingReportManager with
                            // the stripped id.
                            if (platId == 859 || platId == 235 || platId == 284) {
                                if (canReadJhConfig) setInhouseAdmobMaxChildConfig(adzConfigs, dauBiddingConfig.platVirIds, dauBiddingConfig.platformId, dauBiddingConfig.adIdVals);
                            } else {
                                if (canReadJhConfig) BiddingReportManager.getInstance().addPartnerPlat(dauBiddingConfig.platVirIds, adzConfigs, platId);
                            }
                        }
                        // Every bidding entry joins the list, whether or not it has virtual ids or
                        // may register them.
                        bidPlatVirIds.add(dauBiddingConfig);
                    }
                }
                adzConfigs.bidPlatVirIds = bidPlatVirIds;
                adzConfigs.outAdPlatDistribConfigs = outList;
                // Keyed by zkey, so a later zone with the same key overwrites this one in the
                // result, although its virtual ids and plat registrations already happened.
                configs.put(adzs.getZkey(), adzConfigs);

                // Each platform id in the waterfall, out list and bidding list is reported to
                // DAUAdsApp together with its id values and owning zone config.
                for (DAUAdPlatDistribConfig platConfig : adzConfigs.adPlatDistribConfigs) {
                    DAUAdsApp.getInstance().setConfigPlatIdApp(platConfig.platId, platConfig.adIdVals, adzConfigs);
                }
                for (DAUAdPlatDistribConfig platConfig : adzConfigs.outAdPlatDistribConfigs) {
                    DAUAdsApp.getInstance().setConfigPlatIdApp(platConfig.platId, platConfig.adIdVals, adzConfigs);
                }
                for (DAUBiddingConfig biddingConfig : adzConfigs.bidPlatVirIds) {
                    DAUAdsApp.getInstance().setConfigPlatIdApp(biddingConfig.platformId, biddingConfig.adIdVals, adzConfigs);
                }
            }
        }
        // Published only after all zones are built, from the flags computed in the two pre-passes.
        DAUAdzManager.getInstance().setBeginIntExploratory(isBeginIntExploratory);
        DAUAdzManager.getInstance().setBeginVideoExploratory(isBeginVideoExploratory);
        return configs;
    }

    /**
     * 普通轮转和探价轮转都属于888规则
     * */
    private boolean isBeginExploratory(Adzs adzs) {
        // True only for rule 888 with groupType 1, a custom jhType and at least one non-empty
        // bidding or waterfall list; any other rule returns false at once.
        boolean isBeginExploratory = false;
        if (adzs.getReqOpzRule() == 888) {
            List<BidIdsInfo> bidIdsInfoList = adzs.getBidIdsInfos();
            List<IdsInfo> idsInfoList = adzs.getIdsInfo();
            if (adzs.getGroupType() != 1) {
                return false;
            }
            if (adzs.getJhType() != CUSTOM_ADZ_UNION_TYPE) {
                return false;
            }
            if ((bidIdsInfoList != null && !bidIdsInfoList.isEmpty()) || (idsInfoList != null && !idsInfoList.isEmpty())) {
                isBeginExploratory = true;
            }
        }
        return isBeginExploratory;
    }
    /**
     * 规范配置item的key
     */
    public String getVirIdKey(VirIds virIds, DAUAdzBaseConfig adzConfigs) {
        // Builds the map key for one virtual id: the location id with all spaces removed. For
        // platforms 647, 709, 657, 658, 659 and 814 or their five-digit variants, the zone type is
        // appended; for example "ab c" in a type-4 zone becomes "abc4". Returns null when no
        // location id exists.
        String locationId = getLocationId(virIds);
        if (TextUtils.isEmpty(locationId)) {
            return null;
        }
        int platformId = virIds.getPlatformId(); //平台id
        String key = locationId.replaceAll(" ", "");
        if (isSpecialPlatform(platformId, 647)
                || isSpecialPlatform(platformId, 709)
                || isSpecialPlatform(platformId, 657)
                || isSpecialPlatform(platformId, 658)
                || isSpecialPlatform(platformId, 659)
                || isSpecialPlatform(platformId, 814)) {
            //这些平台的key追加广告类型做区分
            key = key + adzConfigs.adzType;
        }
        return key;
    }

    /**
     * admob virIds 需要在baseConfig里单独存一份
     */
    private void setInhouseAdmobMaxChildConfig(DAUAdzBaseConfig baseConfig, List<VirIds> virIds, int pPlatId, String adIdVals) {
        // The parent platform id picks the target map: 1 admob, 3 max, 5 ironsource, 6 tradplus,
        // -1 none. Types 5 and 6 take the union id from the last comma token and the others from
        // the first.
        int configType = getJhTypeByPlatId(pPlatId);

        String unionId;
        if (configType == 5 || configType == 6) {
            unionId = getIrsUnionId(adIdVals);
        } else {
            unionId = getUnionId(adIdVals);
        }

        // The per-union map is created and registered lazily, so later calls with the same union
        // id, from other zones or entries, add to the same map.
        Map<String, DAUAdmobChildConfig> childConfigContent = DAUAdzManager.getInstance().getVirIds(unionId);
        if (childConfigContent == null) {
            childConfigContent = new HashMap<>();
            DAUAdzManager.getInstance().putVirIds(unionId, childConfigContent);
        }

        // Items without a usable key are skipped; a repeated key overwrites the earlier child
        // config in both maps.
        for (VirIds virIdsItem : virIds) {
            String key = getVirIdKey(virIdsItem, baseConfig);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            DAUAdmobChildConfig adzConfigs = getDauChildConfig(baseConfig, pPlatId, virIdsItem);
            if (configType == 1) {
                DAUAdzManager.getInstance().admobChildConfigs.put(key, adzConfigs);
            } else if (configType == 3) {
                DAUAdzManager.getInstance().maxChildConfigs.put(key, adzConfigs);
            } else if (configType == 5) {
                DAUAdzManager.getInstance().ironsourceChildConfigs.put(key, adzConfigs);
            } else if (configType == 6) {
                DAUAdzManager.getInstance().tradplusChildConfigs.put(key, adzConfigs);
                //平台760的虚拟id同时需要配置805的对应配置
                if (isSpecialPlatform(virIdsItem.getPlatformId(), 760)) {
                    DAUAdmobChildConfig adzConfigsNew = getDauChildConfig(baseConfig, pPlatId, virIdsItem);
                    adzConfigsNew.platformId = 805;
                    childConfigContent.put(key + "805", adzConfigsNew);
                    DAUAdzManager.getInstance().tradplusChildConfigs.put(key + "805", adzConfigsNew);
                }
            }
            // Stored in the per-union map for every configType, including -1, so that map can hold
            // entries the typed maps lack.
            childConfigContent.put(key, adzConfigs);
            //单独配置amazon虚拟id
            if (virIdsItem.getPlatformId() == 820 || virIdsItem.getPlatformId() / 100 == 820) {
                baseConfig.amazonIds = virIdsItem.getVirId();
            }
        }
    }

    /**
     * Builds a child config from the zone config plus one virtual id; a null virtual id becomes an
     * empty string, and playinters is copied only from interstitial zones.
     */
    @NonNull
    public DAUAdmobChildConfig getDauChildConfig(DAUAdzBaseConfig baseConfig, int pPlatId, VirIds virIdsItem) {
        DAUAdmobChildConfig adzConfigs = new DAUAdmobChildConfig();
        adzConfigs.virId = virIdsItem.getVirId()!=null?virIdsItem.getVirId():"";
        adzConfigs.adzId = baseConfig.adzId;
        adzConfigs.adzType = baseConfig.adzType;
        adzConfigs.adzCode = baseConfig.adzCode;
        adzConfigs.adzUnionType = baseConfig.adzUnionType;
        adzConfigs.timesLimit = baseConfig.timesLimit;
        adzConfigs.platformId = virIdsItem.getPlatformId();
        adzConfigs.pPlatId = pPlatId;
        adzConfigs.adzPlat = virIdsItem.getAdzPlat();
        adzConfigs.bidding = virIdsItem.getBidding();
        adzConfigs.setId = baseConfig.setId;
        adzConfigs.flowGroupId = baseConfig.flowGroupId;
        adzConfigs.rotaId = baseConfig.rotaId;
        adzConfigs.adzReserved = baseConfig.adzReserved;
        adzConfigs.setReserved = baseConfig.setReserved;
        adzConfigs.flowGroupReserved = baseConfig.flowGroupReserved;
        adzConfigs.rotaReserved = baseConfig.rotaReserved;
        adzConfigs.showTimeOut = virIdsItem.getShowTimeOut();
        if (baseConfig instanceof DAUInterstitialConfig) {
            adzConfigs.playinters = ((DAUInterstitialConfig) baseConfig).playinters;
        }
        return adzConfigs;
    }

    /**
     * Picks the union id for types 5 and 6. Empty input gives ""; a single token is returned as
     * is; otherwise the last token is used unless it is empty or "1". For example, "a,b" gives "b"
     * and "a,1" gives "a".
     */
    private String getIrsUnionId(String unionId) {
        String resultId = "";
        if (!TextUtils.isEmpty(unionId)) {
            String[] unionIds = unionId.split(",");
            if (unionIds == null || unionIds.length == 0) {
                return resultId;
            }
            // Java's split drops trailing empty tokens, so "a," yields one token and returns "a"
            // here.
            resultId = unionIds[0];
            if (unionIds.length < 2) {
                return resultId;
            }
            resultId = unionIds[unionIds.length - 1];
            if (!TextUtils.isEmpty(resultId) && !TextUtils.equals(resultId, "1")) {
            } else {
                // 默认取第一个
                resultId = unionIds[0];
            }
        }
        return resultId;
    }

    /**
     * Returns the first comma token, or "" for empty input; for example ",b" gives "" because the
     * first token is empty.
     */
    private String getUnionId(String unionId) {
        String resultId = "";
        if (!TextUtils.isEmpty(unionId)) {
            String[] unionIds = unionId.split(",");
            resultId = unionIds[0];
        }
        return resultId;
    }

    /**
     * Maps a parent platform id to a config type; for example 76012 becomes 760 and gives 3, while
     * 0 or an unlisted id gives -1.
     */
    private int getJhTypeByPlatId(int platId) {
        if (platId > 10000) {
            // 大于10000的平台id去掉末两位
            platId = platId / 100;
        }
        switch (platId) {
            case 108:
                return 1;
            case 760:
            case 859:
                return 3;
            case 235:
            case 734:
                return 5;
            case 284:
            case 744:
                return 6;
            default:
                return -1;

        }
    }

    /**
     * 获取虚拟id对应的位置id
     */
    private String getLocationId(VirIds virIds) {
        // Returns null for an empty virtual id. Platforms 807, 881 and 144 need at least two comma
        // tokens and get the first two joined; fewer tokens give null.
        String locationId = "";
        String virId = virIds.getVirId();
        if (TextUtils.isEmpty(virId)) {
            return null;
        }
        String[] arr = null;
        String[] locationIds = null;
        int platformId = virIds.getPlatformId(); //平台id
        if (isSpecialPlatform(platformId, 807)
                || isSpecialPlatform(platformId, 881)
                || isSpecialPlatform(platformId, 144)) {
            arr = virId.split(",");
            if (arr.length >= 2) {
                locationId = arr[0]+","+arr[1];
            } else {
                return null;
            }
            return locationId;
        }

        // With commas, a first token containing "applovin" wins. Otherwise the last token is used
        // unless it is empty or "1", where the first is used instead. Platform 814 keeps "1", so
        // "x,y,1" gives "x" for 700 but "1" for 814.
        if (virId.contains(",")) {
            locationIds = virId.split(",");
            if (locationIds == null || locationIds.length == 0) {
                return locationId;
            }

            locationId = locationIds[0];
            if (locationIds.length < 2) {
                return locationId;
            }

            if (locationId.contains("applovin")) {
                return locationId;
            }

            locationId = locationIds[locationIds.length - 1];
            if (!TextUtils.isEmpty(locationId)) {
                if (!TextUtils.equals(locationId, "1") || isSpecialPlatform(platformId, 814)) {
                    return locationId;
                }
            }
            // 默认取第一个
            locationId = locationIds[0];
        } else {
            locationId = virId;
        }
        return locationId;
    }

    /**
     * 平台特殊性判断
     */
    private boolean isSpecialPlatform(int platformId, int targetPlatformId) {
        // Matches either the plain id or a five-digit variant sharing its first three digits; 760
        // and 76005 match 760, while 7600 does not.
        return platformId == targetPlatformId || platformId / 100 == targetPlatformId;
    }

    /**
     * Fills the native callback map: splashTime from the zone spacing with 30 as the fallback
     * given to ConfigUtils.toInt, pid from jhId, and appid from the admob app id.
     */
    private void parsingCallBackGameParams(Adzs adzs, DAUGameAdsConfig baseConfig, String admobAppid) {
        baseConfig.callBackGameParams.put("splashTime", ConfigUtils.toInt(adzs.getSpaceTime(), 30));
        baseConfig.callBackGameParams.put("pid", ConfigUtils.toStr(adzs.getJhId(), ""));
        baseConfig.callBackGameParams.put("appid", ConfigUtils.toStr(admobAppid, ""));
        String[] timesLimits = adzs.getTimesLimit().split(",");
        DAULogger.LogDByDebug(" adzs getSpaceTime " + adzs.getSpaceTime() + " getJhId " + adzs.getJhId() + " limits " + adzs.getTimesLimit() +
                " length " + timesLimits.length);
        // isClick is the fourth token only when timesLimit has exactly four comma tokens; for
        // example "1,2,3,1" gives 1, while "1,2,3" gives 0.
        if (timesLimits.length != 4) {
            baseConfig.callBackGameParams.put("isClick", 0);
        } else {
            baseConfig.callBackGameParams.put("isClick", ConfigUtils.toInt(timesLimits[3], 0));
        }
        DAULogger.LogDByDebug(" adzs  SPLASH_TIME_KEY " + baseConfig.callBackGameParams.get("splashTime") + " " +
                "PID_KEY " + baseConfig.callBackGameParams.get("pid") + " APPID_KEY " + baseConfig.callBackGameParams.get("appid")
                + " IS_CLICK_KEY " + baseConfig.callBackGameParams.get("isClick"));
    }

    /**
     * Each outlier map entry holds a JSON rule string; every rule that parses becomes a
     * PriceFilterConfig stored under the same key, and empty or unparsable entries are skipped.
     */
    private void parsingPriceConfig(Adzs adzs, DAUAdzBaseConfig adzConfigs) {
        PriceFilterConfig priceFilterConfig;
        HashMap<String, String> outlierRuleMap = adzs.getOutlierRuleMap();
        for (String key : outlierRuleMap.keySet()) {
            String str = outlierRuleMap.get(key);
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            priceFilterConfig = null;
            SdkOutlierRule outlierRule = null;
            Gson gson = new Gson();
            // Each backslash-quote pair in the stored string is replaced with a single backslash
            // before Gson parses it.
            String replaceStr = str.replace("\\\"", "\\");
            try {
                outlierRule = gson.fromJson(replaceStr, SdkOutlierRule.class);
            } catch (Exception e) {
                outlierRule = null;
            }
            if (outlierRule != null) {
                List<Outlier> list = outlierRule.getOutlierList();
                priceFilterConfig = new PriceFilterConfig();
                priceFilterConfig.setRate(outlierRule.getRate());
                for (Outlier outlier : list) {
                    int type = outlier.getOperator();
                    switch (type) {
                        // Operator 1 sets the max price from a number, and operator 7 adds each
                        // comma-separated value as an invalid price; other operators are ignored.
                        case 1://小于等于
                            priceFilterConfig.setMaxPrice(Double.parseDouble(outlier.getValue()));
                            break;
                        case 7://in
                            String[] values = outlier.getValue().split(",");
                            priceFilterConfig.getInvalidPrice().addAll(Arrays.asList(values));
                            break;
                    }
                }
                // Put into the zone's map under the outlier key, replacing any filter already
                // stored there.
                adzConfigs.priceFilterMap.put(key, priceFilterConfig);
            }
        }
    }

    /**
     * An empty custom param string leaves customParams unchanged; otherwise it is parsed as a
     * string-to-string JSON object and merged in.
     */
    private void parsingCustomParams(Adzs adzs, DAUAdzBaseConfig adzConfigs) {
        String customParam = adzs.getCustomParam();
        if (TextUtils.isEmpty(customParam)) {
            return;
        }
        // The same backslash-quote replacement as in parsingPriceConfig is applied before parsing.
        String replaceStr = customParam.replace("\\\"", "\\");
        Gson gson = new Gson();
        // TypeToken keeps the generic map type, which a plain class literal would lose.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> customParams = null;
        // Any exception in parsing or merging is swallowed, so malformed custom params never stop
        // the zone from being built.
        try {
            customParams = gson.fromJson(replaceStr, type);
            adzConfigs.customParams.putAll(customParams);
        } catch (Exception e) {

        }
    }

}
