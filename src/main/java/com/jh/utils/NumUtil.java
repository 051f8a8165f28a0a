/*
 * Tracks per-key request counters and a running play-time total for the current calendar day,
 * keeping both in SharedPreferences so they survive restarts. initUtil loads the stored counters,
 * play time and date, then schedules PutData every 10 seconds; each tick first resets everything
 * if the date has changed, then adds 10 to play time while resumed, then writes the counter map as
 * Gson JSON only if a counter changed since the last write. setNumCount and clearNumCount change
 * counters in memory, and the two ReqMaxNum checks compare them against a comma-separated limit
 * string. Until initUtil runs the map is null, so counter updates have no effect.
 */
package com.jh.utils;

import android.app.Application;
import android.text.TextUtils;

import com.common.common.utils.ConfigUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.workmanager.WorkExecutor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.config.DAUAdzBaseConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NumUtil {
    private static final String TAG = "NumUtil";
    static NumUtil instance;
    /**
     * Grows by 10 on each 10-second tick while resumed, so it approximates resumed seconds for the
     * stored date; reset to 0 when the date changes.
     */
    private int mSavePlayTime;
    /**
     * Counter per key, built as adzType_adzId_position_slot or adzType_adzId_all_slot with slot 0
     * to 3; null until initUtil loads it.
     */
    private HashMap<String, Integer> mSaveNumCount;
    /**
     * Date as yyyy-MM-dd that the current counters and play time belong to; compared with today on
     * each tick.
     */
    private String mDayTime;
    /**
     * Created with the instance; clear shuts it down and sets it to null, and initUtil creates a
     * new one in that case.
     */
    private ScheduledExecutorService mCountScheduled = WorkExecutor.createScheduledExecutor("ad-gpBid-numUtil");
    /**
     * SharedPreferences keys: KEY_NUM holds the counter map as JSON, KEY_DAY holds the stored
     * date.
     */
    private String KEY_NUM = "key_num";
    private String KEY_DAY = "key_day";

    public static NumUtil getInstance(){
        if(instance==null){
            synchronized (NumUtil.class){
                if(instance==null){
                    instance=new NumUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Set by every counter change and cleared by putNumData, so the map is serialized only on
     * ticks after a change.
     */
    private boolean mNeedWrite =false;

    private String KEY_TIME = "key_time";

    public void initUtil(Application application) {
        isResume=true;
        mSavePlayTime = getPlayTimeData();

        mSaveNumCount = getHashMapData();
        mDayTime = getDayTime();
        if(mCountScheduled==null){
            mCountScheduled= WorkExecutor.createScheduledExecutor("ad-gpBid-numUtil");
        }
        // Initial delay 0 runs PutData right away, so a date change since the last session resets
        // the loaded counters on the first tick.
        mCountScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                PutData();
            }
        }, 0, 10, TimeUnit.SECONDS);

    }

    /**
     * Both branches store 0, so a missing key is created at 0 and an existing one is reset; the
     * dirty flag is set even if the update threw.
     */
    public void clearNumCount(String keyId){
        try{
            if(mSaveNumCount.containsKey(keyId)){
                mSaveNumCount.put(keyId,0);
            }else{
                mSaveNumCount.put(keyId,0);
            }
        }catch (Exception e){
        }
        mNeedWrite=true;
    }

    /**
     * A new key starts at 1 and an existing key goes up by one, e.g. 2 becomes 3; the next tick
     * persists the map.
     */
    public void setNumCount(String keyId){
        try{
            if(mSaveNumCount.containsKey(keyId)){
                mSaveNumCount.put(keyId,mSaveNumCount.get(keyId)+1);
            }else{
                mSaveNumCount.put(keyId,1);
            }
        }catch (Exception e){
        }
        mNeedWrite=true;
    }

    /**
     * Checks the ad's own timesLimit against the _all_ counters and returns false as soon as one
     * slot has reached its limit. Example: timesLimit "3,0,5" with counter "2_ab_all_0" at 3 gives
     * false at slot 0; at 2 it goes on, skips slot 1 because a limit below 1 means no limit, then
     * checks slot 2 against 5. A null config, an empty string or no entries pass.
     */
    public boolean canBaseConfigReqMaxNum(DAUAdzBaseConfig adzBaseConfig) {

        if(adzBaseConfig==null){
            return true;
        }
        if (TextUtils.isEmpty(adzBaseConfig.timesLimit)) {
            return true;
        }
        // Shortcut for this exact string; other all-zero forms still pass through the loop because
        // every slot below 1 is skipped.
        if (TextUtils.equals(adzBaseConfig.timesLimit, "0,0,0,0")) {
            return true;
        }
        String[] limits = adzBaseConfig.timesLimit.split(",");
        if (limits == null || limits.length == 0) {
            return true;
        }

        // Only the first four entries count; any further entries are ignored.
        for (int i = 0; i < 4 && i < limits.length; i++) {
            int reqLimit = ConfigUtils.parseIntOrDefault(limits[i], 0);
            String key = adzBaseConfig.adzType+"_"+adzBaseConfig.adzId+"_all_"+i;
            int maxNum = getMaxNum(key);

            if (reqLimit < 1) {
                continue;
            } else if (maxNum >= reqLimit) {

                return false;
            }
        }

        return true;
    }

    public int getSavePlayTime(){
        return mSavePlayTime;
    }

    /**
     * Flushes pending changes once before stopping the timer, then empties only the in-memory map;
     * stored values stay, so a later initUtil reloads them.
     */
    public void clear() {
        PutData();

        if(mCountScheduled!=null){
            mCountScheduled.shutdownNow();
            mCountScheduled = null;
        }
        if(mSaveNumCount !=null){
            mSaveNumCount.clear();
        }
    }

    /**
     * Same limit check as canBaseConfigReqMaxNum, but the limits come from the caller and the
     * counter keys include the position, e.g. adzType 2, adzId "ab", position 1, slot 2 reads
     * "2_ab_1_2".
     */
    public boolean canReqMaxNum(DAUAdzBaseConfig adzBaseConfig, String timesLimit,int postion) {
        if (TextUtils.isEmpty(timesLimit)) {
            return true;
        }
        if (TextUtils.equals(timesLimit, "0,0,0,0")) {
            return true;
        }
        String[] limits = timesLimit.split(",");
        if (limits == null || limits.length == 0) {
            return true;
        }
        DAULogger.LogDByDebug("canReqMaxNum limits : " + limits.length);
        for (int i = 0; i < 4 && i < limits.length; i++) {
            DAULogger.LogDByDebug("canReqMaxNum limits[i] : " + limits[i]);
            int reqLimit = ConfigUtils.parseIntOrDefault(limits[i], 0);
            DAULogger.LogDByDebug("canReqMaxNum limit : " + reqLimit);
            String key = adzBaseConfig.adzType+"_"+adzBaseConfig.adzId+"_"+postion+"_"+i;

            int maxNum = getMaxNum(key);

            if (reqLimit < 1) {
                continue;
            } else if (maxNum >= reqLimit) {

                return false;
            }
        }
        DAULogger.LogDByDebug("canReqMaxNum return true : ");
        return true;
    }

    /**
     * Returns 0 for a missing key, a null map or any lookup error, so an unknown key never blocks
     * a request.
     */
    private int getMaxNum(String key) {
        try {
            if(mSaveNumCount !=null && mSaveNumCount.containsKey(key)){
                return mSaveNumCount.get(key);
            }
        }catch (Exception e){

        }

        return 0;
    }

    /**
     * Same lookup as getMaxNum, widened to double, without the exception guard.
     */
    public double getNumCount(String key) {
        if(mSaveNumCount !=null && mSaveNumCount.containsKey(key)){
            return mSaveNumCount.get(key);
        }
        return 0;
    }

    /**
     * Writes the whole map as JSON; the dirty flag is cleared even when serializing or writing
     * failed, so that change is not written again until the next counter update.
     */
    private void putNumData() {
        if(mNeedWrite==false){
            return;
        }
        try {
            String json = new Gson().toJson(mSaveNumCount);
            SharedPreferencesUtil.getInstance().setString(KEY_NUM, json);
        }catch (Exception e){
        }

        mNeedWrite =false;
    }

    /**
     * On first run nothing is stored, so today's date is saved and returned, and the first tick
     * finds no date change.
     */
    private String getDayTime() {
        String dayTime = SharedPreferencesUtil.getInstance().getString(KEY_DAY, null);
        if (TextUtils.isEmpty(dayTime)) {
            dayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            SharedPreferencesUtil.getInstance().setString(KEY_DAY, dayTime);
        }
        return dayTime;
    }

    /**
     * Falls back to an empty map when nothing is stored or the JSON cannot be parsed.
     */
    private HashMap<String, Integer> getHashMapData() {
        String store = SharedPreferencesUtil.getInstance().getString(KEY_NUM, null);
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        if (store != null) {
            try {
                map = new Gson().fromJson(store,
                        new TypeToken<HashMap<String, Integer>>() {
                        }.getType());
            } catch (Exception e) {
            }

        }
        return map;
    }

    /**
     * On a date change stores the new date and empties counters and play time both in memory and
     * in storage; dates use the device's default time zone.
     */
    private void putDayData() {

        String todayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if(!TextUtils.equals(todayTime,mDayTime)){
            mDayTime = todayTime;
            try{
                SharedPreferencesUtil.getInstance().setString(KEY_DAY, mDayTime);
                mSaveNumCount.clear();
                SharedPreferencesUtil.getInstance().setString(KEY_NUM, null);
                mSavePlayTime =0;
                SharedPreferencesUtil.getInstance().setInt(KEY_TIME, 0);

            }catch (Exception e){
            }

        }
    }

    private int getPlayTimeData() {

        return SharedPreferencesUtil.getInstance().getInt(KEY_TIME, 0);
    }

    /**
     * Skips the increment while paused; each resumed tick adds 10 and writes the new total, e.g.
     * 120 becomes 130.
     */
    private void putPlayTimeData() {
        if(getInstance().isResume==false){
            return;
        }
        mSavePlayTime += 10;

        SharedPreferencesUtil.getInstance().setInt(KEY_TIME, mSavePlayTime);
    }

    /**
     * The date check comes first so a new day's reset happens before play time is added and before
     * counters are written.
     */
    public void PutData() {
        putDayData();
        putPlayTimeData();
        putNumData();

    }

    /**
     * Cleared by pause and set by resume and initUtil; only putPlayTimeData reads it.
     */
    private boolean isResume = true;
    public void pause() {
        isResume=false;
    }

    public void resume() {
        isResume=true;
    }
}
