package handlers;

/**
 * A callback that is handed on and later released by whoever holds it.
 */
public interface CallbackHandler {

    void release();
}
