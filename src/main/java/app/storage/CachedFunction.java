/*
 * Function1 subtype with no added methods, returned by StorageManager.createCachedFunction.
 */
package app.storage;

import kotlin.jvm.functions.Function1;

public interface CachedFunction<P, R> extends Function1<P, R> {
}
