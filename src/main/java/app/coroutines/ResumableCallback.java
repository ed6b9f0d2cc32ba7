/*
 * Callback that exposes its context set and is resumed with one untyped result.
 */
package app.coroutines;

public interface ResumableCallback {
	ContextSet getContext();

	void resumeWith(Object result);
}
