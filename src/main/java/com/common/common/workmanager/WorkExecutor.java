/*
 * Keeps all thread setup in static state shared by every caller: a lazily made cached pool,
 * single-thread scheduled executors with numbered daemon threads, and one lazily made monitor
 * executor. start must run first, because it stores the callback and the debug flag and decides
 * once whether this process is sampled. Until then sampled stays false, so both schedule methods
 * do nothing. When sampled, the schedule methods post reportThreadInfo on the monitor, which
 * counts the live threads by name prefix and hands the counts to the callback.
 */
package com.common.common.workmanager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import monitor.ThreadInfoCallback;

/**
 * The SDK's threads: one shared pool for short tasks, named scheduled executors, and a thread
 * monitor. When started, the monitor is sampled in with the online rate (a fraction 0..1, such
 * as "0.1"); a sampled-in app reports its thread counts by name prefix through the callback, once
 * after start and then periodically.
 */
public class WorkExecutor {
    private static final String TAG = "COM-WorkExecutor";
    static final long ONE_TIME_DELAY_S = 10;
    /**
     * Thirty times sixty seconds is a 30-minute period, also used as the first delay, so the first
     * periodic report comes 30 minutes after scheduling.
     */
    static final long PERIOD_S = 30 * 60;
    private static ExecutorService executor;
    private static ThreadInfoCallback callback;
    private static boolean debug;
    private static boolean sampled;
    private static long initTime;
    private static long startTime;
    private static ScheduledExecutorService monitor;

    private static ThreadFactory namedFactory(final String name) {
        // The counter belongs to one factory, so each executor numbers its own threads from 1,
        // such as "cmwm-pool-1", "cmwm-pool-2"; daemon threads do not keep the process alive on
        // their own.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static void start(boolean isDebug, String samplingRate, ThreadInfoCallback cb) {
        debug = isDebug;
        callback = cb;
        double rate = 0;
        try {
            // A null, blank or unparsable rate becomes 0, which samples no one; "0.1" gives 0.1,
            // so about one start in ten is sampled in.
            rate = samplingRate == null || samplingRate.trim().length() == 0 ? 0 : Double.parseDouble(samplingRate.trim());
        } catch (NumberFormatException e) {
            rate = 0;
        }
        // nextDouble is uniform in [0, 1), so a rate of 1 or more always samples in and a negative
        // rate never does.
        sampled = rate > 0 && new Random().nextDouble() < rate;
        log("start, sampling rate " + rate + ", sampled " + sampled);
    }

    /**
     * Synchronized so that two first callers racing here still create only one pool.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(namedFactory("cmwm-pool"));
        }
        return executor;
    }

    public static void submit(Runnable task) {
        getExecutor().execute(task);
    }

    /** A single-thread scheduled executor whose thread carries the name. */
    public static ScheduledExecutorService createScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(namedFactory(name));
    }

    public static ScheduledExecutorService create(String name) {
        return createScheduledExecutor(name);
    }

    public static ScheduledExecutorService newScheduledExecutor(String name) {
        return createScheduledExecutor(name);
    }

    public static void scheduleOneTimeWork() {
        // Does nothing unless start sampled this process in; a sampled-in process gets one report
        // 10 seconds after this call.
        if (sampled) {
            monitor().schedule(new Runnable() {
                @Override
                public void run() {
                    reportThreadInfo();
                }
            }, ONE_TIME_DELAY_S, TimeUnit.SECONDS);
        }
    }

    public static void schedulePeriodicWork() {
        if (sampled) {
            // Every call adds another repeating report on the same monitor thread, so calling this
            // twice doubles the reports.
            monitor().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    reportThreadInfo();
                }
            }, PERIOD_S, PERIOD_S, TimeUnit.SECONDS);
        }
    }

    private static synchronized ScheduledExecutorService monitor() {
        if (monitor == null) {
            monitor = createScheduledExecutor("cmwm-monitor");
        }
        return monitor;
    }

    /** Counts the live threads by name prefix (up to the last '-') and reports them. */
    static void reportThreadInfo() {
        Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
        HashMap<String, Object> info = new HashMap<>();
        HashMap<String, Integer> byName = new HashMap<>();
        for (Thread t : all.keySet()) {
            String name = t.getName();
            int cut = name.lastIndexOf('-');
            // The prefix is everything before the last '-': "cmwm-pool-3" counts under
            // "cmwm-pool", "main" has no '-' and counts whole, and a name whose only '-' is at
            // index 0 also counts whole.
            String prefix = cut > 0 ? name.substring(0, cut) : name;
            Integer n = byName.get(prefix);
            byName.put(prefix, n == null ? 1 : n + 1);
        }
        info.put("thread_count", all.size());
        // The counts travel as the map's text, such as "{cmwm-pool=2, main=1}", in no fixed order.
        info.put("threads", byName.toString());
        info.put("init_time", initTime);
        info.put("start_time", startTime);
        log("thread info " + info);
        if (callback != null) {
            callback.onThreadInfo(info);
        }
    }

    private static void log(String text) {
        // Log lines go out only in debug mode and only once start has supplied a callback.
        if (debug && callback != null) {
            callback.onLog(TAG, text);
        }
    }
}
