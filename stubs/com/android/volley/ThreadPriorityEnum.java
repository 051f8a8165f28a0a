// Stand-in for the maker's Volley fork (com.android.volley.ThreadPriorityEnum): the priority of
// the request queue's network threads.
package com.android.volley;

import android.os.Process;

public enum ThreadPriorityEnum {
    NORMAL(Process.THREAD_PRIORITY_BACKGROUND),
    SLIGHT_HIGH(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

    final int priority;

    ThreadPriorityEnum(int priority) {
        this.priority = priority;
    }
}
