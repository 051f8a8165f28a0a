/*
 * Abstract type combining a Collection of Object with ObjectSource, leaving all implementation to
 * subclasses.
 */
package app.collect;

import java.util.Collection;

import l1.ObjectSource;

public abstract class ObjectCollection implements Collection<Object>, ObjectSource {
}
