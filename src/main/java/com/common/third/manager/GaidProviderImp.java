/*
 * Obtains the Google advertising ID, keeps a copy in SharedPreferences under IDS_INFO_FETCHED_gaid
 * and serves it through getGAID. initGaid first loads the stored copy into mGaid, then asks Play
 * services for the current ID and rewrites both the stored copy and mGaid when they differ.
 * getGAID hands out mGaid only while PrivacyHelper.isPrivacyEnabled reports true, and returns null
 * otherwise.
 */
package com.common.third.manager;

import analytics.IdStore;

import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.route.gaid.GaidProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.privacy.PrivacyHelper;

import java.io.IOException;

/**
 * GAID第三方提供
 */

public class GaidProviderImp implements GaidProvider{
    private String mGaid;
    private String TAG="GaidProviderImp";

    /**
     * Returns null for an empty idType or when nothing has been stored under the derived key.
     */
    public static String getStoredGaid(String idType) {
        if (!TextUtils.isEmpty(idType)) {
            String key = "IDS_INFO_FETCHED_" + idType;
            String stored = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(),key, null);
            return stored;
        }
        return null;
    }

    @Override
    public void initGaid() {
        // 获取GAID GOOGLE Advertising ID
        mGaid=getStoredGaid("gaid");
        try{
            UserAppHelper.logInfo(TAG, "开始获取GAID");
            long start=System.currentTimeMillis();
            // getAdvertisingIdInfo blocks on a Play services call and cannot run on the main
            // thread, so initGaid has to be called from a worker thread.
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(UserAppHelper.getApplication());
            String gaid = idInfo.getId();
            //只有GAID地址与存储地址不一致时，才进行存储
            notifyIdFetchedAndStoredIfNecessary("gaid",gaid);
            IdStore.saveId("gaid",gaid);
            Logger.LogD(TAG,"获取GAID完成，GAID:"+idInfo.getId()+", limitAdTrackingEnabled:"
                    +idInfo.isLimitAdTrackingEnabled()+",耗时:"+(System.currentTimeMillis()-start));
        } catch (IOException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException e){
            e.printStackTrace();
            // On failure mGaid keeps the value loaded from storage, which may be null.
            UserAppHelper.logInfo(TAG, "获取GAID异常");
        }
    }

    /**
     * A null id or an empty idType changes nothing. It writes only when the stored value is empty
     * or different, and updates mGaid in the same step; with an unchanged ID, mGaid keeps the
     * value getStoredGaid loaded.
     */
    public void notifyIdFetchedAndStoredIfNecessary(String idType,String id) {
        if(id!=null){
            if(!TextUtils.isEmpty(idType)){
                String key = "IDS_INFO_FETCHED_" + idType;
                String stored = SharedPreferencesUtil.getInstance().getString(UserAppHelper.getApplication(),key, null);

                if (TextUtils.isEmpty(stored) || !stored.equals(id)) {
                    Logger.LogD("满足" + idType + "存储条件");
                    mGaid=id;
                    SharedPreferencesUtil.getInstance().setString(UserAppHelper.getApplication(), key, id);
                }
            }
        }
    }

    //隐私条件满足时才返回GAID，否则返回null
    @Override
    public String getGAID() {
        if(PrivacyHelper.isPrivacyEnabled()){
            return mGaid;
        }else{
            return null;
        }
    }
}
