package app.coroutines2;

public interface ResumableCallback {
	ContextSet getContext();

	/**
	 * The outcome arrives as an untyped Object that implementations must cast.
	 */
	void resumeWith(Object result);
}
