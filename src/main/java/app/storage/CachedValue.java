/*
 * A Function0 that also reports, through isComputed, whether its value has been produced yet.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

public interface CachedValue<T> extends Function0<T> {
    boolean isComputed();
}
