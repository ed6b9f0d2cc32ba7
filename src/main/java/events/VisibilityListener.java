package events;

/**
 * Hears when an element's visibility changes.
 */
public interface VisibilityListener {
}
