/*
 * Defers ad requests while the device has no network. When addTimeTask finds the device offline,
 * it parks the task under the caller's key, replacing any earlier task with that key. When online,
 * it runs and removes every parked task, then runs the new one on the caller's thread. Parked
 * tasks run only when a later addTimeTask call finds the network up; nothing else drains them.
 */
package com.jh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.common.UserAppHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds ad requests while there is no network: a task runs at once when the network is up,
 * otherwise it waits (one per key) until a later call finds the network up.
 */
public class AdsNetControllerUtils {
    private static volatile AdsNetControllerUtils instance;
    private final Map<String, TaskCallBackRunnable> waitingTasks = new ConcurrentHashMap<>();

    public interface TaskCallBackRunnable {
        void taskTimeDown();
    }

    public static AdsNetControllerUtils getInstance() {
        if (instance == null) {
            synchronized (AdsNetControllerUtils.class) {
                if (instance == null) {
                    instance = new AdsNetControllerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * True means offline. With no app context it answers false, so requests go ahead; a null
     * ConnectivityManager or no active network counts as offline.
     */
    public boolean isStopRequestWithNoNet() {
        Context context = UserAppHelper.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public void addTimeTask(String key, TaskCallBackRunnable task) {
        if (isStopRequestWithNoNet()) {
            DAULogger.LogDByDebug("no network, request waits: " + key);
            waitingTasks.put(key, task);
            return;
        }
        // Drops an older parked task under the same key, so only the new task for that key runs.
        waitingTasks.remove(key);
        // The concurrent map allows removal while iterating its keys, and remove returns the task
        // only to the thread that took it, so no parked task runs twice.
        for (String waitKey : waitingTasks.keySet()) {
            TaskCallBackRunnable waiting = waitingTasks.remove(waitKey);
            if (waiting != null) {
                waiting.taskTimeDown();
            }
        }
        task.taskTimeDown();
    }
}
