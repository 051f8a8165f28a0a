package ignite;

/** Settings of an Ignite session; the session only carries it. */
public class IgniteConfig {
}
