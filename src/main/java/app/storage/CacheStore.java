/*
 * Generic key-value store type with no declared operations; StorageManager.createStore returns it.
 */
package app.storage;

public interface CacheStore<K, V> {
}
