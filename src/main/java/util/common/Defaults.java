/*
 * Holds two CallbackDispatcher constants, created once when the interface initializes and shared
 * by every user.
 */
package util.common;

import app.callbacks.CallbackDispatcher;

/**
 * Shared {@link CallbackDispatcher} instances.
 */
public interface Defaults {

	public static final CallbackDispatcher FIRST_SENTINEL = new CallbackDispatcher(21);

	public static final CallbackDispatcher SECOND_SENTINEL = new CallbackDispatcher(22);
}
