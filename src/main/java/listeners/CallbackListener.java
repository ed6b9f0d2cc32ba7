package listeners;

/**
 * Marks a callback of the sign-in layer; none of its members is called in this app.
 */
public interface CallbackListener {
}
