package provider;

/**
 * Marker of every provider interface that {@code router.core.RouteRegistry} hands out.
 */
public interface RouteProvider {
}
