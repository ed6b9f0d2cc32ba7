package util.common;

/**
 * Filters objects.
 */
public interface ObjectFilter {

  /** Tests if an object meets some defined criteria. */
  boolean matches(Object item);

  /** Creates a new item. */
  Object create();
}
