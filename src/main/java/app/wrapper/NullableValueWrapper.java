/*
 * Abstract base that passes the wrapped value straight to BaseValueHolder's constructor.
 */
package app.wrapper;

public abstract class NullableValueWrapper<T> extends BaseValueHolder<T> {

	protected NullableValueWrapper(final T value) {
		super(value);
	}

}
