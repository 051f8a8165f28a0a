package adlifecycle;

/** Lifecycle events of an ad, as an ad network provider receives them. */
public interface AdLifecycleListener {
}
