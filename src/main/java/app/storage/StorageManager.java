/*
 * Factory for the cache and lazy-value types in this package. createLazyValue, createLazy,
 * createWithDefault and createRecoverable wrap a zero-argument computation, while
 * createCachedFunction and createCachedPredicate wrap a per-key one. createMemoizer and
 * createStore take no computation, and computeNow returns a plain T rather than a wrapper.
 */
package app.storage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StorageManager {
    @NotNull
    <T> LazyValue<T> createLazyValue(@NotNull Function0<? extends T> compute);

    @NotNull
    <K, V> Memoizer<K, V> createMemoizer();

    @NotNull
    <K, V> CacheStore<K, V> createStore();

    @NotNull
    <K, V> CachedFunction<K, V> createCachedFunction(@NotNull Function1<? super K, ? extends V> compute);

    @NotNull
    <K, V> CachePredicate<K, V> createCachedPredicate(@NotNull Function1<? super K, ? extends V> compute);

    /**
     * fallback may be null and receives a Boolean; afterCompute receives the computed value and
     * returns Unit.
     */
    @NotNull
    <T> CachedValue<T> createRecoverable(@NotNull Function0<? extends T> compute, @Nullable Function1<? super Boolean, ? extends T> fallback, @NotNull Function1<? super T, Unit> afterCompute);

    @NotNull
    <T> CachedValue<T> createLazy(@NotNull Function0<? extends T> compute);

    <T> T computeNow(@NotNull Function0<? extends T> compute);

    @NotNull
    <T> CachedValue<T> createWithDefault(@NotNull Function0<? extends T> compute, @NotNull T defaultValue);
}
