package app.wrapper;

/**
 * Holds one value given at construction.
 */
public abstract class BaseValueHolder<T> {
    protected final T value;

    protected BaseValueHolder(T value) {
        this.value = value;
    }
}
