/*
 * Generic no-argument source of a value of type T.
 */
package app.util.supplier;

public interface Supplier<T> {
	public T get();
}
