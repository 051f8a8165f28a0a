/*
 * Talks to the pay server's given-gift endpoints. getQryGivenGift fetches the gifts granted to
 * this device and hands the caller a list of maps with orderNo, prodId and quantity, while
 * upSendGivenGiftResult reports received order numbers back. Both requests carry dbtId and
 * deviceId and pick their host through getPayHostBasedOnConfig. Query results are saved in
 * GiftCache, and acknowledged orders are removed from it. After a successful query with a
 * callback, queryGivenGift blocks further requests on this instance.
 */
package com.common.third.manager;

import gift.GiftCache;

import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.givengift.bean.GivenGift;
import com.common.common.givengift.bean.GivenGiftData;
import com.common.common.givengift.bean.PayQryGivenGiftOut;
import com.common.common.givengift.bean.UpGivenGiftResult;
import com.common.common.givengift.net.NetCallback;
import com.common.common.BaseGameHelper;
import com.common.common.utils.Logger;
import com.common.common.utils.ChannelInfo;
import com.common.common.utils.ConfigUtils;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.HttpClient;
import result.GiftResultOut;

/**
 * 赠送礼包相关远程逻辑调用，礼包逻辑平台（gift）的网络请求
 */

public class GivenGiftProviderImp implements GivenGiftProvider{
    private String TAG="GivenGiftProviderImp";
    //礼包功能开关key
    private static String GIVEN_GIFT_KEY="given_gift";
    //手动关闭订单服毒本地开关
    private static final String ENABLE_REMOVE_NEW_ORDER_LOCAL = "enableRemoveNewOrder";
    //控制订单服毒开启或关闭的在线参数
    private static final String ENABLE_REMOVE_NEW_ORDER_ONLINE = "enable_remove_new_order";

    private static String QRY_GIVEN_GIFT_PATH="/PayServer/givenGift/qryGivenGift";
    private static String UP_SEND_GIVEN_GIFT_RESULT_PATH="/PayServer/givenGift/upSendGivenGiftResult";

    //是否查询过gift
    private boolean queryGivenGift=false;

    /**
     * The online parameter enable_remove_new_order is parsed with the local constant
     * enableRemoveNewOrder (default 0) as the fallback; only a result of 1 selects the first host,
     * and any other value selects the second.
     */
    private String getPayHostBasedOnConfig(){
        boolean enableRemoveNewOrder = ConfigUtils.strToInt(BaseGameHelper.getOnlineConfigParams(ENABLE_REMOVE_NEW_ORDER_ONLINE), ConstantReader.getAdsContantValueInt(ENABLE_REMOVE_NEW_ORDER_LOCAL, 0)) == 1;
        return enableRemoveNewOrder ? "https://pay-main.example:8640" : "https://pay-transfer.example:8609";
    }


    @Override
    public void getQryGivenGift(final GetGivenGiftCallback givenGiftCallback) {
        // Gifts are queried only when the online parameter given_gift parses to 1, with 0 as the
        // fallback.
        boolean haveGivenGift=ConfigUtils.strToInt(BaseGameHelper.getOnlineConfigParams(GIVEN_GIFT_KEY),0) == 1;
        Logger.LogD(TAG, "getQryGivenGift: haveGivenGift = "+haveGivenGift+", queryGivenGift = "+queryGivenGift);
        //在线参数开启且未查询过时才请求
        if(!queryGivenGift&&haveGivenGift){
            Map<String, Object> params = new HashMap<>();
            // SDK builds take dbtId from ChannelInfo and other builds use the app channel;
            // upSendGivenGiftResult fills the same field the same way.
            if(AppType.SDK.equals(UserApp.getAppType())){
                String channelStr = ChannelInfo.getDbtId(UserAppHelper.getApplication());
                params.put("dbtId", channelStr);
            } else {
                params.put("dbtId", UserAppHelper.getAppChannel());
            }
            params.put("deviceId",UserAppHelper.getNetworkInfo(false));
            // The reply is parsed into PayQryGivenGiftOut through the TypeToken, and one of the
            // two callbacks below runs with the outcome.
            HttpClient.request(params, getPayHostBasedOnConfig() + QRY_GIVEN_GIFT_PATH, 1,
                    new TypeToken<PayQryGivenGiftOut>() {
                    }.getType(), new NetCallback<PayQryGivenGiftOut>() {
                        @Override
                        public void onFailed(String code, String errorMsg) {
                            // On failure the caller still gets an empty list and queryGivenGift
                            // stays false, so a later call tries again.
                            Logger.LogD(TAG,"getQryGivenGift---onFailed---code:"+code+",errorMsg:"+errorMsg);
                            if(givenGiftCallback!=null){
                                givenGiftCallback.onGivenGiftCallback(new ArrayList<Map<String, String>>());
                            }
                        }
                        @Override
                        public void onSuccess(PayQryGivenGiftOut resultBean) {
                            Logger.LogD(TAG,"getQryGivenGift---onSuccess---code:"+resultBean.getCode()+",msg:"+resultBean.getMsg());
                            List<Map<String, String>> listBean = new ArrayList<>();
                            GivenGiftData giftData = resultBean.getData();
                            // A missing data object or gift list yields an empty list, which is
                            // still saved and returned.
                            if(null!=giftData&&null!=giftData.getGiftList()){
                                for (GivenGift giftItem:giftData.getGiftList()) {
                                    Map<String, String> item=new HashMap<>();
                                    //订单号
                                    item.put("orderNo",giftItem.getId());
                                    //道具枚举
                                    item.put("prodId",giftItem.getProdId());
                                    //道具数量
                                    item.put("quantity",""+giftItem.getProdNum());
                                    // prodNum was turned into a string by concatenation (3 becomes
                                    // "3"), so every map holds only strings.
                                    listBean.add(item);
                                }
                            }
                            // The cache is written before the callback check, so results are kept
                            // even when no callback was passed.
                            GiftCache.save(listBean);
                            if(givenGiftCallback!=null){
                                // The flag is set only when a callback exists, so a call with a
                                // null callback does not prevent later queries.
                                queryGivenGift=true;
                                Logger.LogD(TAG,"getQryGivenGift result = "+listBean);
                                givenGiftCallback.onGivenGiftCallback(listBean);
                            }
                        }
                    });
        }else{
            // When the feature is off or the query was already made, the callback gets an empty
            // list at once, with no network call.
            if(givenGiftCallback!=null){
                givenGiftCallback.onGivenGiftCallback(new ArrayList<Map<String, String>>());
            }
        }
    }


    /**
     *
     * @param orderNo 为空则传递“”
     */

    //游戏收到订单号后通知礼包逻辑平台已收到商品
    @Override
    public void upSendGivenGiftResult(String orderNo) {
        Logger.LogD(TAG,"upSendGivenGiftResult: orderNO:"+orderNo);
        // A null or empty orderNo is rejected before any cache or network work.
        if(TextUtils.isEmpty(orderNo)){
            Logger.LogE(TAG,"upSendGivenGiftResult: empty orderNo !");
            return ;
        }
        // GiftCache is given the whole orderNo string as passed in, before it is split.
        GiftCache.remove(orderNo);
        Map<String, Object> params = new HashMap<>();
        if (AppType.SDK.equals(UserApp.getAppType())) {
            String channelStr = ChannelInfo.getDbtId(UserAppHelper.getApplication());
            params.put("dbtId", channelStr);
        } else {
            params.put("dbtId", UserAppHelper.getAppChannel());
        }
        params.put("deviceId",UserAppHelper.getNetworkInfo(false));

        //可能包含多个订单号，以逗号分隔
        List<UpGivenGiftResult> list=new ArrayList<>();
        // Example: "A1,B2" gives two UpGivenGiftResult entries with ids A1 and B2, and "A1" gives
        // one; split keeps empty pieces between commas but drops trailing ones.
        String[] split=orderNo.split(",");
        for (String orderId:split) {
            UpGivenGiftResult result=new UpGivenGiftResult();
            result.setId(orderId);
            list.add(result);
        }
        params.put("upSendGiftResList",list);
        // The outcome is only logged; a failed report is not retried, and the cache entry has
        // already been removed.
        HttpClient.request(params, getPayHostBasedOnConfig() + UP_SEND_GIVEN_GIFT_RESULT_PATH, 1,
                new TypeToken<GiftResultOut>() {
                }.getType(), new NetCallback<GiftResultOut>() {
                    @Override
                    public void onFailed(String code, String errorMsg) {
                        Logger.LogD(TAG,"upSendGivenGiftResult---onFailed---code:"+code+",errorMsg:"+errorMsg);
                    }
                    @Override
                    public void onSuccess(GiftResultOut resultBean) {
                        Logger.LogD(TAG,"upSendGivenGiftResult---onSuccess---code:"+resultBean.getCode()+",msg:"+resultBean.getMsg());
                    }
                });
    }
}
