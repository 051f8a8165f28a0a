/*
 * A Function1 from P to R that can also report, through isCached, whether a key already has a
 * result.
 */
package app.storage;

import kotlin.jvm.functions.Function1;

public interface CachePredicate<P, R> extends Function1<P, R> {
    boolean isCached(P key);
}
