/*
 * Context collection contract: fold over elements, look up or drop by key, and combine sets.
 */
package app.coroutines;

import functions.BinaryFunction;

public interface ContextSet {
	Object fold(Object initial, BinaryFunction operation);

	KeyedElement get(ContextKey contextKey);

	ContextSet minusKey(ContextKey contextKey);

	ContextSet plus(ContextSet set);
}
