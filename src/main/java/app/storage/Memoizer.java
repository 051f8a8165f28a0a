/*
 * Keyed cache whose getOrCompute takes a key and a Function0 that produces a missing value, and
 * returns a non-null V.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface Memoizer<K, V> {
    @NotNull
    V getOrCompute(K key, @NotNull Function0<? extends V> compute);
}
