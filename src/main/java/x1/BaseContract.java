package x1;

/**
 * The root of the app.api contracts (a marker: no members are known).
 */
public interface BaseContract {
}
