/*
 * A context set that can also report the key that identifies it.
 */
package app.coroutines;

public interface KeyedElement
extends ContextSet {
	ContextKey getKey();
}
