package com.common.common.workmanager;

/**
 * A named task (the same role as NamedTask, under the name some callers use).
 */
public abstract class WorkTask extends NamedTask {
    public WorkTask(String name) {
        super(name);
    }
}
