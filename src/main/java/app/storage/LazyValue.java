/*
 * Function0 subtype with no added methods, returned by StorageManager.createLazyValue.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

public interface LazyValue<T> extends Function0<T> {
}
