package l1;

/**
 * A source of objects (a marker: no members are known).
 */
public interface ObjectSource {
}
