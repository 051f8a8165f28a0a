/*
 * Turns per-impression ad revenue data into "ads_revenue" analytics events. Each public method
 * copies fields of an AdsRevenueBean into a map, merges in parameters from ConsentChecker for the
 * ad code, adds optional video fields, and sends the map through EventReporter.report. When the
 * revenue is accepted the value also goes to AdRevenueReporter and
 * AdsCommonHelper.reportAdsRevenueToGame; in the methods that can refuse it, by a caller flag or a
 * price filter, the event carries revenue 0 with the real value under "outlier" and those two
 * calls are skipped. The methods differ in where the precision code comes from: the bean's int, or
 * its string mapped to a code from 0 to 3.
 */
package com.jh.utils;

import analytics.EventReporter;
import analytics.GameNameHelper;

import revenue.AdRevenueReporter;

import android.text.TextUtils;

import com.jh.config.PriceFilterConfig;
import com.jh.sdk.DAUAdzManager;
import com.jh.sdk.ConsentChecker;

import java.util.HashMap;

public class ReportAppPurchaseManager {

    /**
     * Event name shared by every report method in this class.
     */
    private static String EVENT_ID = "ads_revenue";
    private static String KEY_REVENUT = "revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_CLASSNAME = "ad_class_name";
    /**
     * Event key for the bean's isInvalidRevenue flag, sent in every event.
     */
    private static String KEY_IS_INVALID_REVENUE = "is_invalid_revenue";
    private static String KEY_PRECISION = "precision_type";
    /**
     * Holds the real revenue when an event is sent with revenue 0 because reporting was refused.
     */
    private static String KEY_OUTLIER = "outlier";
    /**
     * The four precision strings map to 0, 1, 2 and 3 in reportMaxAppPurchase and
     * reportTradplusAppPurchase; any other string becomes 0.
     */
    private static final String TYPE_UNDEFINED = "undefined";
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_EXACT = "exact";
    private static String KEY_CREATIVEID = "creative_id";
    private static String KEY_CREATIVEID_THIRD = "creative_id_third";
    /**
     * Added only when the bean's intToVideo is not -1; a value of 1 also adds
     * KEY_INT_TO_VIDEO_BEST_PRICE from DAUAdzManager.
     */
    private static final String KEY_INT_TO_VIDEO = "int_video";
    /**
     * Added by reportMaxAppPurchase only when the bean's showType is not -1.
     */
    private static final String KEY_SHOW_TYPE = "show_type";
    private static final String KEY_INT_TO_VIDEO_BEST_PRICE = "special_video_price";

    private static String KEY_SETID = "setId";
    private static String KEY_FLOWGROUPID = "flowGroupId";
    private static String KEY_ROTAID = "rotaId";

    static ReportAppPurchaseManager instance;

    public static ReportAppPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (ReportAppPurchaseManager.class) {
                if (instance == null) {
                    instance = new ReportAppPurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the bean's int precisionType as is and adds rate and a fixed USD currency; the accept
     * decision comes from the caller. No class name goes into the event, and an empty string is
     * passed as class name to AdRevenueReporter.
     */
    public void reportAdvAppPurchaseIfCan(AdsRevenueBean adsRevenueBean, boolean canReport) {

        int precisionType = adsRevenueBean.precisionType;
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_PLATID, adsRevenueBean.platId);
        map.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        map.put(KEY_PRECISION, precisionType);
        map.put(KEY_CREATIVEID, adsRevenueBean.creativeId);
        map.put(KEY_CREATIVEID_THIRD, adsRevenueBean.creativeIdPrimary);
        map.put(KEY_SETID, adsRevenueBean.setId);
        map.put(KEY_FLOWGROUPID, adsRevenueBean.flowGroupId);
        map.put(KEY_ROTAID, adsRevenueBean.rotaId);
        map.put("rate", adsRevenueBean.rate);
        map.put("currency", "USD");
        // Consent parameters go in after the base keys, so a same-named key from them replaces a
        // base value, while keys put afterwards, such as revenue, replace theirs.
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adsRevenueBean.adzCode));
        // Accepted: real revenue in the event plus the two revenue reports; refused: revenue 0,
        // the value under outlier, and neither report.
        if (canReport) {
            map.put(KEY_REVENUT, adsRevenueBean.revenut);
            AdRevenueReporter.getInstance().reportRevenue((float) adsRevenueBean.revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, "",
                    adsRevenueBean.precisionType);
            AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, adsRevenueBean.revenut);
        } else {
            map.put(KEY_REVENUT, 0);
            map.put(KEY_OUTLIER, adsRevenueBean.revenut);
        }

        String videoName = GameNameHelper.getInstance().getVideoName();
        log("reportAdvAppPurchase videoName " + videoName);
        // video_name is added only when a video name is set and AppUtil.isVideoPromotionPosition
        // accepts the ad code.
        if (!TextUtils.isEmpty(videoName)) {
            //判断是否是广告位
            if (AppUtil.isVideoPromotionPosition(adsRevenueBean.adzCode)) {
                map.put("video_name", videoName);
            }

        }

        // -1 is the bean default, meaning no value, so the key is left out.
        if (adsRevenueBean.intToVideo != -1)
            map.put(KEY_INT_TO_VIDEO, adsRevenueBean.intToVideo);
        if (adsRevenueBean.intToVideo == 1) {
            //间转视最高价
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, DAUAdzManager.getInstance().getVideoBestPrice());
        }

        map.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);
        log("ads_revenue 事件上报：" + "platId " + adsRevenueBean.platId + " className " + adsRevenueBean.className + " adzCode " + adsRevenueBean.adzCode
                + " is_invalid_revenue " + adsRevenueBean.isInvalidRevenue());
        EventReporter.report(EVENT_ID, map, 1);
    }


    /**
     * Always accepts the revenue: no filter or caller flag is checked, and the event goes out
     * before AdRevenueReporter and the game report.
     */
    public void reportIrsAppPurchase(AdsRevenueBean adsRevenueBean) {
        double revenut = adsRevenueBean.revenut;
        DAULogger.LogDByDebug("IRS " +
                "reportAppPurchase revenut : " + revenut + " platId : " + adsRevenueBean.platId +
                "  adzType : " + adsRevenueBean.adzCode +
                " name : " + adsRevenueBean.className +
                "  precisionTypeStr : " + adsRevenueBean.precisionTypeStr

        );
        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        int precisionType = 2;
        // "BID" gives precision 3 and every other string gives 2.
        switch (precisionTypeStr) {
            case "BID":
                precisionType = 3;
                break;
            default:
                precisionType = 2;
                break;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_REVENUT, revenut);
        map.put(KEY_PLATID, adsRevenueBean.platId);
        map.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        map.put(KEY_CLASSNAME, adsRevenueBean.className);
        map.put(KEY_PRECISION, precisionType);
        map.put(KEY_SETID, adsRevenueBean.setId);
        map.put(KEY_FLOWGROUPID, adsRevenueBean.flowGroupId);
        map.put(KEY_ROTAID, adsRevenueBean.rotaId);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adsRevenueBean.adzCode));
        String videoName = GameNameHelper.getInstance().getVideoName();
        log("reportIrsAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            //判断是否是广告位
            if (AppUtil.isVideoPromotionPosition(adsRevenueBean.adzCode)) {
                map.put("video_name", videoName);
            }

        }
        if (adsRevenueBean.intToVideo != -1)
            map.put(KEY_INT_TO_VIDEO, adsRevenueBean.intToVideo);
        if (adsRevenueBean.intToVideo == 1) {
            //间转视最高价
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, DAUAdzManager.getInstance().getVideoBestPrice());
        }
        map.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);
        log("ads_revenue 事件上报：" + "platId " + adsRevenueBean.platId + " className " + adsRevenueBean.className + " adzCode " + adsRevenueBean.adzCode
                + " is_invalid_revenue " + adsRevenueBean.isInvalidRevenue());
        EventReporter.report(EVENT_ID, map, 1);
        AdRevenueReporter.getInstance().reportRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
        AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
    }

    private void log(String message) {
        String TAG = "ReportAppPurchaseManager ";
        DAULogger.LogDByDebug(TAG + message);
    }

    /**
     * Decides and reports in one step, returning the decision so the caller knows whether the
     * revenue was counted. The price filter is consulted only when the config map has entries;
     * with an empty map every revenue is accepted.
     */
    public boolean canReportAdmobPurchase(AdsRevenueBean adsRevenueBean, HashMap<String, PriceFilterConfig> priceFilterConfig_prefint) {
        // Splits on an escaped dot to keep the last segment, e.g. "a.b.XAdapter" gives "XAdapter",
        // and a name with no dot stays whole. This short name goes to AdsUtil and to the event's
        // class-name key, while AdRevenueReporter receives the full className.
        String[] s = adsRevenueBean.className.split("\\.");
        String name = s[s.length - 1];
        double revenut = adsRevenueBean.revenut;
        boolean canReport = true;
        if (!priceFilterConfig_prefint.isEmpty()) {
            canReport = AdsUtil.canReportPurchase(adsRevenueBean.revenut, AdsUtil.getAdzPlatByName(name), priceFilterConfig_prefint);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_PLATID, adsRevenueBean.platId);
        map.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        map.put(KEY_CLASSNAME, name);
        map.put(KEY_PRECISION, adsRevenueBean.precisionType);
        map.put(KEY_CREATIVEID, adsRevenueBean.creativeId);
        map.put(KEY_CREATIVEID_THIRD, adsRevenueBean.creativeIdPrimary);

        map.put(KEY_SETID, adsRevenueBean.setId);
        map.put(KEY_FLOWGROUPID, adsRevenueBean.flowGroupId);
        map.put(KEY_ROTAID, adsRevenueBean.rotaId);

        map.putAll(ConsentChecker.getInstance().getGameValueParam(adsRevenueBean.adzCode));
        if (canReport) {
            map.put(KEY_REVENUT, revenut);
            //admob上报
            AdRevenueReporter.getInstance().reportRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, adsRevenueBean.precisionType);
            AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
        } else {
            map.put(KEY_REVENUT, 0);
            map.put(KEY_OUTLIER, revenut);
        }

        map.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);

        String videoName = GameNameHelper.getInstance().getVideoName();
        log("canReportAdmobPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            //判断是否是广告位
            if (AppUtil.isVideoPromotionPosition(adsRevenueBean.adzCode)) {
                map.put("video_name", videoName);
            }

        }

        if (adsRevenueBean.intToVideo != -1)
            map.put(KEY_INT_TO_VIDEO, adsRevenueBean.intToVideo);
        if (adsRevenueBean.intToVideo == 1) {
            //间转视最高价
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, DAUAdzManager.getInstance().getVideoBestPrice());
        }

        log("ads_revenue 事件上报：" + "platId " + adsRevenueBean.platId + " className " + adsRevenueBean.className + " adzCode " + adsRevenueBean.adzCode
                + " is_invalid_revenue " + adsRevenueBean.isInvalidRevenue());
        EventReporter.report(EVENT_ID, map, 1);
        return canReport;
    }

    /**
     * Maps the string precision to 0 to 3 and, unlike the other methods, adds show_type when set;
     * the accept decision comes from the caller.
     */
    public void reportMaxAppPurchase(AdsRevenueBean adsRevenueBean, boolean canReport) {
        double revenut = adsRevenueBean.revenut;
        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        int precisionType = 0;
        switch (precisionTypeStr) {
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_EXACT:
                precisionType = 3;
                break;
            default:
                precisionType = 0;
                break;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Put with the base keys so the entry exists early; the canReport branch below writes it
        // again, with 0 when refused.
        map.put(KEY_REVENUT, revenut);
        map.put(KEY_PLATID, adsRevenueBean.platId);
        map.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        map.put(KEY_CLASSNAME, adsRevenueBean.className);
        map.put(KEY_CREATIVEID, adsRevenueBean.creativeId);
        map.put(KEY_CREATIVEID_THIRD, adsRevenueBean.creativeIdPrimary);
        map.put(KEY_PRECISION, precisionType);
        map.put(KEY_SETID, adsRevenueBean.setId);
        map.put(KEY_FLOWGROUPID, adsRevenueBean.flowGroupId);
        map.put(KEY_ROTAID, adsRevenueBean.rotaId);
        // showType defaults to -1, so the key appears only after setShowType.
        if (adsRevenueBean.showType != -1)
            map.put(KEY_SHOW_TYPE, adsRevenueBean.showType);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adsRevenueBean.adzCode));
        if (canReport) {
            map.put(KEY_REVENUT, revenut);
            AdRevenueReporter.getInstance().reportRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
            AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
        } else {
            map.put(KEY_REVENUT, 0);
            map.put(KEY_OUTLIER, revenut);
        }

        String videoName = GameNameHelper.getInstance().getVideoName();
        log("reportMaxAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            //判断是否是广告位
            if (AppUtil.isVideoPromotionPosition(adsRevenueBean.adzCode)) {
                map.put("video_name", videoName);
            }

        }

        if (adsRevenueBean.intToVideo != -1)
            map.put(KEY_INT_TO_VIDEO, adsRevenueBean.intToVideo);
        if (adsRevenueBean.intToVideo == 1) {
            //间转视最高价
            map.put(KEY_INT_TO_VIDEO_BEST_PRICE, DAUAdzManager.getInstance().getVideoBestPrice());
        }

        map.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);

        log("ads_revenue 事件上报：" + "platId " + adsRevenueBean.platId + " className " + adsRevenueBean.className + " adzCode " + adsRevenueBean.adzCode
                + " is_invalid_revenue " + adsRevenueBean.isInvalidRevenue());

        EventReporter.report(EVENT_ID, map, 1);
    }

    /**
     * Always accepts the revenue and sends a smaller event: no creative ids, video name or
     * int_video fields. The invalid-revenue flag is put before the consent parameters here, so a
     * same-named consent key would replace it.
     */
    public void reportTradplusAppPurchase(AdsRevenueBean adsRevenueBean) {
        double revenut = adsRevenueBean.revenut;
        DAULogger.LogDByDebug("tradplus " +
                "reportAppPurchase revenut : " + revenut + " platId : " + adsRevenueBean.platId +
                "  adzType : " + adsRevenueBean.adzCode +
                " name : " + adsRevenueBean.className +
                "  precisionTypeStr : " + adsRevenueBean.precisionTypeStr

        );

        String precisionTypeStr = adsRevenueBean.precisionTypeStr;
        int precisionType = 0;
        switch (precisionTypeStr) {
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_EXACT:
                precisionType = 3;
                break;
            default:
                precisionType = 0;
                break;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(KEY_REVENUT, revenut);
        map.put(KEY_PLATID, adsRevenueBean.platId);
        map.put(KEY_ADZCODE, adsRevenueBean.adzCode);
        map.put(KEY_CLASSNAME, adsRevenueBean.className);
        map.put(KEY_PRECISION, precisionType);
        map.put(KEY_IS_INVALID_REVENUE, adsRevenueBean.isInvalidRevenue);

        map.put(KEY_SETID, adsRevenueBean.setId);
        map.put(KEY_FLOWGROUPID, adsRevenueBean.flowGroupId);
        map.put(KEY_ROTAID, adsRevenueBean.rotaId);
        map.putAll(ConsentChecker.getInstance().getGameValueParam(adsRevenueBean.adzCode));

        log("ads_revenue 事件上报：" + "platId " + adsRevenueBean.platId + " className " + adsRevenueBean.className + " adzCode " + adsRevenueBean.adzCode
                + " is_invalid_revenue " + adsRevenueBean.isInvalidRevenue());
        EventReporter.report(EVENT_ID, map, 1);


        // The revenue reports follow the analytics event, as in reportIrsAppPurchase.
        AdRevenueReporter.getInstance().reportRevenue((float) revenut, adsRevenueBean.platId, adsRevenueBean.adzCode, adsRevenueBean.className, precisionType);
        AdsCommonHelper.getInstance().reportAdsRevenueToGame(adsRevenueBean.adzCode, revenut);
    }


    /**
     * Per-impression revenue data read directly by the manager's methods through package access.
     * Constructors set revenue, platform id, ad code and class name; setters fill the rest before
     * a report method runs. Defaults: -1 for intToVideo and showType means absent, rotation ids
     * are 0 and creative ids empty.
     */
    public static class AdsRevenueBean {
        double revenut;
        int platId;
        String adzCode;
        String className;
        int precisionType;
        String precisionTypeStr;
        int intToVideo = -1;
        boolean isInvalidRevenue=false;

        double rate;
        int setId = 0;
        int flowGroupId = 0;
        int rotaId = 0;
        String creativeId = "";
        String creativeIdPrimary = "";
        int showType = -1;

        public boolean isInvalidRevenue() {
            return isInvalidRevenue;
        }

        /**
         * Also sets intToVideo; the four-argument constructor leaves it at -1, so no int_video key
         * is sent.
         */
        public AdsRevenueBean(double revenut, int platId, String adzCode, String className, int intToVideo) {
            this.revenut = revenut;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;

            this.intToVideo = intToVideo;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
        public AdsRevenueBean(double revenut, int platId, String adzCode, String className) {
            this.revenut = revenut;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;


        }
        /**
         * Sets the three ids sent as setId, flowGroupId and rotaId; they stay 0 otherwise.
         */
        public void setRotaMessage(int setId, int flowGroupId, int rotaId) {
            this.setId = setId;
            this.flowGroupId = flowGroupId;
            this.rotaId = rotaId;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }
        public void setRate(double rate) {
            this.rate = rate;
        }
        /**
         * Read by reportAdvAppPurchaseIfCan and canReportAdmobPurchase; the other methods ignore
         * it.
         */
        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        /**
         * Read by the three methods that map a string precision; they switch on it, so it must be
         * set before they run.
         */
        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }
        /**
         * Sent under is_invalid_revenue in every event; false unless set here.
         */
        public void setInvalidRevenue(boolean invalidRevenue) {
            isInvalidRevenue = invalidRevenue;
        }
    }

}
