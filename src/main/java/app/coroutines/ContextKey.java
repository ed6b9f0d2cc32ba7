package app.coroutines;

/**
 * Identifies a KeyedElement within a ContextSet.
 */
public interface ContextKey {
}
