package app.coroutines2;

/**
 * Identifies a KeyedElement within a ContextSet.
 */
public interface ContextKey {
}
