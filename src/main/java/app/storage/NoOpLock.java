/*
 * Implements SimpleLock with empty lock and unlock methods, so code guarded by it runs with no
 * exclusion. The private constructor leaves INSTANCE as the only way to obtain one.
 */
package app.storage;

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock;

import org.jetbrains.annotations.NotNull;

public final class NoOpLock implements SimpleLock {
    @NotNull
    public static final NoOpLock INSTANCE = new NoOpLock();

    private NoOpLock() {
    }

    @Override // kotlin.reflect.jvm.internal.impl.storage.SimpleLock
    public void lock() {
    }

    @Override // kotlin.reflect.jvm.internal.impl.storage.SimpleLock
    public void unlock() {
    }
}
