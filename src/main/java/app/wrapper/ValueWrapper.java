/*
 * Abstract subclass that hands its value unchanged to BaseValueHolder.
 */
package app.wrapper;

public abstract class ValueWrapper<T> extends BaseValueHolder<T> {

	protected ValueWrapper(final T value) {
		super(value);
	}

}
