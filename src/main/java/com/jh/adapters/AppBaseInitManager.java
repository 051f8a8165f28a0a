/*
 * Subclasses implement initPlatforSDK and call OnInitSuccess or OnInitFaile when their SDK
 * answers. Those two methods take the waiting listeners out under the instance lock and call them
 * outside it. The fields init, initing, initResult and listeners change only under that lock,
 * while subclasses read FIRSTID and SECONDID after initSDK sets them.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.jh.utils.DAULogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the network SDK init managers. The SDK starts once: listeners that come while it starts
 * wait for the result, and one that comes after success is answered at once. After a failure the
 * next initSDK starts again. The ids ("first,second,...") are split into FIRSTID and SECONDID.
 */
public abstract class AppBaseInitManager {
    protected String TAG = "AppBaseInitManager ";
    protected String FIRSTID, SECONDID;
    protected String initErrorMsg;
    private boolean init, initing;
    private Object initResult = "";
    private final List<OnInitListener> listeners = new ArrayList<>();

    public interface OnInitListener {
        void onInitSucceed(Object result);

        void onInitFail(Object error);
    }

    public void initSDK(Context ctx, String ids, OnInitListener listener) {
        synchronized (this) {
            // A success is final, so a later caller gets the stored result at once on its own
            // thread.
            if (init) {
                if (listener != null) {
                    listener.onInitSucceed(initResult);
                }
                return;
            }
            if (listener != null) {
                listeners.add(listener);
            }
            // The listener is queued before this check, so a caller arriving mid-start still hears
            // the outcome.
            if (initing) {
                return;
            }
            initing = true;
            // Empty ids keep those of an earlier call; "a,b,c" gives FIRSTID a and SECONDID b and
            // drops c.
            if (!TextUtils.isEmpty(ids)) {
                String[] idArr = ids.split(",");
                FIRSTID = idArr[0];
                SECONDID = idArr.length > 1 ? idArr[1] : null;
            }
        }
        log("initSDK " + ids);
        // Called outside the lock, so the SDK call and any report it makes at once run unlocked.
        initPlatforSDK(ctx);
    }

    protected abstract void initPlatforSDK(Context ctx);

    public boolean isInit() {
        return init;
    }

    public void OnInitSuccess(Object result) {
        List<OnInitListener> waiting;
        synchronized (this) {
            init = true;
            initing = false;
            initResult = result;
            // Copied and cleared under the lock, so each queued listener is called exactly once.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        log("init success");
        for (OnInitListener listener : waiting) {
            listener.onInitSucceed(result);
        }
    }

    public void OnInitFaile(Object error) {
        List<OnInitListener> waiting;
        synchronized (this) {
            // init stays false, so the next initSDK starts the SDK again with whatever listener it
            // brings.
            initing = false;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        log("init fail " + error);
        for (OnInitListener listener : waiting) {
            listener.onInitFail(error);
        }
    }

    public void updatePrivacyStates() {
    }

    protected void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
